package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 一个骨骼的图片，由Animations每帧更新
 */
public class AnimationImage extends Actor {
	/**
	 * 层次，值大的先画(在后面)
	 */
	public float z;
	private String imageName;
	private TextureRegion region;

	/**
	 * Hidden until the first frame gives it an image.
	 */
	public AnimationImage() {
		setVisible(false);
	}

	/**
	 * Centres the image on (x, y), turns and scales it about its centre. A null name hides it.
	 */
	public void update(DrawData data, String imageName) {
		if (imageName == null) {
			setVisible(false);
			return;
		}
		// The region is looked up again only when the name changes.
		if (!imageName.equals(this.imageName)) {
			this.imageName = imageName;
			region = SkinFactory.getSkinFactory().getDrawable(imageName, TextureRegion.class);
			if (region != null)
				setSize(region.getRegionWidth(), region.getRegionHeight());
		}
		setVisible(region != null);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setPosition(data.x - getWidth() / 2, data.y - getHeight() / 2);
		setRotation(data.rotate);
		setScale(data.scalex, data.scaley);
		setColor(data.color_r, data.color_g, data.color_b, data.color_a);
		z = data.z;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
