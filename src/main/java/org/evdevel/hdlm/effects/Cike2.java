/*
 * Plays the "cike2" animation once over a role for 0.14 s, centred horizontally and 60 below the
 * role's centre, and plays its sound as soon as it is built.
 */
package org.evdevel.hdlm.effects;

import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Cike2 extends Effect {
	public Cike2(Role enemy) {
		super(Singleton.getIntance().animMap.get("cike2"));
		setDuration(0.14f);
		setPosition(enemy.getWidth()/2 - getWidth() / 2, enemy.getHeight()/2 - getHeight()/2-60f);
		enemy.addActor(this);
		playSkillSound();
	}

	@Override
	public boolean onEnd(String actionName) {
		return super.onEnd(actionName);
	}
	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_gongjianjianshi);
	}
}
