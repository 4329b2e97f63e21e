/*
 * Plays the "zhiliao" animation centred on a role, 90 units below centre, with the healing sound,
 * and ends on its first end callback.
 */
package org.evdevel.hdlm.effects;

import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Zhiliao extends Effect{
	private int count;
	public Zhiliao(Role enemy) {
		super(Singleton.getIntance().animMap.get("zhiliao"));
		setDuration(0.07f);
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 90);
		enemy.addActor(this);
		
		playSkillSound();
	}

	@Override
	public boolean onEnd(String actionName) {
		// Because count is incremented before the test, every call, including the first, goes to
		// Effect.onEnd.
		count++;
		if(count>0)
			return super.onEnd(actionName);
		return false;
	}

	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_zhiliaoshu);
	}
}
