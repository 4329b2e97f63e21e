/*
 * Serves the ac_ requests on the huodong table for one user: one returns that user's rows, and the
 * others each set a single flag column. Each handler replies under its own request name, with the
 * rows or with whether the update statement ran.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.mina.handler.HRequset;

@Service
public class ActivityService extends BaseService {

	@Request("ac_getByUserId")
	public void getByUserId(@HReq HRequset req,@Param("userId")int userId){
		JSONObject activityObject = new JSONObject();
		try {
			// The array holds one object per matching row, all values as strings; it is empty when
			// no row matches.
			activityObject.put("activity", get("select * from huodong where user_id="+userId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		req.response("ac_getByUserId", activityObject);
	}
	@Request("ac_updateChongJiByUserId")
	public void updateChongJiByUserId(@HReq HRequset req,@Param("userId")int userId,@Param("isGet")boolean isGet){
		boolean isGet2;
		// The stored flag is the inverse of isGet: false writes 1, true writes 0. The reply is
		// true whenever the statement ran, even if no row matched.
		if (!isGet) {
			isGet2 = set("update huodong set chongji=1 where user_id="+userId);
		} else {
			isGet2 = set("update huodong set chongji=0 where user_id="+userId);
		}
		req.response("ac_updateChongJiByUserId", isGet2);
	}
	/**
	 * Same inversion for the pata column; the two handlers below follow it for jingji and kpsj.
	 */
	@Request("ac_updatePaTaByUserId")
	public void updatePaTaByUserId(@HReq HRequset req,@Param("userId")int userId,@Param("isGet")boolean isGet){
		boolean isGet2;
		if (!isGet) {
			isGet2 = set("update huodong set pata=1 where user_id="+userId);
		} else {
			isGet2 = set("update huodong set pata=0 where user_id="+userId);
		}
		req.response("ac_updatePaTaByUserId", isGet2);
	}
	@Request("ac_updateJingJiByUserId")
	public void updateJingJiByUserId(@HReq HRequset req,@Param("userId")int userId,@Param("isGet")boolean isGet){
		boolean isGet2;
		if (!isGet) {
			isGet2 = set("update huodong set jingji=1 where user_id="+userId);
		} else {
			isGet2 = set("update huodong set jingji=0 where user_id="+userId);
		}
		req.response("ac_updateJingJiByUserId", isGet2);
	}
	@Request("ac_updateKpsjByUserId")
	public void updateKpsjByUserId(@HReq HRequset req,@Param("userId")int userId,@Param("isGet")boolean isGet){
		boolean isGet2;
		if (!isGet) {
			isGet2 = set("update huodong set kpsj=1 where user_id="+userId);
		} else {
			isGet2 = set("update huodong set kpsj=0 where user_id="+userId);
		}
		req.response("ac_updateKpsjByUserId", isGet2);
	}
}
