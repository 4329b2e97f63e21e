package com.evdevel.gdx.core.enums;

/**
 * 页面切换方式: 改变，压栈，出栈
 */
public enum ChangeType {
	CHANGE, PUSH, POP
}
