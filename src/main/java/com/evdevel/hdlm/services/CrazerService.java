/*
 * Serves the level-leader event. The crazers request returns a leader list together with every
 * lv_huodong row. The prize request pays a fixed reward after checking the caller's unclaimed row
 * in lv_huodong, ta_huodong or jjc_huodong, chosen by type.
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

/**
 * 狂热领袖活动 相关服务
 */
@Service
public class CrazerService extends BaseService{

	private JSONObject jsonObject;
	
	@Request("crazers")
	public void Crazer(@HReq HRequset request,@SrcParam int  x){
		JSONObject crazerObject=new JSONObject();
		try {
			crazerObject.put("crazer",getCrazer());
			JSONArray huodong = get("select * from lv_huodong");
			crazerObject.put("huodong", huodong);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.response("crazers",crazerObject);
	}
	
	/**
	 * If the first lv_huodong row has user_id 0, this lists the top three players by lev, each
	 * with one card whose position is non-zero. Otherwise it lists the players named in lv_huodong
	 * in its id order. On JSONException it returns an empty array.
	 */
	private JSONArray getCrazer(){
		JSONArray  crazerArray=new JSONArray();
		JSONArray array = get("select * from lv_huodong");
		try {
			if(array.getJSONObject(0).getInt("user_id")==0){
				crazerArray=get("select user_cards.*,user_cards.id u_id,user.id,`user`.nickname,`user`.lev from user_cards ,user  where user_cards.user_id=user.id AND user_cards.card_position!=0 GROUP BY user.id order by user.lev desc limit 0,3");
			}else{
				crazerArray=get("select a.*,`user`.nickname,`user`.lev ,lv_huodong.id from (select user_cards.* from user_cards where user_cards.card_position!=0 GROUP BY user_id)a INNER JOIN `user` ON `user`.id = a.user_id INNER JOIN lv_huodong on `user`.id =  lv_huodong.user_id ORDER BY lv_huodong.id ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return crazerArray;
		
	}
	
	/**
	 * Type 0 uses lv_huodong, 1 uses ta_huodong and 2 uses jjc_huodong. The credit runs only when
	 * the caller has an unclaimed row there, and that table's lingqu is then set to 1 for the
	 * caller.
	 */
	@Request("crazer_getPrizeByUserId")
	public void getPrizeByUserId(@HReq HRequset request,@SrcParam JSONObject obj){
		try {
			String s = "";
			int type = obj.getInt("type");
			switch (type) {
			case 0:
				s = "lv_huodong";
				break;
			case 1:
				s = "ta_huodong";
				break;
			case 2: 
				s = "jjc_huodong";
				break;
			}
			// only a player on the board whose prize is not yet claimed gets it
			boolean isGet = query("select id from "+s+" where lingqu=0 and user_id=?", getUser_id(request)).size()>0
					&& set("update user set huizhang_2=huizhang_2+10,hcoin=hcoin+10,mcoin=mcoin+10000 where id="+getUser_id(request)); 
			set("update "+s+" set lingqu =1 where user_id="+getUser_id(request));
			// The response is true only if the row check and the credit both succeeded. If type is
			// missing, JSONException is printed and nothing is sent.
			request.response("crazer_getPrizeByUserId", isGet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
