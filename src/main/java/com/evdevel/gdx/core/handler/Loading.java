/*
 * A full-screen loading group whose shown percentage moves toward a target. processTo raises the
 * target. Each visible act advances the shown value by one point, or by five once the target is
 * 100, and passes it to update as a fraction. Reaching 100 sets isFinish, and hiding resets
 * progress. Subclasses draw progress by overriding update.
 */
package com.evdevel.gdx.core.handler;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.gdx.core.Constant;

/**
 * 载入画面
 * 
 */
public class Loading extends Group {
	protected boolean isFinish;
	protected LoadingListener loadingListener;

	protected int nowPercent;
	protected int toPercent;

	/**
	 * Creates a subclass by fully qualified class name through its no-argument constructor; any
	 * failure is printed and null is returned.
	 */
	public static Loading create(String name) {
		Loading loading = null;
		try {
			Class<?> cls = Class.forName(name);
			loading = (Loading) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loading;
	}

	public Loading() {
		setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);
	}

	@Override
	public void act(float delta) {
		if (isVisible()) {
			super.act(delta);
			// Example: from 90 with target 100, two acts give 95 and then 100, which sets
			// isFinish.
			if (nowPercent < toPercent) {
				if(toPercent == 100) {
					nowPercent+=5;
				}else {
					nowPercent++;
				}
			}
			update(nowPercent * 1.0f / 100);
			if(nowPercent >= 100){
				isFinish = true;
			}
			
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
	}

	public void processTo(float percent) {
		// The target only ever rises: 0.6 gives 60, and a later 0.4 keeps 60.
		toPercent = Math.max(toPercent, (int) (100 * percent));
	}

	/**
	 * Only notifies the listener, if one is set; it does not touch isFinish or the percentages.
	 */
	public void assetsEnd() {
		if(loadingListener != null){
			loadingListener.loadDone();
		}
	}
	/**
	 * 刷新函数
	 */

	public void update(float index) {

	}

	public void setLoadingListener(LoadingListener loadingListener) {
		this.loadingListener = loadingListener;
	}

	public LoadingListener getLoadingListener() {
		return loadingListener;
	}

	@Override
	public void setVisible(boolean visible) {
		// After a hide, the next showing starts at 0 heading for 25. A fresh instance has target 0
		// until processTo or a hide.
		if(visible == false) {
			update(0);
			nowPercent = 0;
			toPercent = 25;
			isFinish = false;
		}
		super.setVisible(visible);
	}
	
	public boolean isFinish(){
		return isFinish;
	}
	
	/**
	 * 内部监听
	 */
	public interface LoadingListener {
		public void loadDone();
	}
};
