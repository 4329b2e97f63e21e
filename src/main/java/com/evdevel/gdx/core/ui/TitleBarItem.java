/*
 * Builds a tab-like item made of two stacked layer tables: one with the selected background, one
 * with the unselected background, and a title in each. setSelected shows exactly one of the two
 * layers. Each constructor sets the style before sizing, because the preferred size reads the
 * style's regions, and then calls init to build the layers. The margin setters work on the cells
 * that init created, so they need init to have run with a Label or TextureRegion title.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.layout.Table;

/**
 * 上下分标签选中状态和非选中状体
 * 
 */
public class TitleBarItem extends Table {
	/**
	 * Title shown in the unselected layer. For a Label title it is that same Label object.
	 */
	private Actor noselTitle;
	private Actor selTitle;

	/**
	 * Default scale 1 is applied only to Label titles. The second constructor sets these fields
	 * before init runs, so its values take effect.
	 */
	private float fontScaleX = 1;
	private float fontScaleY = 1;
	private Object titleName;
	private boolean isSelected;
	public Table seldiv;
	public Table noseldiv;

	private TitleBarItemStyle style;

	public TitleBarItem(Object titleName, Skin skin) {
		super(skin);
		this.titleName = titleName;
		setStyle(skin.get(TitleBarItemStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		setTouchable(Touchable.enabled);
		init();
	}

	public TitleBarItem(Object titleName, Skin skin, float fontScaleX,
			float fontScaleY) {
		super(skin);
		this.titleName = titleName;
		setStyle(skin.get(TitleBarItemStyle.class));
		this.fontScaleX = fontScaleX;
		this.fontScaleY = fontScaleY;
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		setTouchable(Touchable.enabled);
		init();
	}

	public TitleBarItem(Object titleName, Skin skin, String styleName) {
		super(skin);
		this.titleName = titleName;
		setStyle(skin.get(styleName, TitleBarItemStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		setTouchable(Touchable.enabled);
		init();
	}

	/**
	 * Builds two layers with the selected and noselected backgrounds. A Label title is scaled in
	 * place for the unselected layer and copied for the selected one; a TextureRegion gets two
	 * Images. Other types leave both titles null.
	 */
	public void init() {

		// Each layer table is given one of the style's two regions.
		seldiv = new Table(style.selected);
		noseldiv = new Table(style.noselected);

		if (titleName instanceof Label) {
			noselTitle = (Actor) titleName;
			((Label) titleName).setFontScale(fontScaleX, fontScaleY);
			Label label = (Label) titleName;
			Label label2 = new Label(label.getText(), label.getStyle());
			label2.setFontScale(fontScaleX, fontScaleY);
			selTitle = label2;
		} else if (titleName instanceof TextureRegion) {
			noselTitle = new Image((TextureRegion) titleName);
			selTitle = new Image((TextureRegion) titleName);
		}
		
		noseldiv.superAdd(noselTitle);
		
		seldiv.superAdd(selTitle);
		
		// seldiv is added last, so it sits on top. Until setSelected is first called, neither
		// layer is hidden.
		addActor(noseldiv);
		addActor(seldiv);

	}

	public void setMarginTop(float marginTop) {
		// Pads both layers alike, so the title stays in the same place whichever layer is shown.
		noseldiv.getCell(noselTitle).padTop(marginTop);
		seldiv.getCell(selTitle).padTop(marginTop);
	}
	public void setMarginLeft(float marginLeft){
		noseldiv.getCell(noselTitle).padLeft(marginLeft);
		seldiv.getCell(selTitle).padLeft(marginLeft);
	}

	public void setSelected(boolean selected) {
		// Always leaves exactly one layer visible.
		isSelected = selected;
		if (isSelected) {
			seldiv.setVisible(true);
			noseldiv.setVisible(false);
		} else {
			seldiv.setVisible(false);
			noseldiv.setVisible(true);
		}
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setStyle(TitleBarItemStyle style) {
		if (style == null)
			throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}

	public float getPrefWidth() {
		float width = super.getPrefWidth();
		if (style.selected != null)
			width = Math.max(width, style.selected.getRegionWidth());
		if (style.noselected != null)
			width = Math.max(width, style.noselected.getRegionWidth());
		return width;
	}

	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.selected != null)
			height = Math.max(height, style.selected.getRegionHeight());
		if (style.noselected != null)
			height = Math.max(height, style.noselected.getRegionHeight());
		return height;
	}

	/**
	 * Either region may be null, and a null region is then left out of the preferred size.
	 */
	static class TitleBarItemStyle {

		/** 选中 */
		public TextureRegion selected;
		/** 没选中 */
		public TextureRegion noselected;

		public TitleBarItemStyle() {
		}

		public TitleBarItemStyle(TextureRegion selected,
				TextureRegion noselected) {
			this.selected = selected;
			this.noselected = noselected;
		}

	}

}
