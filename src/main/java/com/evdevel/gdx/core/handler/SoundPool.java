/*
 * Loads sounds through an AssetManager in two steps. load queues each new name once; build then
 * copies the manager's loaded Sound objects into a local map. play and playEx look sounds up in
 * that map and play them at the pool volume. unload releases every queued name and clears both
 * collections.
 */
package com.evdevel.gdx.core.handler;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPool {
	// 音量大小(0-1)
	private float volume = 1;
	private Map<String, Sound> soundMap = new HashMap<String, Sound>();
	private List<String> soundNames = new ArrayList<String>();
	private AssetManager assetManager;

	public SoundPool(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	/**
	 * 载入声音
	 * 
	 * @param soundNames
	 */
	public void load(String... soundNames) {
		for (String soundName : soundNames) {
			try {
				// Duplicate names are queued only once, and soundNames keeps load order.
				if (!this.soundNames.contains(soundName)) {
					assetManager.load(soundName, Sound.class);
					this.soundNames.add(soundName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	public void build(){
		for (String soundName : soundNames) {
			try {
				// A name the manager has not finished loading makes get throw. The error is
				// printed and that name stays out of the map until build runs again.
				soundMap.put(soundName, assetManager.get(soundName,Sound.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 播放
	 * 
	 * @param soundName
	 */
	public void play(String soundName) {
		playEx(soundName);
	}

	/**
	 * 播放
	 * 
	 * @param soundName
	 */
	public Sound playEx(String soundName) {
		// A name that is unknown or not yet built returns null and plays nothing.
		Sound sound = soundMap.get(soundName);
		if(sound != null)
			sound.play(volume);
		return sound;
	}

	public void setVolume(float volume) {
		// Clamps to 0..1: -0.5 becomes 0, and 1.5 becomes 1.
		if (volume < 0)
			volume = 0;
		else if (volume > 1.0f)
			volume = 1;
		this.volume = volume;

	}

	public float getVolume() {
		return volume;
	}

	public void unload() {
		for (String soundName : soundNames) {
			try {
				// Failures are swallowed so one bad name does not stop the remaining unloads.
				assetManager.unload(soundName);
			} catch (Exception e) {
			}
		}
		// The unloaded sounds are disposed, so they are forgotten; load and build bring them back.
		soundMap.clear();
		soundNames.clear();
	}
};
