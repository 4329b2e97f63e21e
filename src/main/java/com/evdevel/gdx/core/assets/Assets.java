package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.evdevel.gdx.core.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源组的载入和卸载。stated即statedAssets的下标:<br>
 * 0 公共资源(常驻，直到退出)，第一次进入菜单时与菜单资源一起载入<br>
 * 1 菜单，2 战斗，3 主城
 */
public class Assets extends BaseAssets {
	public static List<LoadObjectAssets> statedAssets;

	private AssetManager assetManager;
	/**
	 * 当前的资源组(不是公共资源)，unloadAssets卸载它
	 */
	private LoadObjectAssets curAssets;
	private List<LoadObjectAssets> loadingAssets = new ArrayList<LoadObjectAssets>();
	private LoadEventListener loadEventListener;
	private boolean loaded;

	public Assets() {
		assetManager = new AssetManager();
		statedAssets = new ArrayList<LoadObjectAssets>();
		// The order is that of the stated numbers the screens ask for, not that of Constant.
		String[] names = { Constant.PUB, Constant.MENU, Constant.FIGHT, Constant.HOME };
		for (String name : names) {
			statedAssets.add(LoadObjectAssets.create(name, assetManager));
		}
	}

	@Override
	public void setStated(int stated, LoadEventListener loadEventListener) {
		this.loadEventListener = loadEventListener;
		loaded = false;
		LoadObjectAssets pub = statedAssets.get(0);
		if (!pub.isLoaded() && !loadingAssets.contains(pub)) {
			pub.loadAssets();
			loadingAssets.add(pub);
		}
		curAssets = statedAssets.get(stated == 0 ? 1 : stated);
		curAssets.loadAssets();
		loadingAssets.add(curAssets);
	}

	/**
	 * Reports progress until the AssetManager is done, then registers the loaded sets and waits
	 * for isFinish before calling loadFinish once.
	 */
	@Override
	public void loading() {
		if (loadEventListener == null)
			return;
		if (!loaded) {
			loaded = assetManager.update();
			if (loaded) {
				// Public assets first, so a set's loadTextures can find them too.
				for (LoadObjectAssets objectAssets : loadingAssets) {
					objectAssets.finishLoading();
				}
				loadingAssets.clear();
			}
			loadEventListener.getProgress(loaded ? 1 : assetManager.getProgress());
		}
		if (loaded && loadEventListener.isFinish()) {
			LoadEventListener listener = loadEventListener;
			loadEventListener = null;
			listener.loadFinish();
		}
	}

	@Override
	public void unloadAssets() {
		if (curAssets != null) {
			curAssets.unloadAssets();
			curAssets = null;
		}
	}

	@Override
	public void setState() {
		loadEventListener = null;
		loadingAssets.clear();
		loaded = false;
	}
}
