/*
 * Handles a logged-in player's card requests: listing owned cards in two card_id ranges, buying,
 * merging, upgrading, dismantling, teaching a skill, and a paid shop refresh. Each handler reads
 * fields from the request JSON and runs SQL on user_cards and user through the BaseService
 * helpers. Every statement is limited to the getUser_id of the request. Handlers answer under
 * their request name, with either rows or a JSON object whose code is 0 on success and 1
 * otherwise, and they pay or refund with the huizhang_0..3, hcoin and mcoin columns of user.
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

import org.evdevel.hdlm.utils.ToolUtils;

@Service
public class CardsService extends BaseService{
	
	/** 商城钻石卡牌 11..22 的价格, 同 CardShopAdapter */
	private static final int[] diamond = { 50, 60, 50, 60, 60, 50, 80, 60, 80, 60, 100, 100 };
	
	/**
	 * Returns the player's rows with card_id 1 through 10 as an array; obj is not read.
	 */
	@Request("getFromCards")	//卡牌界面  获取低级卡牌数据
	public void getFromCards(@HReq HRequset requset,@SrcParam JSONObject obj){
		JSONArray array = get("select * from user_cards where card_id>0 and card_id<11 and user_id="+getUser_id(requset));
		requset.response("getFromCards",array);
	}
	
	/**
	 * Returns the player's rows with card_id 23 through 38 inclusive.
	 */
	@Request("getlittleCards")
	public void getlittleCards(@HReq HRequset requset, @SrcParam JSONObject obj){
		JSONArray array = get("select * from user_cards where card_id>22 and card_id<39 and user_id="+getUser_id(requset));
		requset.response("getlittleCards",array);
	}
	
	/**
	 * Charges the player and then inserts one new card row. Type 0 charges the huizhang column of
	 * the requested quality (0→10, 1→20, 2→40, 3→200). Any other type charges hcoin from diamond.
	 */
	@Request("sellCards")
	public void SellCards(@HReq HRequset requset,@SrcParam JSONObject obj){
		try {
			JSONObject j = new JSONObject();
			int card_id = obj.getInt("card_id");
			int quality = obj.getInt("quality");
			int type = obj.getInt("type");
			int newId = -1;
			boolean isCost = false;
			// A quality outside 0..3 matches no case, so isCost stays false and no card is
			// created.
			if(type==0){
				switch (quality) {
				case 0:
					 isCost = set("update user set huizhang_0=huizhang_0-10 where id="+getUser_id(requset));
					break;
				case 1:
					isCost = set("update user set huizhang_1=huizhang_1-20 where id="+getUser_id(requset));
					break;
					
				case 2:
					isCost = set("update user set huizhang_2=huizhang_2-40 where id="+getUser_id(requset));
					break;
				case 3:
					isCost = set("update user set huizhang_3=huizhang_3-200 where id="+getUser_id(requset));
					 break;
				}
			}else if(card_id>10&&card_id<23){
				isCost = set("update user set hcoin=hcoin-"+diamond[card_id-11]+" where id="+getUser_id(requset));
			}
			// The insert happens only when the charge statement reported success.
			if(isCost){
				if(type==0){
					newId = insert("insert into user_cards(card_id,card_quality,user_id) values("+card_id+","+quality+","+getUser_id(requset)+")");
				}else{
					// A non-zero type always stores quality 3 and ignores the quality field.
					newId = insert("insert into user_cards(card_id,card_quality,user_id) values("+card_id+","+3+","+getUser_id(requset)+")");
				}
			}
			
			// This runs even when newId is still -1, but its row is sent only when newId>0 and the
			// charge succeeded.
			JSONObject jo =getUniqueResult("select * from user_cards where user_id="+getUser_id(requset)+" and id = "+newId);
			if(newId>0&&isCost){
				j.put("code", 0);
				j.put("new", jo);
			}else{
				j.put("code", 1);
			}
			requset.response("sellCards",j);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Counts the player's cards with the same card_id, leaving out row id, and responds with one
	 * object holding the count(*) column. If an exception occurs, nothing is sent.
	 */
	@Request("getOtherCount")	//获取其他卡牌数量
	public void getOtherCount(@HReq HRequset requset,@SrcParam JSONObject obj){
		try {
			int id = obj.getInt("id");
			int card_id = obj.getInt("card_id");
			JSONObject jo = getUniqueResult("select count(*) from user_cards where card_id="+card_id+" and id<>"+id+" and user_id="+getUser_id(requset));
			requset.response("getOtherCount", jo);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Writes the client-supplied exp and level to card id, then deletes card eat_id. Code 0 needs
	 * both statements to report success. They run separately, so code 1 can follow a change that
	 * was only partly applied.
	 */
	@Request("swallow")
	public void swallow(@HReq HRequset request,@SrcParam JSONObject object){
		try {
			JSONObject obj = new JSONObject();
			int id = object.getInt("id");
			int eat_id = object.getInt("eat_id");
			int exp = object.getInt("exp");
			int level = object.getInt("level");
			
			boolean isSuccess = set("update user_cards set card_exp="+exp+",card_level="+level+" where id="+id+" and user_id="+getUser_id(request));
			boolean isDelete = set("delete from user_cards where id="+eat_id+" and user_id="+getUser_id(request));
			if(isSuccess&&isDelete){
				obj.put("code", 0);
			}else{
				obj.put("code", 1);
			}
			
			request.response("swallow", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Below star 2 this adds one star. Otherwise it removes another card with the same card_id and
	 * quality, resets star to 0 and raises quality by one. Either way it then charges mcoin (type
	 * 0) or hcoin.
	 */
	@Request("improve")	//卡牌升星 升阶
	public void improve(@HReq HRequset request,@SrcParam JSONObject object){
		try {
			JSONObject obj = new JSONObject();
			int id = object.getInt("id");	
			int card_id  =object.getInt("card_id");
			int star = object.getInt("star");
			// This is read before any change, so the cost below is based on the card's quality and
			// star before this upgrade.
			JSONArray card = query("select card_quality,card_star from user_cards where id=? and user_id=?", id, getUser_id(request));
			int quality = object.getInt("quality");
			int type = object.getInt("type");	//type 0扣除mcoin  其他扣除hcoin
			boolean isSuccess;
			if(star<2){
				isSuccess = set("update user_cards set card_star=card_star+1 where id="+id+" and user_id="+getUser_id(request));
			}else{
				// This expects at least one other matching card and takes the first row returned.
				int id2 = get("select * from user_cards where user_id="+getUser_id(request)+" and card_quality="+quality+" and card_id="+card_id+" and id<>"+id).getJSONObject(0).getInt("id");
				boolean isDelete = set("delete from user_cards where user_id="+getUser_id(request)+" and card_quality="+quality+" and card_id="+card_id+" and id="+id2);
				set("update user_cards set card_star=0,card_quality=card_quality+1 where id="+id+" and user_id="+getUser_id(request));
				// isSuccess depends only on the delete; the result of the quality update is not
				// checked.
				if(isDelete){
					isSuccess = true;
					obj.put("id2", id2);
				}else{
					isSuccess =false;
				}
				
			}
			boolean isConsume = false;
			// If the card row was not found, nothing is charged and the response code is 1.
			if(card.size()>0){
				// For example, quality 1 and star 2 give 1*3+2 = 5, which is passed to
				// ToolUtils.needMcoin or needHcoin.
				int need = card.getJSONObject(0).getInt("card_quality")*3+card.getJSONObject(0).getInt("card_star");	//升星升阶所需的下标, 同 CardsOvenDialog
				if(type==0){
					isConsume = set("update user set mcoin=mcoin-"+ToolUtils.needMcoin(need)+" where id="+getUser_id(request));
				}else{
					isConsume = set("update user set hcoin=hcoin-"+ToolUtils.needHcoin(need)+" where id="+getUser_id(request));
				}
			}
			
			if(isSuccess&&isConsume){
				obj.put("code", 0);
			}else{
				obj.put("code", 1);
			}
			
			request.response("improve", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Dismantles a card and refunds huizhang of its quality (0→5, 1→10, 2→20, 3→100), which is
	 * half the type-0 purchase price.
	 */
	@Request("CardDivide")
	public void CardDivide(@HReq HRequset request,@SrcParam JSONObject object){
		try {
			JSONObject obj = new JSONObject();
			int id = object.getInt("id");
			JSONArray card = query("select card_quality from user_cards where id=? and user_id=?", id, getUser_id(request));
			// Quality is read before the delete. It becomes -1 when the card is not found, which
			// matches no case, so isGet stays false.
			int quality = card.size()>0 ? card.getJSONObject(0).getInt("card_quality") : -1;

			boolean isGet = false;
			// The delete and the refund run separately, and code 0 needs both to succeed.
			boolean isSuccess = execute("delete from user_cards where id=? and user_id=?", id, getUser_id(request)) > 0;
			switch (quality) {
			case 0:
				isGet = set("update user set huizhang_0=huizhang_0+5 where id="+getUser_id(request));
				break;
			case 1:
				isGet = set("update user set huizhang_1=huizhang_1+10 where id="+getUser_id(request));
				break;
			case 2:
				isGet = set("update user set huizhang_2=huizhang_2+20 where id="+getUser_id(request));
				break;
			case 3:
				isGet = set("update user set huizhang_3=huizhang_3+100 where id="+getUser_id(request));
				break;
			}
			if(isSuccess&&isGet){
				obj.put("code", 0);
			}else{
				obj.put("code", 1);
			}
			request.response("CardDivide", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Charges 5 hcoin; code 0 means the update reported success.
	 */
	@Request("refresh")	//商店界面 金币更新回复数据
	public void refresh(@HReq HRequset requset, @SrcParam JSONObject obj){
		try {
			JSONObject jo = new JSONObject();
			boolean isRefresh = set("update user set hcoin=hcoin-5 where id="+getUser_id(requset));
			if(isRefresh){
				jo.put("code", 0);
			}else{
				jo.put("code", 1);
			}
			requset.response("refresh", jo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Stores a special skill on card id, and code 0 means the update touched a row.
	 */
	@Request("learnSkill")
	public void learnSkill(@HReq HRequset request,@SrcParam JSONObject object){
		try {
			JSONObject obj = new JSONObject();
			int id = object.getInt("id");
			// The client sends the current level, so a received 2 is stored as 3. Only values 0..3
			// pass the check below.
			int skillLevel = object.getInt("skillLevel")+1;
			int whichSkill = object.getInt("whichskill");
			//刷新得到的特殊技能 5..8, 等级 0..3 (CardsOvenDialog.getSkillLevel)
			boolean isSuccess = whichSkill>4&&whichSkill<9&&skillLevel>0&&skillLevel<5
					&&execute("update user_cards set card_skill=?,card_skill_lev=? where id=? and user_id=?", whichSkill, skillLevel, id, getUser_id(request)) > 0;
			if(isSuccess){
				obj.put("code", 0);
			}else{
				obj.put("code", 1);
			}
			request.response("learnSkill", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
