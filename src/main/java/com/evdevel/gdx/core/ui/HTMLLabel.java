package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * 因为libGDX的label不支持html标签，所以写了个简单类支持html
 *
 */
public class HTMLLabel extends Actor{
	
	CharSequence text;
	BitmapFontCache cache;
	boolean wrap;
	public HTMLLabel(CharSequence text,Skin skin) {
		this.text = text;
		// Glyph positions are rounded to whole pixels.
		cache = new BitmapFontCache(skin.getFont("default-font"), true);
		BitmapFont.TextBounds bounds = cache.setMultiLineText(text, 0, 0);
		// Characters 6 to 9 are coloured blue whatever the text is. No tags are parsed.
		cache.setColor(Color.BLUE, 6, 9);
		setSize(bounds.width, bounds.height);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		cache.setPosition(getX(), getY());
		cache.draw(batch, parentAlpha);
	}
	
	public void setWrap(boolean wrap){
		this.wrap = wrap;
		// Wraps at the current width, so set the width first. Afterwards the actor shrinks to the
		// wrapped bounds.
		BitmapFont.TextBounds bounds = cache.setWrappedText(text, 0, 0, getWidth());
		cache.setColor(Color.BLUE, 6, 9);
		setSize(bounds.width, bounds.height);
	}
}
