/*
 * Transition pair; each call runs its runnable when its effect is over.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 页面切换效果，效果结束后执行runnable
 */
public interface BaseTransition {
	public void hidden(Runnable runnable);

	public void show(Runnable runnable);
}
