/*
 * Shows the "zhucheng" image with a Rolling layer behind it, made of two "yun" regions drifting at
 * 20 px/s across a 960 px span. draw paints the rolling layer before the image, so the image
 * covers it where they overlap. act advances both.
 */
package org.evdevel.hdlm.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.utils.SkinFactory;

public class HomeBackgroud extends Image {
	private Rolling rolling = new Rolling((TextureAtlas.AtlasRegion)SkinFactory.getSkinFactory().getDrawable("yun", TextureRegion.class),
			(TextureAtlas.AtlasRegion)SkinFactory.getSkinFactory().getDrawable("yun", TextureRegion.class), 20, 960);

	public HomeBackgroud() {
		super(SkinFactory.getSkinFactory().getDrawable("zhucheng"));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(rolling != null)
			rolling.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(rolling != null){
			rolling.act(delta);
		}
	}
}
