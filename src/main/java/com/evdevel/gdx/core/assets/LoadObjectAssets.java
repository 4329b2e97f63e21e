/*
 * Base for one named group of assets. A subclass lists path-to-type entries; loadAssets queues
 * them on the shared AssetManager, finishLoading registers the loaded objects in SkinFactory under
 * their paths, and unloadAssets undoes both. Instances come from create, by class name and no-arg
 * constructor. loaded turns true only in finishLoading, so a group that is merely queued still
 * reports false.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一组资源: 子类在buildAssets中把 文件路径 -> 类型(Skin, TextureAtlas, Music, Sound) 放进assetMaping<br>
 * 载入后以路径为key放进SkinFactory: Skin直接放入，TextureAtlas做成Skin放入，Music、Sound用putMusic、putSound
 */
public abstract class LoadObjectAssets {
	/**
	 * Insertion order is kept, so registration and unloading follow the order buildAssets put
	 * entries in.
	 */
	protected Map<String, Class<?>> assetMaping = new LinkedHashMap<String, Class<?>>();
	protected SkinFactory skinFactory = SkinFactory.getSkinFactory();
	/**
	 * Package-private and set by create right after construction; loadAssets, finishLoading and
	 * unloadAssets all use it.
	 */
	AssetManager assetManager;
	private boolean loaded;

	/**
	 * Returns null, after printing the error, if the class is missing or can't be created as a
	 * LoadObjectAssets.
	 */
	public static LoadObjectAssets create(String name, AssetManager assetManager) {
		LoadObjectAssets objectAssets = null;
		try {
			objectAssets = (LoadObjectAssets) Class.forName(name).newInstance();
			objectAssets.assetManager = assetManager;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objectAssets;
	}

	/**
	 * 填写assetMaping
	 */
	public abstract void buildAssets();

	/**
	 * 把资源放进AssetManager的队列。assetMaping每次重新建立(战斗的地图会变)
	 */
	public void loadAssets() {
		// Cleared first so entries from an earlier build are not queued again; unloadAssets later
		// sees only this latest set.
		assetMaping.clear();
		buildAssets();
		for (Map.Entry<String, Class<?>> entry : assetMaping.entrySet()) {
			assetManager.load(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * AssetManager载入完成后调用: 资源放进SkinFactory，再调用loadTextures
	 */
	void finishLoading() {
		for (Map.Entry<String, Class<?>> entry : assetMaping.entrySet()) {
			String path = entry.getKey();
			Class<?> type = entry.getValue();
			// A type other than these four is still queued and unloaded, but is never put into
			// SkinFactory.
			if (type == Skin.class) {
				skinFactory.putDrawable(path, assetManager.get(path, Skin.class));
			} else if (type == TextureAtlas.class) {
				skinFactory.putDrawable(path, new Skin(assetManager.get(path, TextureAtlas.class)));
			} else if (type == Music.class) {
				skinFactory.putMusic(path, assetManager.get(path, Music.class));
			} else if (type == Sound.class) {
				skinFactory.putSound(path, assetManager.get(path, Sound.class));
			}
		}
		// Set before loadTextures, so a subclass that checks isLoaded there already sees true.
		loaded = true;
		loadTextures();
	}

	/**
	 * 资源已在SkinFactory中，子类在这里取要保存的Drawable
	 */
	protected void loadTextures() {
	}

	/**
	 * 从SkinFactory中移除并卸载这组资源
	 */
	public void unloadAssets() {
		for (Map.Entry<String, Class<?>> entry : assetMaping.entrySet()) {
			String path = entry.getKey();
			Class<?> type = entry.getValue();
			// The Skin made for an atlas is not disposed: that would dispose the atlas, which the
			// AssetManager owns.
			if (type == Skin.class || type == TextureAtlas.class) {
				skinFactory.removeDrawable(path);
			} else if (type == Music.class) {
				skinFactory.removeMusic(path);
			} else if (type == Sound.class) {
				skinFactory.removeSound(path);
			}
			// Skips paths the manager does not hold as loaded, such as ones queued but never
			// finished.
			if (assetManager.isLoaded(path))
				assetManager.unload(path);
		}
		loaded = false;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
