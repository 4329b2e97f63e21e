/*
 * Plays the "fashi" animation from the shared animMap, either on one role or across grid cells of
 * a FightScreenGroup. The grid constructor reads the user's skill range string and the user's
 * side, then adds one bare copy per chosen cell: cells 1–9 when the user defends, 13–21 when it
 * attacks. That driver instance stays hidden and only plays the sound. onEnd absorbs the first end
 * callback before deferring to Effect.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Fashi extends Effect {
	/**
	 * Number of onEnd calls seen so far; drives the one-callback delay in onEnd.
	 */
	private int count;

	/**
	 * Single-target form: centres the effect on the role, shifted 70 units down, scales it 1.1
	 * about its own centre and attaches it to that role.
	 */
	public Fashi(Role enemy) {
		super(Singleton.getIntance().animMap.get("fashi"));
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(1.1f);
		setDuration(0.07f);
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 70);
		enemy.addActor(this);
	}

	/**
	 * Bare copy for the grid constructor; it sets only frame duration, so the caller must position
	 * it and add it to a parent.
	 */
	public Fashi() {
		super(Singleton.getIntance().animMap.get("fashi"));
		setDuration(0.07f);
	}

	/**
	 * A range string other than "all", "+" or "x" adds no copies, but the sound still plays.
	 */
	public Fashi(Role user,FightScreenGroup fsc){
		super(Singleton.getIntance().animMap.get("fashi"));
		String fanwei = user.getSkill1().getFanwei();
		setVisible(false);
		if(fanwei.equals("all")){
			if(!user.isAttacker()){//防守方
				for(int i=1;i<=9;i++){
					Fashi copy = new Fashi();
					// Centres the copy on the cell and shifts it 20 left; y is the cell top minus
					// half the copy height minus 170. Cell (100,200) sized 120x140 with an 80x80
					// copy gives x=100+60-40-20=100 and y=200+140-40-170=130.
					Vector2 v = fsc.getPositionByIndex(i);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);					
				}			
			}else{
				for(int i=13;i<=21;i++){
					Fashi copy = new Fashi();
					Vector2 v = fsc.getPositionByIndex(i);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);					
				}
			}
		}else if(fanwei.equals("+")){
			if(user.isAttacker()){
				for(int i=13;i<=21;i++){	
					// Only the edge middles and centre of the 3x3 block get a copy, so the cells
					// form a plus.
					if(i==14||i==16||i==17||i==18||i==20){
						Fashi copy = new Fashi();				
						Vector2 v = fsc.getPositionByIndex(i);
						copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
								fsc.getGeziHeight()-copy.getHeight()/2-170);
						fsc.addActor(copy);	
					}
					
				}
			}else{
				for(int i=1;i<=9;i++){
					if(i==2||i==4||i==5||i==6||i==8){
						Fashi copy = new Fashi();		
						Vector2 v = fsc.getPositionByIndex(i);
						copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
								fsc.getGeziHeight()-copy.getHeight()/2-170);
						fsc.addActor(copy);	
					}
				}
			}
					
		}else if(fanwei.equals("x")){
			if(user.isAttacker()){//攻击方，要添加13,15,17,19,21
				for(int i=1;i<=5;i++){							
					Fashi copy = new Fashi();		
					// (i-1)*2+13 gives 13 for i=1 and 21 for i=5: the corners and centre of the
					// block.
					Vector2 v = fsc.getPositionByIndex((i-1)*2+13);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);				
		
				}
				
			}else{//防守方
				for(int i=1;i<=5;i++){							
					Fashi copy = new Fashi();		
					// Same X pattern on the defender's side: 1,3,5,7,9.
					Vector2 v = fsc.getPositionByIndex((i-1)*2+1);
					copy.setPosition(v.x+fsc.getGeziWidth()/2-copy.getWidth()/2-20, v.y+
							fsc.getGeziHeight()-copy.getHeight()/2-170);
					fsc.addActor(copy);	
					}
			}
		}
		playSkillSound();
	}

	
	
	
	@Override
	public boolean onEnd(String actionName) {
		// The first call only counts and returns false; from the second call on, Effect.onEnd
		// decides the result.
		count++;
		if(count>1)
			return super.onEnd(actionName);
		return false;
	}

	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_zengyixiaoguo);
	}
}
