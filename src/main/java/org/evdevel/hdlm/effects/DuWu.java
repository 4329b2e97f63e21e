/*
 * Plays the "duwu" animation over one role, or as one copy per grid cell for the "all_hurt" range.
 * The role constructor sets no duration and plays no sound. The no-argument constructor is used
 * only for the copies.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class DuWu extends Effect {
	private int count;

	public DuWu(final Role enemy) {
		super(Singleton.getIntance().animMap.get("duwu"));
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()/2 - getHeight()/2-80f);
		enemy.addActor(this);
	}
	public DuWu() {
		super(Singleton.getIntance().animMap.get("duwu"));
		setDuration(0.07f);
	}
	public DuWu(Role user,FightScreenGroup group) {
		super(Singleton.getIntance().animMap.get("duwu"));
		String type = user.getSkill1().getFanwei();
		// The instance is hidden and never added to a parent; the copies carry the visuals.
		this.setVisible(false);
		// Any range other than "all_hurt" adds no copies, but the sound below still plays. With
		// "all_hurt", cells 1 to 9 are used for a non-attacker and 13 to 21 for an attacker.
		if (type.equals("all_hurt")) {
			if (!user.isAttacker()) {
				for (int q = 1; q <= 9; q++) {
					final DuWu copy=	new DuWu();
					Vector2 pos = group.getPositionByIndex(q);
					// Unlike Cike, y uses the full cell height minus half the copy height minus
					// 170.
					copy.setPosition(pos.x + group.getGeziWidth() / 2 - copy.getWidth() / 2-20f, pos.y + group.getGeziHeight() -  copy.getHeight() / 2-170f);
					group.addActor(copy);
				}
				
			} else {
				for (int q = 13; q <= 21; q++) {
					final DuWu copy=	new DuWu();
					Vector2 pos = group.getPositionByIndex(q);
					copy.setPosition(pos.x + group.getGeziWidth() / 2 - copy.getWidth() / 2-20f, pos.y + group.getGeziHeight() -   copy.getHeight() / 2-170f);
					group.addActor(copy);
				}
				
			}
			
		} 
		playSkillSound();
	}
	@Override
	public boolean onEnd(String actionName) {
		return super.onEnd(actionName);
	}
	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_heianmofa);
	}
}
