/*
 * Gives an actor the Y value that sets its drawing order.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 按Y值排序绘制的Actor，值大的先画(在后面)
 */
public interface Orderable {
	public float getOrderY();
}
