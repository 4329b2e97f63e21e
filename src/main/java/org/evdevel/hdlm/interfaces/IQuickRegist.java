/*
 * Callbacks receiving the JSON reply of a successful or failed quick registration.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONObject;

/**
 * 快速注册接口
 * 
 */
public interface IQuickRegist {

	void QuickRegist_Success(JSONObject info);

	void QuickRegist_Fail(JSONObject info);
}
