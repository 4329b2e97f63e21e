package com.evdevel.gdx.core.interfaces;

/**
 * 进度框的超时回调
 */
public interface TimerInterface {
	/**
	 * 进度框在超时前被关闭
	 */
	public void onCancel();

	/**
	 * 超时(渲染线程)
	 */
	public void onTimerout();
}
