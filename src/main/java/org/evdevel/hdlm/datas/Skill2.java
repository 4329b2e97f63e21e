/*
 * Applies passive skills as stat changes and rolls chance-based skills as flags on a role,
 * dispatching on the role's profession number and the skill's name. The rates lev1..lev4 are
 * percentages, and getSkillJiLv turns the one for the role's skill level into a fraction.
 * useBeidongSkill2 multiplies stats in place, and useSkill2 only ever sets flags to true. A name
 * that matches no branch for the profession does nothing.
 */
package org.evdevel.hdlm.datas;

import java.util.List;
import java.util.Random;

import org.evdevel.hdlm.roles.Role;

/**
 * 被动技能
 */
public class Skill2 {
	public String id;	//技能id
	public String name;	//技能名
	public String desc;	//技能描述
	public String fanwei;	//技能范围
	public String xiaoguo;	//技能效果
	public int type;		//技能类型
	
	/**
	 * Percent values for skill levels 0 to 3, read only through getSkillJiLv.
	 */
	public float lev1;
	public float lev2;
	public float lev3;
	public float lev4;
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
	 * 被动技能
	 */
	public void useBeidongSkill2(Role role,List<Role> owns){
		
		// Fraction from the role's skill level, e.g. lev2 = 15 at level 1 gives 0.15. Here it is
		// used as a stat bonus.
		float skillJilv = getSkillJiLv(role.getRoleData().card_skill_lev);
		if(role.getRoleData().card_profession==2){	//刺客
			if(name.equals("闪避"))
				role.setMissJiLv(skillJilv);
			else if(name.equals("暴击")) 
				role.setBaojiJiLv(skillJilv);
		}else if(role.getRoleData().card_profession==1){	//法师
			// Multiplies the current stat, so a second call compounds: 100 × 1.15 × 1.15 = 132.25
			// instead of 115.
			if(name.equals("智慧"))	//法术攻击加成
				role.setMagic(role.getMagic()*(1+skillJilv));
			else if(name.equals("唤醒"))	//全体出手速度加成
			{
				// Each teammate keeps the larger of its current value and this skill's rate; an
				// existing higher bonus is never lowered.
				for (Role own : owns) {
					if (own.getSkillShiFangUp() < skillJilv) {
						own.setSkillShiFangUp(skillJilv);
						
					}
				}
			}
			else if(name.equals("奥术"))//自身出手速度加成
				role.setSkillShiFangUp(skillJilv);
			else if(name.equals("冰甲"))//自身防御加成
				role.setDef(role.getDef()*(1+skillJilv));
		}else if(role.getRoleData().card_profession==4){	//治疗
			if(name.equals("圣光"))	//法术攻击加成
				role.setMagic(role.getMagic()*(1+skillJilv));
		}else if(role.getRoleData().card_profession==3){	//猎手
			if(name.equals("强弓"))//攻击加成
				role.setAtk(role.getAtk()*(1+skillJilv));
		}else if(role.getRoleData().card_profession==0){	//战士
			if(name.equals("坚韧"))//防御加成
				role.setDef(role.getDef()*(1+skillJilv));
			else if(name.equals("耐久"))	//生命加成
			{
				// Raises max HP and then refills HP to the new maximum, e.g. 1000 at 0.1 becomes
				// 1100/1100.
				role.setMaxHp(role.getMaxHp()*(1+skillJilv));
				role.setHp(role.getMaxHp());
			}
		}
	}
	/**
	 * 不是被动技能
	 */
	public void useSkill2(Role role){
		Random random = new Random();
		// Here the fraction is a trigger chance rather than a bonus.
		float skillJilv = getSkillJiLv(role.getRoleData().card_skill_lev);
		System.out.println("skillJilv:"+skillJilv);
		if(role.getRoleData().card_profession==2){	//刺客
			if(name.equals("嗜血")){
				// nextFloat is in [0, 1), so a rate of 0.3 fires on about 30% of calls and a rate
				// of 1 or more always fires.
				if(random.nextFloat() <= skillJilv){
					role.showSkillIcon();
					role.setXiXue(true);
					System.out.println("嗜血");
				}
				
			}else if(name.equals("凿击")){
				if(random.nextFloat() <= skillJilv){
					role.setZaoJi(true);
					System.out.println("凿击");
				}
				
			}
		}else if(role.getRoleData().card_profession==4){	//治疗
			if(name.equals("镜盾")){
				if(random.nextFloat() <= skillJilv)
					{
						role.setAddFanTan(true);
						System.out.println("镜盾");
					}
			}else if(name.equals("虚无")){	
				if(random.nextFloat() <= skillJilv){
					System.out.println("虚无");
					role.setXuWu(true);
				}
					
			}else if(name.equals("护盾")){	
				if(random.nextFloat() <= skillJilv)
				{
					System.out.println("护盾");
					role.setAddXiShou(true);
				}
					
			}
		}else if(role.getRoleData().card_profession==3){	//猎手
			if(name.equals("狙击")){
				if(random.nextFloat() <= skillJilv)
				{
					System.out.println("狙击");
					role.setJuJi(true);
				}
					
			}else if(name.equals("毒箭")){
				if(random.nextFloat() <= skillJilv)
				{
					role.setDuJi(true);
					System.out.println("毒箭");
				}
				
			}else if(name.equals("速射")){	
				if(random.nextFloat() <= skillJilv)
				{
					System.out.println("速射");
					role.setSuShe(true);
				}
					
			}
		}else if(role.getRoleData().card_profession==0){	//战士
			if(name.equals("盾墙")){
				if(random.nextFloat() <= skillJilv)
					{
						System.out.println("盾墙");
						role.setDunQiang(true);
					}
			}else if(name.equals("格挡")){	
				if(random.nextFloat() <= skillJilv)
				{
					System.out.println("格挡");
					role.setGeDang(true);
				}
					
			}
		}
	}
	/**
	 * Maps skill levels 0 to 3 to lev1 to lev4 as fractions, e.g. lev4 = 40 at level 3 gives 0.4.
	 * Any other level yields 0, which turns passives into a ×1 change.
	 */
	private float getSkillJiLv(int card_skill_lev) {
		float jilv = 0;
		switch (card_skill_lev) {
		case 0:
			jilv = getLev1()/100;
			break;
		case 1:
			jilv = getLev2()/100;
			break;
		case 2:
			jilv = getLev3()/100;
			break;
		case 3:
			jilv = getLev4()/100;
			break;
		}
		return jilv;
	}
}
