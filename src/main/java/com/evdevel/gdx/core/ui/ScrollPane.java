/*
 * Thin subclass of the scene2d ScrollPane whose two constructors only pass their arguments to the
 * library class, adding no behaviour of its own.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * 滚动面板，widget是它的直接子节点
 */
public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.ui.ScrollPane {

	/**
	 * 没有样式(无背景和滚动条)
	 */
	public ScrollPane(Actor widget) {
		super(widget);
	}

	public ScrollPane(Actor widget, Skin skin, String styleName) {
		super(widget, skin, styleName);
	}
}
