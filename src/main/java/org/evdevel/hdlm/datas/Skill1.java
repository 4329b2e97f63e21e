/*
 * Resolves an active skill for one acting role: it plays the profession's cast effects, picks
 * targets from the skill's range string (fanwei) and applies heals or damage scaled by the numeric
 * effect string (xiaoguo). useSkill1 is the entry point. It stores the caster in `own`, and
 * skillHurt reads `own` to start each hit, so skillHurt only works after a useSkill1 call has set
 * it. At the end the method removes dead enemies from the caller's list. deadList is an instance
 * field reused across calls, so one Skill1 should not run two casts at once.
 */
package org.evdevel.hdlm.datas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.effects.Cike;
import org.evdevel.hdlm.effects.Cike2;
import org.evdevel.hdlm.effects.DuWu;
import org.evdevel.hdlm.effects.Fashi;
import org.evdevel.hdlm.effects.Lieshou2;
import org.evdevel.hdlm.effects.Shandian;
import org.evdevel.hdlm.effects.Zhanshi;
import org.evdevel.hdlm.effects.Zhiliao;
import org.evdevel.hdlm.enums.State;
import org.evdevel.hdlm.roles.Role;

/**
 * 主动技能
 */
public class Skill1 {
	public String id;	//技能id
	public String name;	//技能名
	public String desc;	//技能描述
	public String fanwei;	//技能范围
	public String xiaoguo;	//技能效果
	public int type;			//技能类型
	
	public float lev1;
	public float lev2;
	public float lev3;
	public float lev4;
	
	/**
	 * Caster of the skill in progress. It is set at the start of useSkill1 and read by skillHurt;
	 * it is null until the first cast.
	 */
	private Role own;
	
	/**
	 * Scratch list of enemies found dead after a cast. It is cleared at the start of every cast
	 * and then passed to removeAll.
	 */
	private List<Role> deadList = new ArrayList<Role>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFanwei() {
		return fanwei;
	}

	public void setFanwei(String fanwei) {
		this.fanwei = fanwei;
	}
	
	

	public String getXiaoguo() {
		return xiaoguo;
	}

	public void setXiaoguo(String xiaoguo) {
		this.xiaoguo = xiaoguo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getLev1() {
		return lev1;
	}

	public void setLev1(float lev1) {
		this.lev1 = lev1;
	}

	public float getLev2() {
		return lev2;
	}

	public void setLev2(float lev2) {
		this.lev2 = lev2;
	}

	public float getLev3() {
		return lev3;
	}

	public void setLev3(float lev3) {
		this.lev3 = lev3;
	}

	public float getLev4() {
		return lev4;
	}

	public void setLev4(float lev4) {
		this.lev4 = lev4;
	}
	
	
	
	/**
	 * 普通发技能
	 */
	public void useSkill1(Role user, List<Role> owns,List<Role> enemys,FightScreenGroup stage){
		deadList.clear();
		own = user;
		
		// Both stats are read once, before any effect or hit, and every target in this cast uses
		// these values.
		float card_atk = user.getAtk();
		Random random = new Random();
		float card_magic = user.getMagic();
		// Healer path: the amount is magic times xiaoguo, e.g. 200 × "0.8" = 160. Float.valueOf
		// throws NumberFormatException if xiaoguo is not a number.
		if(user.getRoleData().card_profession==4){	//治疗
			float magicHurt = card_magic * Float.valueOf(xiaoguo);
			if(fanwei.equals("all")){
				for(Role role : owns){
					// The visual effect depends on isTiaoguo(), but the heal on the next line is
					// applied either way.
					if(!role.isTiaoguo())
						new Zhiliao(role);
					user.jiaXue(role, magicHurt);
				}
			}else if(fanwei.equals("one")){
				// Heals the member with the lowest hp/maxHp ratio, e.g. 30/90 ≈ 0.33 beats 50/100
				// = 0.5. Ties keep the earlier index, and owns must not be empty because get(0) is
				// always read.
				int index = 0;
				for(int i = 1;i<owns.size();i++){
					if(owns.get(i).getHp()/owns.get(i).getMaxHp() < owns.get(index).getHp()/owns.get(index).getMaxHp())
						index = i;
				}
				
				if(!owns.get(index).isTiaoguo())
					new Zhiliao(owns.get(index));
				
				user.jiaXue(owns.get(index), magicHurt);
			}else if(fanwei.equals("random")){
				// Slots for up to three picked list indices; -1 marks a slot not yet filled.
				int []temp = new int[3];
				temp[0] = -1;temp[1] = -1;temp[2]=-1;
				
				// The pick count is the number of members not marked dead, capped at 3, e.g. 5
				// members with 2 dead gives 3 picks. Indices are drawn over the whole list, so any
				// member, dead or not, can be picked.
				int size = 0;
				for(Role role : owns){
					if(!role.isDead)
						size++;
				}
				if(size>=3)
					size = 3;
				for(int i=0;i<size;i++){
					int no = random.nextInt(owns.size());
					// Rerolls while the draw equals an earlier pick, so that one target is not hit
					// twice in a single cast.
					for(int j = 0;j<i;j++){
						while (temp[j]==no) {
							no = random.nextInt(owns.size());
						}
					}
					temp[i] = no;
					if(!owns.get(temp[i]).isTiaoguo())
						new Zhiliao(owns.get(temp[i]));
					new Zhiliao(owns.get(temp[i]));
					user.jiaXue(owns.get(temp[i]), magicHurt);
				}
			}else if(fanwei.equals("all_hurt")){
				// Healer damage variant: every enemy takes the same magic-based amount directly
				// through hurt, with no defence formula.
				if(!user.isTiaoguo()){
					user.shiFa();
					new DuWu(user, stage);
				}
				for(Role enemy : enemys){
					enemy.hurt(magicHurt,State.SKILL,true,false);
				}
			}
		}else {
			// The profession branches below only play cast animations and effects. The damage
			// itself is chosen afterwards by fanwei, the same way for every non-healer.
			if(user.getRoleData().card_profession==0){	//战士
				if(!user.isTiaoguo()){
					user.canyingSkill();
					new Zhanshi(user, stage);
				}
			}else if(user.getRoleData().card_profession==1){	//法师
				if(!user.isTiaoguo()){
					user.shiFa();
					new Fashi(user, stage);
					name.equals("闪电链");
				}
			}else if(user.getRoleData().card_profession==2){	//刺客
				// 利刃突袭 plays no cast effect at all. 灵魂收割 plays canyingSkill but not the Cike
				// effect.
				if(!name.equals("利刃突袭")){
					if(!user.isTiaoguo()){
						user.canyingSkill();
						
						if(!name.equals("灵魂收割"))
							new Cike(user, stage);
					}
				}
			}else if(user.getRoleData().card_profession==3){	//猎手
				if(!user.isTiaoguo()){
					user.canyingSkill();
					if(name.equals("死亡弹幕")||name.equals("十字猎杀")||name.equals("穿甲弹")){
						new Lieshou2(user, stage);
					}
				}
			}
			// On every range except mo and tou, the attacker's role data card_atk == 0 selects
			// magic damage and any other value selects physical. A fanwei that matches no branch
			// deals no damage.
			if(fanwei.equals("x")){//八方
				for(Role enemy : enemys){
					// Only enemies whose role index is 1, 3, 5, 7 or 9 are hit.
					if(enemy.getRoleIndex()==1||enemy.getRoleIndex()==3||enemy.getRoleIndex()==5||enemy.getRoleIndex()==7||enemy.getRoleIndex()==9){
						if(user.getRoleData().card_atk==0){		//法术攻击
							skillHurt(true, card_magic, enemy.getDef(), enemy);
						}else{//物理攻击
							skillHurt(false, card_atk, enemy.getDef(), enemy);
						}
					}
				}
			}else if(fanwei.equals("all")){//全体
				for(Role enemy : enemys){
					if(user.getRoleData().card_atk==0){		//法术攻击
						skillHurt(true, card_magic, enemy.getDef(), enemy);
					}else{//物理攻击
						skillHurt(false, card_atk, enemy.getDef(), enemy);
					}
				}
			}else if(fanwei.equals("+")){//加号
				for(Role enemy : enemys){
					// Only enemies whose role index is 2, 4, 5, 6 or 8 are hit.
					if(enemy.getRoleIndex()==2||enemy.getRoleIndex()==5||enemy.getRoleIndex()==8||enemy.getRoleIndex()==4||enemy.getRoleIndex()==6){
						if(user.getRoleData().card_atk==0){		//法术攻击
							skillHurt(true, card_magic, enemy.getDef(), enemy);
						}else{//物理攻击
							skillHurt(false, card_atk, enemy.getDef(), enemy);
						}
					}
				}
			}else if(fanwei.equals("random")){
				int []temp = new int[3];
				temp[0] = -1;temp[1] = -1;temp[2]=-1;
				int size = 0;
				for(Role role : enemys){
					if(!role.isDead)
						size++;
				}
				if(size>=3)
					size = 3;
				for(int i=0;i<size;i++){
					int no = random.nextInt(enemys.size());
					for(int j = 0;j<i;j++){
						while (temp[j]==no) {
							no = random.nextInt(enemys.size());
						}
					}
					temp[i] = no;
					//闪电链、灵魂收割的闪电效果
					if(!user.isTiaoguo()){
						if(name.equals("闪电链"))
							new Shandian(enemys.get(temp[i]));
						else if(name.equals("灵魂收割"))
							new Shandian(enemys.get(temp[i]));
					}
					
					if(user.getRoleData().card_atk==0){		//法术攻击
						skillHurt(true, card_magic, enemys.get(temp[i]).getDef(), enemys.get(temp[i]));
					}else{//物理攻击
						skillHurt(false, card_atk, enemys.get(temp[i]).getDef(), enemys.get(temp[i]));
					}
				}
			}else if(fanwei.equals("pai_qian")){
				for(Role enemy : enemys){
					// Pai 1, 2 and 3 select the front, middle and back row, matching the three
					// branches.
					if(enemy.getPai()==1){//前排
						if(user.getRoleData().card_atk==0){		//法术攻击
							skillHurt(true, card_magic, enemy.getDef(), enemy);
						}else{//物理攻击
							skillHurt(false, card_atk, enemy.getDef(), enemy);
						}
					}
				}
			}else if(fanwei.equals("pai_zhong")){
				for(Role enemy : enemys){
					if(enemy.getPai()==2){//中排
						if(user.getRoleData().card_atk==0){		//法术攻击
							skillHurt(true, card_magic, enemy.getDef(), enemy);
						}else{//物理攻击
							skillHurt(false, card_atk, enemy.getDef(), enemy);
						}
					}
				}
			}else if(fanwei.equals("pai_hou")){
				for(Role enemy : enemys){
					if(enemy.getPai()==3){//后排
						if(user.getRoleData().card_atk==0){		//法术攻击
							skillHurt(true, card_magic, enemy.getDef(), enemy);
						}else{//物理攻击
							skillHurt(false, card_atk, enemy.getDef(), enemy);
						}
					}
				}
			}else if(fanwei.equals("lie")){
				for(Role enemy : enemys){
					// Hits every enemy in the attacker's own column (getLie).
					if(enemy.getLie()==user.getLie()){
						if(user.getRoleData().card_atk==0){		//法术攻击
							skillHurt(true, card_magic, enemy.getDef(), enemy);
						}else{//物理攻击
							skillHurt(false, card_atk, enemy.getDef(), enemy);
						}
					}
				}
			}else if(fanwei.equals("mo")){
				
				// Targets the enemy with the highest role index; ties keep the first. The damage
				// is always physical and uses the target's base card_def from its role data rather
				// than getDef().
				int index = 0;
				for(int i=1;i<enemys.size();i++){
					if(enemys.get(i).getRoleIndex()>enemys.get(index).getRoleIndex()){
						index = i;
					}
				}
				new Cike2(enemys.get(index));
				//物理
				float wuliHurt = card_atk*card_atk/(enemys.get(index).getRoleData().card_def+card_atk) * Float.valueOf(xiaoguo);
				user.jinzhan2(enemys.get(index),wuliHurt);
				
			}else if(fanwei.equals("tou")){
				// Same as mo but for the lowest role index. The hit is delivered as a ranged
				// attack against the chosen enemy.
				int index = 0;
				for(int i=1;i<enemys.size();i++){
					if(enemys.get(i).getRoleIndex()<enemys.get(index).getRoleIndex()){
						index = i;
					}
				}
				//物理
				float wuliHurt = card_atk*card_atk/(enemys.get(index).getRoleData().card_def+card_atk) * Float.valueOf(xiaoguo);
				new Lieshou2(enemys.get(index));
				user.setEnemyRole_nomal(enemys.get(index));	
				user.yuanChengAttack(State.SKILL,wuliHurt);
			}
		}
		// Removes dead enemies from the caller's list itself, so later code sees only living
		// targets.
		for(Role enemy : enemys){
			if(enemy.isDead){
				deadList.add(enemy);
			}
		}
		enemys.removeAll(deadList);
	
	}
	
	/**
	 * Starts one hit from `own` on the enemy. Magic damage is stat × xiaoguo and ignores defence.
	 * Physical damage is atk²/(getDef()+atk) × xiaoguo, e.g. atk 100, def 100, "1.5": 10000/200 =
	 * 50 → 75. With atk and def both 0, the physical division gives NaN.
	 */
	public void skillHurt(boolean isMagic,float card_atk,float enemy_def,Role enemy){
		float magicHurt;
		float wuliHurt;
		if(isMagic){	//法术攻击
			magicHurt = card_atk * Float.valueOf(xiaoguo);
			own.startSkillAttack(magicHurt, enemy);
		}else{	//物理
			wuliHurt = card_atk*card_atk/(enemy.getDef()+card_atk) * Float.valueOf(xiaoguo);
			own.startSkillAttack(wuliHurt, enemy);
		}
	}
}
