/*
 * Plays the "cike" animation with its sound, either over one role or as copies spread across cells
 * of a fight group. The single-role constructor mirrors the effect and offsets it by 80 to one
 * side of the role. The no-argument constructor builds a bare 0.07 s copy with no sound. The
 * user/group constructor hides itself and adds copies to grid cells chosen by the skill's range
 * string.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Cike extends Effect {
	private int count;

	public Cike(final Role enemy) {
		super(Singleton.getIntance().animMap.get("cike"));
		setOrigin(getWidth() / 2, getHeight() / 2);

		setDuration(0.07f);
		// The effect sits 80 left of the role's centre, or 80 right when the role is the attacker.
		// For example, a 100-wide role and a 60-wide effect on a non-attacker give x = 50 - 30 -
		// 80 = -60.
		float juli=-80f;
		if(enemy.isAttacker()){
			juli=-juli;
		}
		setScaleX(-1f);
		setPosition(enemy.getWidth()/2 - getWidth() / 2+juli, enemy.getHeight()/2 - getHeight()/2-80f);
		enemy.addActor(this);
	}
	public Cike() {
		super(Singleton.getIntance().animMap.get("cike"));
		setDuration(0.07f);
	}
	public Cike(Role user,FightScreenGroup group) {
		super(Singleton.getIntance().animMap.get("cike"));
		String type = user.getSkill1().getFanwei();
		// This instance is hidden and is not added to any parent here; only the copies appear.
		this.setVisible(false);
		// "all" covers cells 1 to 9 for a non-attacker and 13 to 21 for an attacker, and
		// "pai_zhong" covers 4 to 6 or 16 to 18. Any other range adds no copies but still plays
		// the sound.
		if (type.equals("all")) {
			if (!user.isAttacker()) {
				for (int q = 1; q <= 9; q++) {
					final Cike copy=	new Cike();
					copy.setOrigin(copy.getWidth() / 2, copy.getHeight() / 2);
					copy.setOrigin(copy.getWidth() / 2, copy.getHeight() / 2);
					copy.setScale(0.87f);
					Vector2 pos = group.getPositionByIndex(q);
					copy.setPosition(pos.x + group.getGeziWidth() / 2 - copy.getWidth() / 2-80f, pos.y + group.getGeziHeight() / 2 - copy.getHeight() / 2-60f);
					group.addActor(copy);
				}
				
			} else {
				for (int q = 13; q <= 21; q++) {
					final Cike copy=	new Cike();
					// Attacker-side copies are mirrored with a scale of 0.8 and no centred origin,
					// and they are shifted +20 instead of -80.
					copy.setScaleX(-0.8f);
					copy.setScaleY(0.8f);
					Vector2 pos = group.getPositionByIndex(q);
					copy.setPosition(pos.x + group.getGeziWidth() / 2 - copy.getWidth() / 2+20f, pos.y + group.getGeziHeight() / 2 - copy.getHeight() / 2-60f);
					group.addActor(copy);
				}
				
			}
			
		} else if(type.equals("pai_zhong")){//纵向
			if (!user.isAttacker()) {
				for (int q = 4; q <= 6; q++) {
					final Cike copy=	new Cike();
					copy.setOrigin(copy.getWidth() / 2, copy.getHeight() / 2);
					copy.setOrigin(copy.getWidth() / 2, copy.getHeight() / 2);
					copy.setScale(0.87f);
					Vector2 pos = group.getPositionByIndex(q);
					copy.setPosition(pos.x + group.getGeziWidth() / 2 - copy.getWidth() / 2-80f, pos.y + group.getGeziHeight() / 2 - copy.getHeight() / 2-60f);
					group.addActor(copy);
				}
				
			} else {
				for (int q = 16; q <= 18; q++) {
					final Cike copy=	new Cike();
					copy.setOrigin(copy.getWidth() / 2, copy.getHeight() / 2);
					copy.setOrigin(copy.getWidth() / 2, copy.getHeight() / 2);
					copy.setScale(0.87f);
					Vector2 pos = group.getPositionByIndex(q);
					copy.setPosition(pos.x + group.getGeziWidth() / 2 - copy.getWidth() / 2-80f, pos.y + group.getGeziHeight() / 2 - copy.getHeight() / 2-60f);
					group.addActor(copy);
				}
				
			}
		}
		// The sound plays once however many copies were added.
		playSkillSound();
	}
	@Override
	public boolean onEnd(String actionName) {
		return super.onEnd(actionName);
	}
	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_jianrenhuiwu);
	}
}
