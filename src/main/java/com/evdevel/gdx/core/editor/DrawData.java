/*
 * Plain holder for one bone's interpolated pose, tint, draw order and image index.
 */
package com.evdevel.gdx.core.editor;

/**
 * 骨骼在某一帧的绘制数据(两个关键帧之间插值得到)
 */
public class DrawData {
	public float x, y;
	public float rotate;
	public float scalex, scaley;
	public float color_a, color_r, color_g, color_b;
	public int z;
	public int imageIndex;
}
