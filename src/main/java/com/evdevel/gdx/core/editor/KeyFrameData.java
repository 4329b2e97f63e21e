/*
 * Keyframe read from JSON; scale and colour default to 1 when absent, the other fields to 0.
 */
package com.evdevel.gdx.core.editor;

/**
 * 骨骼的关键帧，字段与动画文件相同(见Animations)
 */
public class KeyFrameData {
	public int frameIndex;
	public float x, y;
	public float rotate;
	public float scalex = 1, scaley = 1;
	public float color_a = 1, color_r = 1, color_g = 1, color_b = 1;
	public int z;
	public int imageIndex;
}
