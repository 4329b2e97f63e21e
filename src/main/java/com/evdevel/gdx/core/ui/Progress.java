/*
 * A Table that draws a progress bar from up to three texture regions: the background at full size,
 * the middle cropped to an animated width, and the front cropped to the target width. setPercent
 * jumps both widths to a percentage of the middle region's width. processTo sets only the target
 * and a step size, and each draw call then moves the animated width one step toward the target.
 * movex and movey shift the middle and front relative to the background.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class Progress extends Table{

	private ProgressStyle style; 
	private float towidth;
	private float nowwidth;
	private float percent = 100;
	private float offx,offy;
	private float movex,movey;
	private float add;
	
	public Progress (Skin skin) {
		super(skin);
		setStyle(skin.get( ProgressStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		if(style.backgroud!=null){
			// Centres the middle region inside the background; the widths are ints, so 205 and 200
			// give 2, not 2.5. A style with a background must also have a middle region, which is
			// read here.
			offx=(this.style.backgroud.getRegionWidth()-this.style.middle.getRegionWidth())/2;
			offy=(this.style.backgroud.getRegionHeight()-this.style.middle.getRegionHeight())/2;
		}
	}


	public Progress (Skin skin, String styleName) {
		super(skin);
		setStyle(skin.get(styleName, ProgressStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		if(style.backgroud!=null){
			offx=(this.style.backgroud.getRegionWidth()-this.style.middle.getRegionWidth())/2;
			offy=(this.style.backgroud.getRegionHeight()-this.style.middle.getRegionHeight())/2;
		}
	}

	public Progress (ProgressStyle style) {
		setStyle(style);
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		if(style.backgroud!=null){
			offx=(style.backgroud.getRegionWidth()-style.middle.getRegionWidth())/2;
			offy=(style.backgroud.getRegionHeight()-style.middle.getRegionHeight())/2;
		}
	}

	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// Returning while hidden also pauses the animation, since the width only changes inside
		// draw.
		if(!isVisible())  return;
		if(style.backgroud!=null)
			batch.draw(style.backgroud, getX(), getY(),0, 0 ,style.backgroud.getRegionWidth() ,style.backgroud.getRegionHeight() ,getScaleX() ,getScaleY(),getRotation() );
		float w = nowwidth;
		// The source width is cut to the drawn width, so the bar shows the left part of the
		// texture instead of stretching it.
		if(this.style.middle!=null)
		batch.draw(this.style.middle.getTexture(), getX()+offx+movex, getY()+offy+movey,0,0, w, style.middle.getRegionHeight(), getScaleX(), getScaleY(), getRotation(), style.middle.getRegionX(), style.middle.getRegionY(), Math.round(w), style.middle.getRegionHeight(), false, false);
		w = towidth;
		if(this.style.front!=null)
		batch.draw(this.style.front.getTexture(), getX()+offx+movex, getY()+offy+movey,0,0, w, style.front.getRegionHeight(), getScaleX(), getScaleY(), getRotation(), style.front.getRegionX(), style.front.getRegionY(), (int)w,  style.front.getRegionHeight(), false, false);
		// The step is capped by the remaining distance, so nowwidth lands exactly on towidth
		// instead of overshooting it.
		if(towidth!=nowwidth){
			if(towidth>nowwidth){
				nowwidth+=Math.min(add, towidth-nowwidth);
			}else{
				nowwidth-=Math.min(add, nowwidth-towidth);
			}
		}
		if(nowwidth<0) nowwidth = 0;
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * 
	 * @param percent 0~100
	 */
	public void setPercent(float percent){
		if(percent<0) percent = 0;
		else if(percent>100) percent=100;
		this.percent = percent;
		// For a 200 px middle region, 25 percent gives a width of 50.
		towidth = style.middle.getRegionWidth()*percent/100;
		nowwidth = towidth;
	}
	/**
	 * 直线运动到目标
	 * @param percent
	 */
	public void processTo(float percent){
		if(percent<=0){
			percent=0;
		}
		this.percent = percent;
		towidth = style.middle.getRegionWidth()*percent/100;
		// The step is one twentieth of the distance, so the bar reaches the target after 20 draw
		// calls; going from 200 to 100 px moves 5 px a frame.
		add = Math.abs((towidth-nowwidth)/20);
	}
	
	public float getPercent(){
		return percent;
	}

	static public class ProgressStyle {
		/** Optional. */
		public TextureRegion  backgroud,middle, front;

		public ProgressStyle() {
		}

		public ProgressStyle(TextureRegion backgroud,TextureRegion middle, TextureRegion front) {
			this.backgroud=backgroud;
			this.middle = middle;
			this.front = front;
		}

		public ProgressStyle(TextureRegion backgroud,TextureRegion middle) {
			this.backgroud=backgroud;
			this.middle = middle;
		}
		public ProgressStyle(TextureRegion middle) {
			this.middle = middle;
		}
	}

	public void setStyle (ProgressStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}
	
	@Override
	public float getPrefWidth () {
		float width = super.getPrefWidth();
		if(style.backgroud!=null)  width = Math.max(width, style.backgroud.getRegionWidth());
		if (style.middle != null) width = Math.max(width, style.middle.getRegionWidth());
		if (style.front != null) width = Math.max(width, style.front.getRegionWidth());
		return width;
	}

	@Override
	public float getPrefHeight () {
		float height = super.getPrefHeight();
		if(style.backgroud!=null) height = Math.max(height, style.backgroud.getRegionHeight());
		if (style.middle != null) height = Math.max(height, style.middle.getRegionHeight());
		if (style.front != null) height = Math.max(height, style.front.getRegionHeight());
		return height;
	}


	public float getMovex() {
		return movex;
	}


	public void setMovex(float movex) {
		this.movex = movex;
	}


	public float getMovey() {
		return movey;
	}


	public void setMovey(float movey) {
		this.movey = movey;
	}
	
}
