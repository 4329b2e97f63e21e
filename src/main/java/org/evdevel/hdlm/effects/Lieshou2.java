/*
 * Plays the "lieshou2" animation on one role, or spreads bare copies over FightScreenGroup cells
 * chosen from the user's skill range and side. Supported ranges are the front row, a plus over the
 * 3x3 block, and the column matching the user's own index. The grid driver is hidden and only
 * plays the sound. onEnd defers straight to Effect with no delay.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Lieshou2 extends Effect {
	public Lieshou2(Role enemy) {
		super(Singleton.getIntance().animMap.get("lieshou2"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		setDuration(0.07f);
		setScale(0.8f);
		// Alpha 0.6 makes the single-target form partly see-through.
		getColor().a = 0.6f;
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 70);
		enemy.addActor(this);
	}

	/**
	 * Bare copy at scale 0.7; the caller positions it and adds it to a parent.
	 */
	public Lieshou2() {
		super(Singleton.getIntance().animMap.get("lieshou2"));
		setDuration(0.07f);
		setScale(0.7f);
	}

	/**
	 * Ranges other than "pai_qian", "+" or "lie" add no copies; the sound still plays.
	 */
	public Lieshou2(Role user,FightScreenGroup fsc){
		super(Singleton.getIntance().animMap.get("fashi"));
		setVisible(false);
		String fanwei = user.getSkill1().getFanwei();
		if(fanwei.equals("pai_qian")){
			//前排3个格子
			if(!user.isAttacker()){
				// Defender's front row is cells 7–9, the last row of 1–9.
				for(int i=7;i<=9;i++){
					Lieshou2 copy = new Lieshou2();
					Vector2 v = fsc.getPositionByIndex(i);
					// Centre on the cell, 20 left; y is cell top minus half copy height minus 170.
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);					
				}			
			}else{
				// Attacker's front row is cells 13–15, the first row of 13–21.
				for(int i=13;i<=15;i++){
					Lieshou2 copy = new Lieshou2();
					Vector2 v = fsc.getPositionByIndex(i);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);					
				}
			}
		}else if(fanwei.equals("+")){
			if(user.isAttacker()){
				for(int i=13;i<=21;i++){	
					// Edge middles plus centre 17 form a plus.
					if(i==14||i==16||i==17||i==18||i==20){
						Lieshou2 copy = new Lieshou2();				
						Vector2 v = fsc.getPositionByIndex(i);
						copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
								fsc.getGeziHeight()-copy.getHeight()/2-170);
						fsc.addActor(copy);	
					}
					
				}
			}else{
				for(int i=1;i<=9;i++){
					if(i==2||i==4||i==5||i==6||i==8){
						Lieshou2 copy = new Lieshou2();		
						Vector2 v = fsc.getPositionByIndex(i);
						copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
								fsc.getGeziHeight()-copy.getHeight()/2-170);
						fsc.addActor(copy);	
					}
				}
			}
					
		}else if(fanwei.equals("lie")){
			// Maps the user's own index to its column on the targeted side. For example, index 5
			// is column 2, giving cells 14,17,20 for an attacker and 2,5,8 for a defender. An
			// index outside 1–9 matches no branch, so all three slots stay 0 and every copy goes
			// to index 0.
			int index = user.getRoleIndex();
			int[] listmp = new int[3];//存储列标号
			if(user.isAttacker()){//进攻方			
				 if(index==1||index==4||index==7){//1列
					 listmp[0]=13;
					 listmp[1]=16;
					 listmp[2]=19;
				 }
				if(index==2||index==5||index==8){//2列
					 listmp[0]=14;
					 listmp[1]=17;
					 listmp[2]=20;
				 }
				if(index==3||index==6||index==9){//3列
					 listmp[0]=15;
					 listmp[1]=18;
					 listmp[2]=21;
				 }
				for(int i=0;i<3;i++){
					Lieshou2 copy = new Lieshou2();		
					Vector2 v = fsc.getPositionByIndex(listmp[i]);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);	
				}
				
			}else{
				/*一般的格子1-9*/
				 if(index==1||index==4||index==7){//1列
					 listmp[0]=1;
					 listmp[1]=4;
					 listmp[2]=7;
				 }
				if(index==2||index==5||index==8){//2列
					 listmp[0]=2;
					 listmp[1]=5;
					 listmp[2]=8;
				 }
				if(index==3||index==6||index==9){//3列
					 listmp[0]=3;
					 listmp[1]=6;
					 listmp[2]=9;
				 }
				for(int i=0;i<3;i++){
					Lieshou2 copy = new Lieshou2();		
					Vector2 v = fsc.getPositionByIndex(listmp[i]);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);	
				}
			}
		}
		playSkillSound();
	}
	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_lieqiangtiesha);
	}
	@Override
	public boolean onEnd(String actionName) {

		// No end delay: every call goes straight to Effect.onEnd.
		return super.onEnd(actionName);
	}
}
