/*
 * Registers in the inherited assetMaping every texture atlas a fight uses, each keyed by path to
 * TextureAtlas: the current map's atlas, the card and fight atlases, and a fixed list of effect
 * atlases.
 */
package org.evdevel.hdlm.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.evdevel.gdx.core.assets.LoadObjectAssets;

import org.evdevel.hdlm.utils.Singleton;

public class LoadFightingAssets extends LoadObjectAssets{

	@Override
	public void buildAssets() {
		// The map path is built from the current map held in Singleton, so that value must be set
		// before buildAssets runs; if getCurMap() gives 3 the key is map/map_3.pack.
		assetMaping.put("map/map_"+Singleton.getIntance().getCurMap()+".pack", TextureAtlas.class);
		assetMaping.put("roles/card.pack", TextureAtlas.class);
		assetMaping.put("core/fight.pack", TextureAtlas.class);
		
	
		assetMaping.put("effects/hudun.pack", TextureAtlas.class);
		assetMaping.put("effects/zhanshi.pack", TextureAtlas.class);
		assetMaping.put("effects/duwu.pack", TextureAtlas.class);
		assetMaping.put("effects/cike.pack", TextureAtlas.class);
		assetMaping.put("effects/lieshoubaozha.pack", TextureAtlas.class);
		assetMaping.put("effects/miaozhun.pack", TextureAtlas.class);
		assetMaping.put("effects/fashi.pack", TextureAtlas.class);
		assetMaping.put("effects/zhiliao.pack", TextureAtlas.class);
		assetMaping.put("effects/fanshe.pack", TextureAtlas.class);
		assetMaping.put("effects/shandian.pack", TextureAtlas.class);
		assetMaping.put("effects/lieshou2.pack", TextureAtlas.class);
		assetMaping.put("effects/cike2.pack", TextureAtlas.class);
	}

	
}
