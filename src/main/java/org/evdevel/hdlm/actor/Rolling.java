/*
 * Scrolls two atlas regions leftward side by side, with the second starting one width to the right
 * of the first. When either region passes −width, it jumps behind the other, so the two form an
 * endless strip.
 */
package org.evdevel.hdlm.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 主城中的飘动的云
 *
 */
public class Rolling extends Actor {

	private TextureAtlas.AtlasRegion fregion;
	private TextureAtlas.AtlasRegion sregion;
	private float foffx;
	private float soffx;
	private float  v;
	private float width;

	public Rolling(TextureAtlas.AtlasRegion fregion , TextureAtlas.AtlasRegion sregion, float v,float width) {
		this.width = width;
		this.v = v;
		this.foffx = 0;
		this.soffx = this.width;
		this.fregion = fregion;
		this.sregion = sregion;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draws at each region's packed offset plus its scroll offset. The actor's own position is
		// not used.
		batch.draw(fregion, fregion.offsetX + foffx, fregion.offsetY, fregion.getRegionWidth(), fregion.getRegionHeight());
		batch.draw(sregion, sregion.offsetX + soffx, sregion.offsetY, sregion.getRegionWidth(),sregion.getRegionHeight());
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// The step uses the frame time from Gdx.graphics rather than the delta passed in. At v =
		// 20 and a 1/60 s frame, that is about 0.33 px.
		float s = v * Gdx.graphics.getDeltaTime();
		foffx -= s;
		soffx -= s;

		// With width 960, once foffx reaches −960 it moves to soffx + 959. The −1 overlaps the two
		// regions by one pixel, so no gap shows.
		if (foffx <= -width)
			foffx = soffx + width - 1;

		if (soffx <= -width)
			soffx = foffx + width - 1;
	}
}
