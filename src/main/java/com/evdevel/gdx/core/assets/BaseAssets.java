package com.evdevel.gdx.core.assets;

/**
 * 资源管理: 按资源组(stated)载入和卸载，Game每帧调用loading
 */
public abstract class BaseAssets {

	/**
	 * 卸载当前的资源组
	 */
	public abstract void unloadAssets();

	/**
	 * 每帧调用一次，推进载入
	 */
	public abstract void loading();

	/**
	 * 开始载入资源组stated，进度和结束通知listener
	 */
	public abstract void setStated(int stated, LoadEventListener listener);

	/**
	 * 复位: 不再载入(卸载后不载入时调用)
	 */
	public abstract void setState();

	/**
	 * 载入的监听
	 */
	public interface LoadEventListener {
		/**
		 * 载入结束并且isFinish为true后调用一次
		 */
		public void loadFinish();

		/**
		 * @param progress
		 *            0到1
		 */
		public void getProgress(float progress);

		/**
		 * 载入画面是否已经走完
		 */
		public boolean isFinish();
	}
}
