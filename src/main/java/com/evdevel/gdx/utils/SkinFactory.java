/*
 * Keeps skins, music and sounds in a single shared registry, each kind in its own map keyed by
 * string. put, remove and get for each map lock that map. Drawable lookup searches every
 * registered skin. getSkin() with no argument reads the key "skin/default.json", so the default
 * skin must have been put under that exact key.
 */
package com.evdevel.gdx.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.Game;

import java.util.HashMap;
import java.util.Map;

/**
 * Skin工厂类
 *
 */
public class SkinFactory {
	/**
	 * Assigned when the class loads, so getSkinFactory hands out this one instance.
	 */
	private static final SkinFactory skinFactory = new SkinFactory();
	private Map<String, Skin> skinsMap = new HashMap<String, Skin>();
	private Map<String, Music> musicMap = new HashMap<String, Music>();
	private Map<String, Sound>  soundMap = new HashMap<String, Sound>();


	private SkinFactory() {

	}

	public static SkinFactory getSkinFactory() {
		if (skinFactory == null) {
			return new SkinFactory();
		}
		return skinFactory;
	}

	/**
	 * Despite its name, this stores a whole Skin under the key.
	 */
	public void putDrawable(String key, Skin value) {
		synchronized (skinsMap) {
			skinsMap.put(key, value);
		}
	}

	public void removeDrawable(String key) {
		synchronized (skinsMap) {
			if (skinsMap.containsKey(key)) {
				skinsMap.remove(key);
			}
		}
	}


	public Skin getSkin(String key) {
		synchronized (skinsMap) {
			return skinsMap.get(key);
		}
	}

	public Drawable getDrawable(String name) {

		return getDrawable(name, Drawable.class);
	}

	@SuppressWarnings("unchecked")
	public <T> T getDrawable(String name, Class<T> type) {
		T ret = null;
		for (Skin skin : skinsMap.values()) {
			try {
				if (skin.getDrawable(name) == null)
					continue;
				if (type == Drawable.class)
					ret = (T) skin.getDrawable(name);
				else if (type == TextureRegion.class)
					ret = (T) skin.getRegion(name);
				else if (type == NinePatch.class)
					ret = (T) skin.getPatch(name);
				else if (type == Sprite.class)
					ret = (T) skin.getSprite(name);
				else
					continue;
			} catch (Exception e) {
				continue;
			}
			// Reached only after a value was fetched for a handled type.
			break;

		}
		return ret;
	}

	public Skin getSkin() {
		return getSkin("skin/default.json");
	}

	public void putMusic(String key, Music value) {
		synchronized (musicMap) {
			musicMap.put(key, value);
		}
	}

	public void removeMusic(String key) {
		synchronized (musicMap) {
			if (musicMap.containsKey(key)) {
				musicMap.remove(key);
			}
		}
	}

	public Music getMusic(String name) {
		synchronized (musicMap) {
			return musicMap.get(name);
		}
	}

	public void putSound(String key, Sound value) {
		synchronized (soundMap) {
			soundMap.put(key, value);
		}
	}

	public void removeSound(String key) {
		synchronized (soundMap) {
			if (soundMap.containsKey(key)) {
				soundMap.remove(key);
			}
		}
	}

	public void playSound(String name){
		synchronized (soundMap) {
			Sound sound = soundMap.get(name);
			if(sound !=null){
				// Plays at the volume returned by getEffect(). An unknown name does nothing.
				sound.play(Game.getIntance().getEffect());
			}
		}
	}


}
