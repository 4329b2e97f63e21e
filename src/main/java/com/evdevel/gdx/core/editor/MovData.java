/*
 * One action read from JSON. getMovBoneData searches linearly by bone name and returns null for a
 * bone the action doesn't move.
 */
package com.evdevel.gdx.core.editor;

/**
 * 一个动作: 帧数和各骨骼的关键帧
 */
public class MovData {
	public String name;
	public int frameSize;
	public MovBoneData[] movBoneDatas;

	public MovBoneData getMovBoneData(String boneName) {
		for (MovBoneData movBoneData : movBoneDatas) {
			if (boneName.equals(movBoneData.boneName))
				return movBoneData;
		}
		return null;
	}
}
