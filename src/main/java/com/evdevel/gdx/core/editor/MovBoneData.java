/*
 * Holds one bone's keyframes and works out its draw state for any frame. It finds the keyframes on
 * either side of the frame and blends linearly between them. The keyframes must be sorted by
 * frameIndex ascending, and there must be at least one.
 */
package com.evdevel.gdx.core.editor;

public class MovBoneData extends CloneableObject {
	public String boneName;
	public KeyFrameData[] keyFrameDatas;

	public DrawData getFrameData(int frameIndex) {
		KeyFrameData from;
		KeyFrameData to;

		// The loop stops at the first keyframe at or after the requested frame; i is the count of
		// keyframes before it.
		int i = 0;
		for (i = 0; i < keyFrameDatas.length; i++) {
			KeyFrameData data = keyFrameDatas[i];
			if (data.frameIndex >= frameIndex) {
				break;
			}
		}

		// Past the last keyframe, or at or before the first, both ends are the same keyframe, so
		// the values are held.
		if (i == keyFrameDatas.length) {
			to = from = keyFrameDatas[i - 1];
		} else if (i == 0) {
			to = from = keyFrameDatas[0];
		} else {
			from = keyFrameDatas[i - 1];
			to = keyFrameDatas[i];
		}

		DrawData rs = new DrawData();

		// Example: keyframes at 10 and 20 with frame 15 give dv 10, p 5 and percent 0.5. When both
		// ends are the same keyframe, dv becomes 1 and p becomes 1, which avoids dividing by zero
		// and yields that keyframe's values.
		int dv = (to.frameIndex - from.frameIndex);
		float p = (frameIndex - from.frameIndex);
		if (dv == 0) {
			dv = 1;
			p = 1;
		}
		float percent = p / dv;

		rs.x = from.x + (to.x - from.x) * percent;
		rs.y = from.y + (to.y - from.y) * percent;

		float frotate, trotate;
		// Angles more than 180 apart are wrapped into 0..360. For example, -170 and 170 become 190
		// and 170, so the blend turns 20 degrees instead of 340.
		if (Math.abs(from.rotate - to.rotate) > 180) {
			frotate = (from.rotate + 360) % 360;
			trotate = (to.rotate + 360) % 360;
		} else {
			frotate = from.rotate;
			trotate = to.rotate;
		}

		rs.rotate = frotate + (trotate - frotate) * percent;

		rs.scalex = from.scalex + (to.scalex - from.scalex) * percent;
		rs.scaley = from.scaley + (to.scaley - from.scaley) * percent;

		rs.color_a = from.color_a + (to.color_a - from.color_a) * percent;
		rs.color_r = from.color_r + (to.color_r - from.color_r) * percent;
		rs.color_g = from.color_g + (to.color_g - from.color_g) * percent;
		rs.color_b = from.color_b + (to.color_b - from.color_b) * percent;

		// z and image index are discrete. They switch to the next keyframe's values only when the
		// frame lands exactly on it; otherwise the earlier keyframe's values hold.
		if (frameIndex == to.frameIndex) {
			rs.z = to.z;
			rs.imageIndex = to.imageIndex;
		} else {
			rs.z = from.z;
			rs.imageIndex = from.imageIndex;
		}
		return rs;
	}
}
