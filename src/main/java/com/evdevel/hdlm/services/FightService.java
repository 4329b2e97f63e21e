/*
 * Handles battle-result requests from a logged-in client and writes the outcome to the user and
 * user_cards tables, replying with a JSON object whose code is 0 when the writes succeeded and 1
 * otherwise. fightover and saodang first push the client's card state through updateCardsInfo,
 * then insert any new cards from zhanlipin, then overwrite the user's stat columns with the values
 * sent; a failed card update skips both later steps. jjc and ta update only user rows, and
 * getEnmeyCards only reads cards. Every handler finds the current user through
 * getCurrentJsonObject(request) and sends no reply when a JSONException is thrown.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.hdlm.utils.Tools;
import com.evdevel.mina.handler.HRequset;

@Service
public class FightService extends BaseService {

	@Request("fightover")
	public void fightover(@HReq HRequset request, @SrcParam JSONObject object) {
		try {
			JSONObject obj = new JSONObject();
			// The acting user comes from the session object, not the payload; the numeric fields
			// are all read before the first write, so a missing one throws before anything
			// changes.
			int user_id = getCurrentJsonObject(request).getInt("id");
			int mcoin = object.getInt("mcoin");
			int exp = object.getInt("exp");
			int lev = object.getInt("lev");
			int zhanli = object.getInt("zhanli");
			int progress = object.getInt("progress");
			// isteach is optional; when present it is written at once and echoed back, even if the
			// later card or stat updates fail and code ends up 1.
			if (object.has("isteach")) {
				int isteach = object.getInt("isteach");
				String sql = "update user set isteach = " + isteach + " where id=" + user_id;
				set(sql);
				obj.put("isteach", isteach);
			}
			JSONArray cardsInfo = object.getJSONArray("cardsInfo");
			JSONArray zhanliArray = object.getJSONArray("zhanlipin");

			// The card batch gates the rest: if it fails, no new cards are inserted and no stats
			// are written, while an empty cardsInfo counts as success.
			if (updateCardsInfo(cardsInfo, user_id)){
			if (zhanliArray.size() > 0) {
				for (int i = 0; i < zhanliArray.size(); i++) {
					JSONObject jsonObject = zhanliArray.getJSONObject(i);
					int card_level = jsonObject.getInt("card_level");
					// Starting exp for a new card comes from a table indexed by level minus one,
					// so card_level must be between 1 and the table length; level 3 reads
					// card_exp[2], and a negative entry is stored as 0.
					int card_exp = Tools.card_exp[card_level - 1];
					if (card_exp < 0) {
						card_exp = 0;
					}
					// Each reward card becomes its own INSERT whose result is ignored, so a failed
					// insert does not change code.
					String s = "(" + card_exp + "," + jsonObject.getInt("card_id") + "," + card_level + "," + user_id + ")";
					set("insert into user_cards(card_exp,card_id,card_level,user_id) values " + s);
				}
			}

			// Stats are overwritten with the client's values, not added to, so the client must
			// send totals; code reflects only this update.
			boolean set = set("update user set mcoin = " + mcoin + ",lev=" + lev + ",progress=" + progress + ",exp=" + exp + ",zhanli=" + zhanli + " where id=" + user_id);
			if (set) {
				obj.put("code", 0);
			} else {
				obj.put("code", 1);
			}
			} else {
				obj.put("code", 1);
			}
			request.response("fightover", obj);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow and gating as fightover but without isteach or progress, and it also overwrites
	 * hcoin and saodangCount with the sent values.
	 */
	@Request("saodang")
	public void saodang(@HReq HRequset request, @SrcParam JSONObject object) {
		try {
			int user_id = getCurrentJsonObject(request).getInt("id");
			int mcoin = object.getInt("mcoin");
			int exp = object.getInt("exp");
			int lev = object.getInt("lev");
			int zhanli = object.getInt("zhanli");
			int hcoin = object.getInt("hcoin");
			int saodangCount = object.getInt("saodangCount");

			JSONArray cardsInfo = object.getJSONArray("cardsInfo");
			JSONArray zhanliArray = object.getJSONArray("zhanlipin");
			boolean isupdateCard = updateCardsInfo(cardsInfo, user_id);
			JSONObject obj = new JSONObject();
			if (isupdateCard) {
				if (zhanliArray.size() > 0) {
					for (int i = 0; i < zhanliArray.size(); i++) {
						JSONObject jsonObject = zhanliArray.getJSONObject(i);
						int card_level = jsonObject.getInt("card_level");
						int card_exp = Tools.card_exp[card_level - 1];
						if (card_exp < 0) {
							card_exp = 0;
						}
						String s = "(" + card_exp + "," + jsonObject.getInt("card_id") + "," + card_level + "," + user_id + ")";
						set("insert into user_cards(card_exp,card_id,card_level,user_id) values " + s);
					}
				}
				boolean set = set("update user set mcoin = " + mcoin + ",lev=" + lev + ",hcoin=" + hcoin + ",saodangCount=" + saodangCount + ",exp=" + exp + ",zhanli=" + zhanli + " where id=" + user_id);
				if (set) {
					obj.put("code", 0);
				} else {
					obj.put("code", 1);
				}
			} else {
				obj.put("code", 1);
			}
			request.response("saodang", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only a win reads enemyId and mcoin; a loss just increments lose and jjc_count and leaves
	 * ownjjc out of the reply.
	 */
	@Request("jjc")
	public void jjc(@HReq HRequset request, @SrcParam JSONObject object) {
		try {
			JSONObject obj = new JSONObject();
			int user_id = getCurrentJsonObject(request).getInt("id");
			boolean iswin = object.getBoolean("iswin");
			if (iswin) {
				int enemyId = object.getInt("enemyId");
				JSONObject ownobj = getUniqueResult("select jjc from user where id=" + user_id);
				JSONObject enemyobj = getUniqueResult("select jjc from user where id=" + enemyId);
				int mcoin = object.getInt("mcoin");
				// When the user's jjc value is greater than the enemy's, the two values swap: own
				// 15 and enemy 8 leave the user at 8, the enemy at 15, and ownjjc at 8. Otherwise
				// only the counters and mcoin change and ownjjc reports the unchanged value.
				if (ownobj.getInt("jjc") > enemyobj.getInt("jjc")) {
					// mcoin is added here, whereas fightover overwrites it.
					boolean set = set("update user set win =win+1 ,jjc_count = jjc_count+1,mcoin = mcoin+" + mcoin + " ,jjc= " + enemyobj.getInt("jjc") + " where id = " + user_id);
					boolean set2 = set("update user set jjc= " + ownobj.getInt("jjc") + " where id = " + enemyId);
					obj.put("ownjjc", enemyobj.getInt("jjc"));
					// code is 0 only when both rows were updated.
					if (set && set2) {
						obj.put("code", 0);
					} else {
						obj.put("code", 1);
					}
				} else {
					boolean set = set("update user set win =win+1 ,jjc_count = jjc_count+1,mcoin = mcoin+" + mcoin + " where id = " + user_id);
					obj.put("ownjjc", ownobj.getInt("jjc"));
					if (set) {
						obj.put("code", 0);
					} else {
						obj.put("code", 1);
					}
				}

			} else {
				boolean set = set("update user set lose =lose+1 ,jjc_count = jjc_count+1 where id = " + user_id);
				if (set) {
					obj.put("code", 0);
				} else {
					obj.put("code", 1);
				}
			}

			request.response("jjc", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A loss resets pata to 0; a win stores the sent pata and may bump one huizhang_ column.
	 */
	@Request("ta")
	public void ta(@HReq HRequset request, @SrcParam JSONObject object) {
		try {
			JSONObject obj = new JSONObject();
			int user_id = getCurrentJsonObject(request).getInt("id");
			boolean iswin = object.getBoolean("iswin");
			if (object.has("isteach")) {
				int isteach = object.getInt("isteach");
				String sql = "update user set isteach = " + isteach + " where id=" + user_id;
				set(sql);
				obj.put("isteach", isteach);
			}

			if (iswin) {
				int pata = object.getInt("pata");
				int huizhang = object.getInt("huizhang");
				boolean set = false;
				// huizhang -1 means no column to bump; any other value n picks the column by name,
				// so huizhang 2 runs huizhang_2 = huizhang_2+1, and n must name an existing
				// huizhang_ column.
				if (huizhang == -1) {
					set = set("update user set pata =" + pata + " where id = " + user_id);
				} else {
					set = set("update user set pata =" + pata + " ,huizhang_" + huizhang + " = huizhang_" + huizhang + "+1" + " where id = " + user_id);
				}
				// pata is echoed only on a win; the loss reply carries code and, if sent, isteach.
				obj.put("pata", pata);
				if (set) {
					obj.put("code", 0);
				} else {
					obj.put("code", 1);
				}
			} else {
				boolean set = set("update user set pata=0 where id = " + user_id);
				if (set) {
					obj.put("code", 0);
				} else {
					obj.put("code", 1);
				}
			}

			request.response("ta", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Request("getEnmeyCards")
	public void getEnmeyCards(@HReq HRequset request, @SrcParam int enemyId){
		try {
			getCurrentJsonObject(request).getInt("id");
			// Only the enemy's cards with a positive card_position are returned, as a raw row
			// array with no code field.
			JSONArray jsonArray = get("select * from user_cards where user_id="+enemyId+" and card_position >0");
			request.response("getEnmeyCards", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes every card in cardsInfo with one UPDATE that uses a CASE id expression per column,
	 * limited to rows whose user_id matches. Cards id 5 exp 100 and id 7 exp 40 give card_exp =
	 * CASE id WHEN 5 THEN 100 WHEN 7 THEN 40 END with where id in(5,7). Returns the result of set,
	 * or true for an empty array without querying.
	 */
	public static boolean updateCardsInfo(JSONArray cardsInfo, int user_id) throws JSONException {
		if (cardsInfo.size() > 0) {
			String card_exp = "";
			String card_level = "";
			String card_skill = "";
			String card_quality = "";
			String card_skill_lev = "";
			String card_position = "";
			String card_star = "";
			String id = "";

			for (int i = 0; i < cardsInfo.size(); i++) {
				JSONObject cardInfo = cardsInfo.getJSONObject(i);

				// Each card needs id and all seven fields, so a missing one throws before any SQL
				// runs; if an id repeats, the first WHEN for it decides the value.
				card_exp = card_exp + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_exp");
				card_level = card_level + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_level");
				card_skill = card_skill + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_skill");
				card_quality = card_quality + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_quality");
				card_skill_lev = card_skill_lev + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_skill_lev");
				card_position = card_position + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_position");
				card_star = card_star + " WHEN " + cardInfo.getInt("id") + " THEN " + cardInfo.getInt("card_star");

				// The last id gets no trailing comma so the in( ) list stays valid.
				if (i == cardsInfo.size() - 1) {
					id = id + cardInfo.getInt("id");
				} else {
					id = id + cardInfo.getInt("id") + ",";
				}
			}
			// Each CASE is closed only after the loop, so every column expression lists all cards.
			card_exp = card_exp + " END ";
			card_level = card_level + " END ";
			card_skill = card_skill + " END ";
			card_quality = card_quality + " END ";
			card_skill_lev = card_skill_lev + " END ";
			card_position = card_position + " END ";
			card_star = card_star + " END ";

			String sql = "UPDATE user_cards SET card_exp = CASE id " + card_exp + ",card_level = CASE id" + card_level + ",card_skill = CASE id" + card_skill + ",card_quality = CASE id" + card_quality + ",card_skill_lev = CASE id" + card_skill_lev + ",card_position = CASE id" + card_position + ",card_star = CASE id" + card_star + " where id in("
					+ id + ") and user_id=" + user_id;
			return set(sql);

		}
		return true;
	}
}
