/*
 * Callbacks into the host platform that the game core uses for payment, sound, toasts, exiting,
 * loading JSON configuration and starting a database.
 */
package com.evdevel.gdx.core.handler;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.Map;

public interface BridgeListener {

	public void pay(String id);

	public void payCallBack(String result);

	public void playSound(String name);

	public void showToast(String msg);

	public void exitGame();
	/**
	 * 加载配置文件
	 * @param filename
	 * @return
	 */
	public JSONArray getJson(String filename);

	public void initDatabase();

	/**
	 * Generic over the map's key type, which is given by ckey. JSON parsing failures come back as
	 * JSONException.
	 */
	public <T> Map<T, JSONObject> getMapForJson(String path, String key,
			Class<T> ckey) throws JSONException;

}
