/*
 * Checks, through the AssetManager's queued-asset count, that unload leaves nothing queued and
 * that a later load of the same path queues it again.
 */
package com.evdevel.gdx.core.handler;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.assets.AssetManager;

import org.junit.Test;

public class SoundPoolTest {

	/** After unload the same sounds are queued again by load. */
	@Test
	public void unloadedSoundsLoadAgain() {
		AssetManager assetManager = new AssetManager();
		SoundPool pool = new SoundPool(assetManager);
		pool.load("sound/a.ogg");
		pool.unload();
		assertEquals(0, assetManager.getQueuedAssets());
		pool.load("sound/a.ogg");
		assertEquals(1, assetManager.getQueuedAssets());
	}
}
