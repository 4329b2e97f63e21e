/*
 * Loading overlay built from GameManager's atlas_load, so it can only be constructed after
 * initFirstAssets has created that atlas. The constructor adds a full-size background and a bar
 * frame, draw paints the bar region on top, and update resizes that region to show progress.
 */
package org.evdevel.hdlm.cores;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.handler.Loading;

/**
 * 游戏加载界面
 */
public class GameLoading extends Loading{
	
	protected TextureAtlas.AtlasRegion progressRegion;
	protected int width;
	protected Image progressBg;
	
	public GameLoading() { 
			Image image = new Image(GameManager.getIntance_2().atlas_load.findRegion("menubackground"));
			image.setSize(getWidth(), getHeight());
			addActor(image);
			
			progressBg = new Image(GameManager.getIntance_2().atlas_load.findRegion("133"));
			progressRegion = GameManager.getIntance_2().atlas_load.findRegion("134");
			// The region's original width is kept as the full bar length, because update later
			// overwrites the region width.
			width = progressRegion.getRegionWidth();
			progressBg.setPosition((Constant.BASE_WIDTH - width) / 2 - 33, 50);
			addActor(progressBg);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// 绘制加载条
		batch.draw(progressRegion,(Constant.BASE_WIDTH - width) / 2 + 6,58);
	}

  @Override
public void update(float index) {
		// index is capped at 1 so the bar never exceeds full length; with width 400, index 0.25
		// gives 100 pixels and 1.5 gives 400.
		progressRegion.setRegionWidth((int) (Math.min(1, index) * width));
	}

}
