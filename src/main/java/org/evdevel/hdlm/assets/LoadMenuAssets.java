/*
 * Registers three menu atlases and, once textures are loaded, caches two drawables from them in
 * static fields for other code to read.
 */
package org.evdevel.hdlm.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.assets.LoadObjectAssets;

public class LoadMenuAssets extends LoadObjectAssets{
	public static Drawable fighter,bg;
	@Override
	public void buildAssets() {
		assetMaping.put("menu/test.pack", TextureAtlas.class);
		assetMaping.put("menu/menu.pack", TextureAtlas.class);
		assetMaping.put("menu/bg.pack", TextureAtlas.class);
	}
	@Override
	protected void loadTextures() {
		// The inherited step runs first, then the two drawables are looked up by name; fighter and
		// bg stay null until this method has run.
		super.loadTextures();
	fighter = skinFactory.getDrawable("fighter_women");
	bg = skinFactory.getDrawable("12");
	}
}
