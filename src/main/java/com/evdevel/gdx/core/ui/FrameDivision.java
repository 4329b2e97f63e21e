/*
 * A Table that paints a framed panel under its children: first the style's background inset by
 * offx and offy, then the border stretched to the table's bounds, then four corner sprites if
 * setEdgesDrawable was called, and last the children. The preferred size grows to the border's
 * minimum size, and the constructors set the table to that size. The corners come from one texture
 * region that the inner EdgesDrawable flips per corner; it is not added as a child but is drawn by
 * this class's draw.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.evdevel.gdx.core.layout.Table;

/**
 * 由背景图与边框可以很方便的产生一个带边框的附有背景图的窗口<br>
 * 请注意背景图的尺寸
 * 三个图都是等尺寸的
 */
public class FrameDivision extends Table {

	private FrameDivisionStyle style;
	private EdgesDrawable edgesDrawable;

	/**
	 * Total horizontal and vertical inset of the background; half of it goes on each side.
	 */
	private float offx;
	private float offy;
	public void setOffx(float offx){
		this.offx=offx;
	}
	public void setOffy(float offy){
		this.offy=offy;
	}
	public void setOff(float offx, float offy) {
		setOffx(offx);
		setOffy(offy);
	}
	public FrameDivision(Skin skin) {
		super(skin);
		setStyle(skin.get(FrameDivisionStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
	}

	public FrameDivision(Skin skin, String styleName) {
		super(skin);
		setStyle(skin.get(styleName, FrameDivisionStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
	}

	/**
	 * Replaces any earlier corners; scale multiplies the region's size, so a 16x16 region at scale
	 * 2 gives 32x32 corners.
	 */
	public void setEdgesDrawable(TextureRegion region, float scale) {
		edgesDrawable = new EdgesDrawable(region, scale);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// The batch tint takes the actor colour with its alpha multiplied by parentAlpha, so the
		// background, border and corners fade with the parent.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// For example, a width of 100 with offx 10 draws the background from getX()+5 with a width
		// of 90.
		if (style.backgroud != null) style.backgroud.draw(batch, getX() + offx / 2, getY() + offy / 2, getWidth() - offx, getHeight() - offy);
		if (style.border != null) style.border.draw(batch, getX(), getY(), getWidth(), getHeight());
		if (edgesDrawable != null) edgesDrawable.draw(batch, parentAlpha);

		super.draw(batch, parentAlpha);
	}

	/**
	 * The style for a frame division, see {@link FrameDivision}.
	 * @see FrameDivision
	 */
	static public class FrameDivisionStyle {
		/** Optional. */
		public Drawable border, backgroud;

		public FrameDivisionStyle() {
		}

		public FrameDivisionStyle(Drawable backgroud) {
			this.backgroud = backgroud;

		}

		public FrameDivisionStyle(Drawable border, Drawable backgroud) {
			this.border = border;
			this.backgroud = backgroud;
		}
	}

	public void setStyle(FrameDivisionStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}

	@Override
	public float getPrefWidth() {
		// Only the border counts toward the preferred size; the background and corners do not
		// enlarge it.
		float width = super.getPrefWidth();
		if (style.border != null) width = Math.max(width, style.border.getMinWidth());

		return width;
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.border != null) height = Math.max(height, style.border.getMinHeight());

		return height;
	}

	/**
	 *	边框
	 */
	class EdgesDrawable extends Actor {
		private SpriteDrawable[] spriteDrawables;
		public static final int BOTTOM_LEFT = 0;
		public static final int TOP_RIGHT = 1;
		public static final int TOP_LEFT = 2;
		public static final int BOTTOM_RIGHT = 3;
		private float scale;

		/**
		 * The size is copied from the frame at construction, but draw reads the frame's current
		 * position and size each time.
		 */
		public EdgesDrawable(TextureRegion region, float scale) {
			this.scale = scale;
			setSize(FrameDivision.this.getWidth(), FrameDivision.this.getHeight());
			spriteDrawables = new SpriteDrawable[4];
			// Each corner gets its own Sprite so the flips do not affect one another: the region
			// as given is bottom-left, flipped on both axes for top-right, on y for top-left and
			// on x for bottom-right.
			spriteDrawables[BOTTOM_LEFT] = getSprite(new Sprite(region), false, false);
			spriteDrawables[TOP_RIGHT] = getSprite(new Sprite(region), true, true);
			spriteDrawables[TOP_LEFT] = getSprite(new Sprite(region), false, true);
			spriteDrawables[BOTTOM_RIGHT] = getSprite(new Sprite(region), true, false);
		}

		public SpriteDrawable getSprite(Sprite sprite, boolean flipX, boolean flipY) {
			sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
			sprite.flip(flipX, flipY);
			return new SpriteDrawable(sprite);
		}

		// corners are placed relative to the enclosing frame
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Corners sit flush with the frame's edges: the right corners start at the right edge
			// minus the scaled width and the top corners at the top edge minus the scaled height,
			// so frame x 0, width 200 and a 32-wide corner give x 168.
			spriteDrawables[BOTTOM_LEFT].draw(batch, FrameDivision.this.getX(), FrameDivision.this.getY(), spriteDrawables[BOTTOM_LEFT].getMinWidth() * scale, spriteDrawables[BOTTOM_LEFT].getMinHeight() * scale);
			// Because all four sprites share one region, BOTTOM_RIGHT's width equals TOP_RIGHT's here.
			spriteDrawables[TOP_RIGHT].draw(batch, FrameDivision.this.getX() + FrameDivision.this.getWidth() - spriteDrawables[BOTTOM_RIGHT].getMinWidth() * scale, FrameDivision.this.getY() + FrameDivision.this.getHeight() - spriteDrawables[TOP_RIGHT].getMinHeight() * scale,
					spriteDrawables[TOP_RIGHT].getMinWidth() * scale, spriteDrawables[TOP_RIGHT].getMinHeight() * scale);
			spriteDrawables[TOP_LEFT].draw(batch, FrameDivision.this.getX(), FrameDivision.this.getY() + FrameDivision.this.getHeight() - spriteDrawables[TOP_LEFT].getMinHeight() * scale, spriteDrawables[TOP_LEFT].getMinWidth() * scale,
					spriteDrawables[TOP_LEFT].getMinHeight() * scale);
			spriteDrawables[BOTTOM_RIGHT].draw(batch, FrameDivision.this.getX() + FrameDivision.this.getWidth() - spriteDrawables[BOTTOM_RIGHT].getMinWidth() * scale, FrameDivision.this.getY(),
					spriteDrawables[BOTTOM_RIGHT].getMinWidth() * scale, spriteDrawables[BOTTOM_RIGHT].getMinHeight() * scale);
		}
	}
}
