/*
 * Plays the "lieshoubaozha" burst on a role with its sound, and removes the aiming group passed in
 * once the burst ends.
 */
package org.evdevel.hdlm.effects;

import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class LieShouBaozha extends Effect {
	/**
	 * Number of onEnd calls seen; the first two return false.
	 */
	private int count;
	LieShou lieShou ;
	public LieShouBaozha(Role enemy, LieShou lieShou) {
		super(Singleton.getIntance().animMap.get("lieshoubaozha"));
		this.lieShou = lieShou;
		setDuration(0.07f);
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 20);
		enemy.addActor(this);
		playSkillSound();
	}

	@Override
	public boolean onEnd(String actionName) {
		count++;
		// On the third call, the aiming group is removed if one was given, and Effect.onEnd
		// decides the result.
		if(count>2){
			if(lieShou!=null)
			lieShou.remove();
			return super.onEnd(actionName);
		}
		return false;
	}

	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_huoyanmofa);
	}
}
