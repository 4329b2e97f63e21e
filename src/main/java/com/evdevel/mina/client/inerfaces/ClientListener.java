package com.evdevel.mina.client.inerfaces;

/**
 * 连接状态的监听
 */
public interface ClientListener {
	/** 连接失败 */
	void onConnectFail();

	/** 已连接 */
	void showConnect();

	/** 连接已关闭 */
	void showClose();
}
