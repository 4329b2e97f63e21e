/*
 * libGDX Table with constructors that size it up front, either from an explicit width and height
 * or from a background whose preferred size it adopts. A region is wrapped in a drawable first, so
 * the table takes the region's size. superAdd reaches the parent's add directly.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Cell;

/**
 * Table，可以直接给定大小或背景
 */
public class Table extends com.badlogic.gdx.scenes.scene2d.ui.Table {

	public Table() {
		super();
	}

	/**
	 * 固定大小的Table
	 */
	public Table(float width, float height) {
		super();
		setSize(width, height);
	}

	public Table(Skin skin) {
		super(skin);
	}

	/**
	 * 以region为背景，大小与region相同
	 */
	public Table(TextureRegion region) {
		this(new TextureRegionDrawable(region));
	}

	/**
	 * 以drawable为背景，大小为背景的最小大小
	 */
	public Table(Drawable background) {
		super();
		setBackground(background);
		setSize(getPrefWidth(), getPrefHeight());
	}

	/**
	 * libGDX Table的add，actor直接放进单元格
	 */
	public Cell superAdd(Actor actor) {
		return super.add(actor);
	}
}
