package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 因为libGDX的label不支持html标签，所以写了个简单类支持html
 *
 */
public class HTMLLabel extends Actor{
	
	CharSequence text;
	BitmapFontCache cache;
	boolean wrap;
	// The colour of each <font color> run of the markup, and each run's first and past-last glyph.
	Array<Color> colors = new Array<Color>();
	IntArray runs = new IntArray();
	public HTMLLabel(CharSequence text,Skin skin) {
		this.text = parse(text);
		// Glyph positions are rounded to whole pixels.
		cache = new BitmapFontCache(skin.getFont("default-font"), true);
		BitmapFont.TextBounds bounds = cache.setMultiLineText(this.text, 0, 0);
		// Only the runs the markup colours are coloured.
		setColors();
		setSize(bounds.width, bounds.height);
	}

	/**
	 * Takes the tags out of html: each <font color="#rrggbb">text</font> run is kept for setColors,
	 * its ends counted in glyphs (characters other than line breaks); other tags are dropped.
	 */
	private CharSequence parse(CharSequence html) {
		StringBuilder plain = new StringBuilder();
		Matcher tag = Pattern.compile("<font color=[\"']?#?(\\p{XDigit}{6})[\"']?>([^<]*)</font>|<[^>]*>").matcher(html);
		int end = 0;
		while (tag.find()) {
			plain.append(html, end, tag.start());
			if (tag.group(1) != null) {
				runs.add(plain.toString().replace("\n", "").length());
				plain.append(tag.group(2));
				runs.add(plain.toString().replace("\n", "").length());
				colors.add(Color.valueOf(tag.group(1)));
			}
			end = tag.end();
		}
		return plain.append(html, end, html.length()).toString();
	}

	private void setColors() {
		for (int i = 0; i < colors.size; i++)
			cache.setColor(colors.get(i), runs.get(2 * i), runs.get(2 * i + 1));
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
		setColors();
		setSize(bounds.width, bounds.height);
	}
}
