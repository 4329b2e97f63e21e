/*
 * Wraps one connection for replies. response puts the command name, the payload and, when set, the
 * request id into one JSON string and writes it to the session. Attributes are passed through to
 * the session, so they last across requests on the same connection.
 */
package com.evdevel.mina.handler;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.net.IoSession;

/**
 * 一次请求: 回复时带上请求的 id; 没有 id 的是推送
 */
public class HRequset {
	private IoSession session;
	private String id;

	public HRequset(IoSession session) {
		this.session = session;
	}

	public void setId(String id) {
		this.id = id;
	}

	public IoSession getSession() {
		return session;
	}

	/** 连接上的属性, 如 curuser (当前用户) */
	public Object getAttribute(String key) {
		return session.getAttribute(key);
	}

	public void setAttribute(String key, Object value) {
		session.setAttribute(key, value);
	}

	/**
	 * 发送 {"do":name,"param":value[,"id":id]}
	 */
	public void response(String name, Object value) {
		JSONObject data = new JSONObject();
		try {
			data.put("do", name);
			// A null payload is sent as a JSON null rather than leaving out param.
			data.put("param", value == null ? JSONObject.NULL : value);
			// A request made without setId, such as the push request kept per user at login, sends
			// no id field.
			if (id != null) {
				data.put("id", id);
			}
			session.write(data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
