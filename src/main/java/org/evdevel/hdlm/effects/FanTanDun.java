/*
 * Plays the "hudun" animation once over a role for 0.045 s, centred horizontally and 60 below the
 * role's centre. It attaches itself to the role and plays its sound at construction.
 */
package org.evdevel.hdlm.effects;

import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class FanTanDun extends Effect {
	private int count;

	public FanTanDun(final Role enemy) {
		super(Singleton.getIntance().animMap.get("hudun"));
		setDuration(0.045f);
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()/2 - getHeight()/2-60f);
		enemy.addActor(this);
		playSkillSound();
	}

	@Override
	public boolean onEnd(String actionName) {
		return super.onEnd(actionName);
	}
	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_mofahudun);
	}
}
