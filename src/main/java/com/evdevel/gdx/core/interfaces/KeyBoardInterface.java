/*
 * Calls the game makes on the platform's input box: text, hint, password mode, and binding or
 * toggling it.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 系统软键盘(输入框)的接口
 */
public interface KeyBoardInterface {
	public void setValue(String value);

	public void setHit(String hit);

	public String getValue();

	public void setPassword(boolean password);

	/**
	 * 让输入框接收键盘输入
	 */
	public void show(Editable editable);

	public void show(boolean show);
}
