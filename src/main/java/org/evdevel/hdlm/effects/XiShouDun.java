/*
 * Plays the "fanshe" animation centred on a role, 60 units below centre, with the shield sound.
 * Its 0.045 frame duration is the fastest here.
 */
package org.evdevel.hdlm.effects;

import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class XiShouDun extends Effect {
	public XiShouDun(Role enemy) {
		super(Singleton.getIntance().animMap.get("fanshe"));
		setDuration(0.045f);
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 60);
		enemy.addActor(this);
		playSkillSound();
	}
	@Override
	public boolean onEnd(String actionName) {
		// Ends on the first call; no counting.
		return super.onEnd(actionName);
	}
	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_mofahudun);
	}
}
