/*
 * A scene2d Table that shows an icon image and, behind it or over it, alternates between the
 * style's bright and dark drawables. act flips a phase index every interval milliseconds by the
 * wall clock. draw paints the drawable for the current phase before or after the table's children,
 * depending on the z value set by setIconZIndex.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 可以闪烁的按钮  
 */
public class FlashButton extends Table {

	private FlashButtonStyle style;
	private Image icon;
	/**
	 * Milliseconds between phase changes, compared against System.currentTimeMillis, so the flash
	 * rate does not depend on the delta passed to act.
	 */
	private float interval = 200;
	private long lastTime ;
	private int index ;
	private int z;
	
	public FlashButton (TextureRegion icon,Skin skin) {
		super(skin);
		// The style must be set before the size calls, since getPrefWidth and getPrefHeight read
		// its drawables.
		setStyle(skin.get(FlashButtonStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		this.icon = new Image(icon);
		add(this.icon);
	}

	public FlashButton (TextureRegion icon,Skin skin, String styleName) {
		super(skin);
		setStyle(skin.get(styleName, FlashButtonStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		this.icon = new Image(icon);
		add(this.icon);
	}
	/**
	 * 
	 * @param z  小于0 表示icon在最底层，否则icon在最上层
	 */
	public void setIconZIndex(int z){
		this.z=z;
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// With z below 0 the children, including the icon, are drawn first and the frame is
		// painted over them; the default of 0 draws the frame first.
		if(z<0) super.draw(batch, parentAlpha);
		switch(index){                           
		// The frame is drawn at the button's own bounds. It is not affected by the table's layout.
		// Either drawable is optional; an unset one draws nothing in its phase.
		case 0:if (style.bright != null) style.bright.draw(batch, getX(), getY(), getWidth(), getHeight());break;
		case 1:if (style.dark != null) style.dark.draw(batch, getX(), getY(), getWidth(), getHeight());break;
		case 2:break;
		}	
		if(z>=0)  super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act (float delta) {
		long now = System.currentTimeMillis();
		// lastTime starts at 0, so the first act flips the phase at once; index then alternates 1,
		// 0, 1.
		if(now-lastTime > interval){
			this.index++;
			this.index %= 2;
			lastTime = now;
		}
		super.act(delta);
	}
	
	/**
	 * The style for a button, see {@link FlashButton}.
	 * @see FlashButton 
	 */
	static public class FlashButtonStyle {
		/** Optional. */
		public Drawable bright, dark;

		public FlashButtonStyle () {
		}

		public FlashButtonStyle (Drawable bright,
				Drawable dark) {
			this.bright = bright;
			this.dark = dark;
		}
	}
	public void setStyle (FlashButtonStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}
	
	@Override
	public float getPrefWidth () {
		float width = super.getPrefWidth();
		if (style.bright != null) width = Math.max(width, style.bright.getMinWidth());
		if (style.dark != null) width = Math.max(width, style.dark.getMinWidth());
		return width;
	}

	@Override
	public float getPrefHeight () {
		float height = super.getPrefHeight();
		if (style.bright != null) height = Math.max(height, style.bright.getMinHeight());
		if (style.dark != null) height = Math.max(height, style.dark.getMinHeight());
		return height;
	}
	
}
