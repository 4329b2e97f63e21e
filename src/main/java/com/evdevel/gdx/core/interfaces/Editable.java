/*
 * Contract an input control offers the system keyboard. The keyboard reads the value, limits and
 * hint, commits text back, and moves through the form with next.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 可以由软键盘输入的控件
 */
public interface Editable {
	/**
	 * 键盘的内容改变时调用(在系统的UI线程)
	 */
	public void commit(String value);

	/**
	 * 同一表单里的下一个(back为true时是上一个)输入框，没有则返回null
	 */
	public Editable next(boolean back);

	public boolean hasNext(boolean back);

	public boolean isPassWord();

	public String getValue();

	public int getMaxLength();

	/**
	 * 提示文字，可以为null
	 */
	public String getHint();
}
