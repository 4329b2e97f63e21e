/*
 * Serves a view built from the ta_huodong table and grants its prize. towerSupers replies with the
 * raw ta_huodong rows under huodong and, under towerSuper, one positioned card row per user joined
 * with nickname and lev; ts_getPrizeByUserId adds fixed amounts to huizhang_2, hcoin and mcoin,
 * then marks the user's ta_huodong rows claimed.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;

@Service
public class TowerSuperService extends BaseService {

	//打开爬塔超级活动界面
	@Request("towerSupers")
	public void towerSuper(@HReq HRequset request,@SrcParam int x) {
		JSONObject towerSuperObject = new JSONObject();
		try {
			towerSuperObject.put("towerSuper", getTowerSuper());
			JSONArray huodong = get("select * from ta_huodong");
			towerSuperObject.put("huodong", huodong);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.response("towerSupers", towerSuperObject);
	}

	private JSONArray getTowerSuper() {
		JSONArray crazerArray = new JSONArray(); 
		JSONArray array = get("select * from ta_huodong");
		try {
			//活动表无人时按爬塔记录取前三名，否则取活动表中的玩家
			if(array.getJSONObject(0).getInt("user_id")==0){
			 // If the first ta_huodong row has user_id 0, the list is the top three users by
			 // pata_record, each with one card whose card_position is not 0.
			 crazerArray = get("select user_cards.*,user_cards.id u_id,user.id,`user`.nickname,`user`.lev from user_cards ,user  where user_cards.user_id=user.id AND user_cards.card_position!=0 GROUP BY user.id order by user.pata_record desc limit 0,3");
			}else {
				 // Otherwise each player in ta_huodong gets one positioned card row, in
				 // ta_huodong.id order.
				 crazerArray = get("select a.*,`user`.nickname,`user`.lev ,ta_huodong.id from (select user_cards.* from user_cards where user_cards.card_position!=0 GROUP BY user_id)a INNER JOIN `user` "
				 		+ "ON `user`.id = a.user_id INNER JOIN ta_huodong on "
				 		+ "`user`.id =  ta_huodong.user_id ORDER BY ta_huodong.id ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return crazerArray;
	}
		// 领取奖励 
		@Request("ts_getPrizeByUserId")
		public void updateGetByUserId(@HReq HRequset request) {
			// only a player on the board whose prize is not yet claimed gets it
			boolean isGet = query("select id from ta_huodong where lingqu=0 and user_id=?", getUser_id(request)).size() > 0
					&& set("update user set huizhang_2=huizhang_2+10,hcoin=hcoin+10,mcoin=mcoin+10000 where id=" + getUser_id(request));
			set("update ta_huodong set lingqu =1 where user_id="+getUser_id(request));
			// The reply is the bare boolean; lingqu is set to 1 after the check even when nothing
			// was granted.
			request.response("ts_getPrizeByUserId", isGet);
		}
}
