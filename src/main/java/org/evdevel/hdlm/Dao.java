/*
 * Runs raw SQL against the hdlm.db database held by AssetsDatabaseManager and turns each result
 * row into a JSON object keyed by column name, reading every value as a string.
 */
package org.evdevel.hdlm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

public class Dao {

	/**
	 * This is fetched when the Dao is built, so MainActivity.initDatabase initializes the manager
	 * before it creates the Dao.
	 */
	private SQLiteDatabase session = AssetsDatabaseManager.getManager().getDatabase("hdlm.db");

	public JSONArray getJson(String sql){
		JSONArray jsonarray = null;
		// Null or empty SQL returns null, not an empty array.
		if(sql == null || "".equals(sql)){
			return null;
		}else{
			jsonarray = new JSONArray();
		}
		Cursor cur = session.rawQuery(sql, null);
		cur.moveToFirst();
		while(!cur.isAfterLast()){
			int count = cur.getColumnCount();
			JSONObject jsonobj = new JSONObject();
			for(int i=0;i<count;i++){
				String name = cur.getColumnName(i);
				try {
					jsonobj.put(name, cur.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			jsonarray.put(jsonobj);
			cur.moveToNext();
		}
		cur.close();
		return jsonarray;
	}
}
