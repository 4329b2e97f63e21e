/*
 * Callbacks receiving the JSON reply of a successful or failed registration.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONObject;

/**
 * 注册接口
 * 
 */
public interface IRegist {

	void Regist_Success(JSONObject info);

	void Regist_Fail(JSONObject info);
}
