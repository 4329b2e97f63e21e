/*
 * Callbacks receiving the JSON reply of a successful or failed login.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONObject;

/**
 * 登录的接口
 * 
 */
public interface ILogin {
	void Login_Success(JSONObject info);

	void Login_Fail(JSONObject info);
}
