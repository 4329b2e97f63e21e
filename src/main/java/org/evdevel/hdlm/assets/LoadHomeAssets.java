/*
 * Registers the three atlases under home/ plus the shared card atlas, all as TextureAtlas.
 */
package org.evdevel.hdlm.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.evdevel.gdx.core.assets.LoadObjectAssets;

public class LoadHomeAssets extends LoadObjectAssets{
	public static TextureAtlas atlas_home;
	@Override
	public void buildAssets() {
		assetMaping.put("home/home.pack", TextureAtlas.class);
		
		assetMaping.put("home/homebg.pack", TextureAtlas.class);
		assetMaping.put("home/mapsmall.pack", TextureAtlas.class);
		assetMaping.put("roles/card.pack", TextureAtlas.class);
	}
	/**
	 * Left empty with no super call, so the inherited loadTextures step does nothing for this
	 * asset set.
	 */
	@Override
	protected void loadTextures() {
	}

	
}
