package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.math.Rectangle;

/**
 * Group，子类可以读到裁剪区域cullingArea(重写drawChildren时用)
 */
public class Group extends com.badlogic.gdx.scenes.scene2d.Group {
	protected Rectangle cullingArea;

	public Group() {
		super();
	}

	@Override
	public void setCullingArea(Rectangle cullingArea) {
		// libGDX keeps its own copy private; both are kept so drawChildren of either side sees it.
		this.cullingArea = cullingArea;
		super.setCullingArea(cullingArea);
	}
}
