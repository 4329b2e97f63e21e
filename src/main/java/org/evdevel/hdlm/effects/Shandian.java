/*
 * Plays the "shandian" animation centred on a role, 80 units below centre, with a 0.07 frame
 * duration and its lightning sound.
 */
package org.evdevel.hdlm.effects;

import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Shandian extends Effect {
	public Shandian(Role enemy) {
		super(Singleton.getIntance().animMap.get("shandian"));
		setDuration(0.07f);
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 80);
		enemy.addActor(this);
		playSkillSound();
	}

	@Override
	public boolean onEnd(String actionName) {
		// Ends on the first call; no counting.
		return super.onEnd(actionName);
	}

	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_shandianmofa);
	}
}
