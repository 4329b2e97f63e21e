/*
 * Holds a bone's image region names; clone copies the array, so a copy can change its names
 * without touching the original.
 */
package com.evdevel.gdx.core.editor;

/**
 * 骨骼可以显示的图片(region名)，关键帧的imageIndex是它的下标
 */
public class DisplayData extends CloneableObject {
	public String[] image_names;

	@Override
	public Object clone() {
		DisplayData displayData = (DisplayData) super.clone();
		if (image_names != null)
			displayData.image_names = image_names.clone();
		return displayData;
	}
}
