/*
 * Builds the arena event view and grants its prize. requestCompest pairs the player list from
 * getCompest with every jjc_huodong row. The prize handler credits the caller only if jjc_huodong
 * holds an unclaimed row for them, and then marks their rows claimed.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;

@Service
public class CompestService extends BaseService{
	@Request("requestCompest")
	public void Compest(@HReq HRequset request,@SrcParam int  x){
		JSONObject compestObject=new JSONObject();
		try {
			compestObject.put("compest",getCompest());
			JSONArray huodong = get("select * from jjc_huodong");
			compestObject.put("huodong", huodong);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.response("requestCompest",compestObject);
	}
	
	/**
	 * If the first jjc_huodong row has user_id 0, this lists the top three players by jjc, each
	 * with one card whose position is non-zero. Otherwise it lists the players named in
	 * jjc_huodong in its id order. On JSONException it returns an empty array.
	 */
	private JSONArray getCompest(){
		JSONArray  crazerArray=new JSONArray();
		JSONArray array = get("select * from jjc_huodong");
		try {
			if(array.getJSONObject(0).getInt("user_id")==0){
				crazerArray=get("select user_cards.*,user_cards.id u_id,user.id,`user`.nickname,`user`.lev from user_cards ,user  where user_cards.user_id=user.id AND user_cards.card_position!=0 GROUP BY user.id order by user.jjc desc limit 0,3");
			}else{
				crazerArray=get("select a.*,`user`.nickname,`user`.lev ,jjc_huodong.id from (select user_cards.* from user_cards where user_cards.card_position!=0 GROUP BY user_id)a INNER JOIN `user` ON `user`.id = a.user_id INNER JOIN jjc_huodong on `user`.id =  jjc_huodong.user_id ORDER BY jjc_huodong.id ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return crazerArray;
	}
	
	/**
	 * Credits 10 huizhang_2, 10 hcoin and 10000 mcoin, then responds with a boolean. The && skips
	 * the credit when the caller has no unclaimed row, and lingqu is set to 1 for the caller's
	 * rows in every case.
	 */
	@Request("comp_getPrizeByUserId")
	public void updateGetByUserId(@HReq HRequset request,@Param("userId")int userId){
		// only a player on the board whose prize is not yet claimed gets it
		boolean isGet = query("select id from jjc_huodong where lingqu=0 and user_id=?", getUser_id(request)).size()>0
				&& set("update user set huizhang_2=huizhang_2+10,hcoin=hcoin+10,mcoin=mcoin+10000 where id="+getUser_id(request)); 
		set("update jjc_huodong set lingqu =1 where user_id="+getUser_id(request));
		request.response("comp_getPrizeByUserId", isGet);
	}
}
