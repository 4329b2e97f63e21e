/*
 * Implements BaseTransition with alpha fades. hidden and show only post their runnable to the
 * application to run on the render thread. hiddenAction and showAction each build a scene2d
 * sequence that animates alpha to 1 or to 0 over the stored duration and then runs the runnable.
 */
package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.evdevel.gdx.core.interfaces.BaseTransition;

/**
 *	渐隐效果
 *
 */
public class FadeTransition implements BaseTransition{

	/**
	 * Seconds, as passed to Actions.alpha by both fade actions.
	 */
	private float duration;
	
	/**
	 * 设置fade效果时间
	 * @param duration
	 */
	public FadeTransition(float duration) {
		this.duration = duration;
	}
	@Override
	public void hidden(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}

	@Override
	public void show(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}

	public Action hiddenAction(Runnable runnable) {
		AlphaAction alphaAction = Actions.alpha(1f, duration);
		return Actions.sequence(alphaAction, Actions.run(runnable));
	}

	public Action showAction(Runnable runnable) {
		AlphaAction alphaAction = Actions.alpha(0f, duration);
		return Actions.sequence(alphaAction, Actions.run(runnable));
	}

}
