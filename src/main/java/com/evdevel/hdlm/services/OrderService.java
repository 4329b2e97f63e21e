/*
 * Answers an order request with three JSON arrays, power, consume and comp, each filled by a query
 * for the 20 user rows with the highest zhanli.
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
public class OrderService extends BaseService {

	//请求显示战斗力，消费，还有排名
	@Request("order")
	public void order(@HReq HRequset request, @SrcParam int x) {
		JSONObject object = new JSONObject();
		try {
			object.put("power", getPower(request));
			object.put("consume", getConsume());
			object.put("comp", getComp());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response sits outside the try, so it is sent even if a put fails, carrying whatever
		// keys were added by then.
		request.response("order", object);
	}
	
	//按战斗力取前20
	public JSONArray getComp() {
		JSONArray comp = new JSONArray();
		String sql ="select * from user order by zhanli desc limit 20";
		comp = get(sql);
		return comp;
	}
	
	//按战斗力取前20
	public JSONArray getConsume() {
		JSONArray comp = new JSONArray();
		String sql ="select * from user order by zhanli desc limit 20";
		comp = get(sql);
		return comp;
	}
	
	//战斗力排名取前20
	public JSONArray getPower(HRequset request) {
		JSONArray comp = new JSONArray();
		String sql ="select * from user order by zhanli desc limit 20";
		comp = get(sql);
		return comp;
	}
	

}
