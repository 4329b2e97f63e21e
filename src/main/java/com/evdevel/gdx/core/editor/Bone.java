package com.evdevel.gdx.core.editor;

/**
 * 骨骼
 */
public class Bone extends CloneableObject {
	public String name;
	public DisplayData displayData;

	/**
	 * The copy has its own image names, so setDisplayImage on one effect leaves the others alone.
	 */
	@Override
	public Object clone() {
		Bone bone = (Bone) super.clone();
		if (displayData != null)
			bone.displayData = (DisplayData) displayData.clone();
		return bone;
	}
}
