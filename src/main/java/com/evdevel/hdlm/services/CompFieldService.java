/*
 * Serves the arena list: up to eight players near a given jjc rank, selected with the columns in
 * LoginService.userSql, plus a getUser_id override that reads the id from the current JSON object.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;

@Service
public class CompFieldService  extends BaseService{
	@Request("requestCompField")
	public void compField(@HReq HRequset request,@SrcParam int jjcpaiming){
		JSONArray jjc = new JSONArray();
		// Above rank 8 this returns players with jjc in (rank-8, rank]; for example, 20 gives
		// 13..20. Otherwise it returns the first eight rows by ascending jjc.
		if(jjcpaiming>8){
			jjc =get("select "
					+ LoginService.userSql
					+ " from user where jjc<="+jjcpaiming+" and jjc>"+(jjcpaiming-8)+" order by jjc asc ");
		}else{
			jjc =get("select "
					+ LoginService.userSql
					+ " from user   order by jjc asc  limit 0,8");
		}
		
		request.response("requestCompField", jjc);
	}
	
	@Override
	public int getUser_id(HRequset requset) {
		// Stays 0 when reading id throws JSONException, after the error is printed.
		int currentUserId = 0;
		try {
			currentUserId = getCurrentJsonObject(requset).getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return currentUserId;
	}
	
}
