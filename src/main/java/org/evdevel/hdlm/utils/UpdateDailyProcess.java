/*
 * Sends an "updateDaily" message with the given type and num through the game's send on a new
 * thread, so callers never wait; errors are only printed.
 */
package org.evdevel.hdlm.utils;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.Game;

public class UpdateDailyProcess {
	
	static boolean success;
	public static void update(final int type, final int num) {
		new Thread() {
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("type", type);
					data.put("num", num);
					Game.getIntance().send("updateDaily", data);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
}
