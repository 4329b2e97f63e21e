package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 骨骼动画(由动画编辑器导出的json文件)，SkeletonAction复制后播放
 * <p>
 * File format (UTF-8 JSON, read with libGDX Json; unknown fields are ignored):
 * <pre>
 * {
 *   "bones": [                                  every bone of the animation
 *     { "name": "b1",                           bone name, unique
 *       "displayData": { "image_names": ["cike1", "cike2"] } }
 *   ],
 *   "actions": [                                actions by name; effects play "Animation1"
 *     { "name": "Animation1",
 *       "frameSize": 12,                        frames 0..frameSize-1 (left out: last frameIndex + 1)
 *       "movBoneDatas": [                       the bones moving in this action
 *         { "boneName": "b1",
 *           "keyFrameDatas": [                  at least one; sorted by frameIndex when read
 *             { "frameIndex": 0, "x": 400, "y": 240, "rotate": 0, "scalex": 1, "scaley": 1,
 *               "color_a": 1, "color_r": 1, "color_g": 1, "color_b": 1, "z": 0, "imageIndex": 0 }
 *           ] }
 *       ] }
 *   ]
 * }
 * </pre>
 * <ul>
 * <li>image_names: region names of a loaded atlas (effects/&lt;name&gt;.pack), found through SkinFactory.
 * Every bone needs displayData.image_names (SkeletonAction.setDisplayImage writes into it).</li>
 * <li>frameIndex: 0-based frame of the keyframe. Between two keyframes x, y, rotate, scale and colour
 * are interpolated linearly; before the first and after the last keyframe that keyframe holds.</li>
 * <li>x, y: pixels, the centre of the bone's image in the animation's own coordinates (y up). Effects
 * move their origin by (-SCREEN_WIDTH / 2, -SCREEN_HEIGHT / 2) = (-400, -240), so an image at
 * (400, 240) is centred on the point the effect is placed at.</li>
 * <li>rotate: degrees, counter-clockwise, about the image centre. scalex, scaley: factors (default 1).</li>
 * <li>color_a, color_r, color_g, color_b: 0..1 (default 1), tint and alpha of the image.</li>
 * <li>z: int, draw order; a higher z is drawn first (further back). imageIndex: index into the bone's
 * image_names; -1 or an empty slot hides the bone. Both switch at a keyframe, they are not blended.</li>
 * <li>A bone with no movBoneData in the playing action is hidden. Frame time is set in seconds per
 * frame with setDuration (default 0.05).</li>
 * </ul>
 */
public class Animations extends CloneableObject {
	public Map<String, Bone> bonesMap;
	private Map<String, MovData> actions;
	/**
	 * 正在播放的动作，没有时为null
	 */
	public MovData current;
	private int frameIndex;
	private float time;
	private float duration = 0.05f;
	private boolean loop;
	private AnimationListener listener;

	/**
	 * 播放的监听
	 */
	public interface AnimationListener {
		/**
		 * 换帧时调用
		 */
		public void onUpdate(String actionName, int frameIndex, int frameSize);

		/**
		 * 动作播放完一次时调用
		 * 
		 * @return true 停止播放, false 重新播放
		 */
		public boolean onEnd(String actionName);
	}

	/**
	 * @param jsonPath
	 *            internal文件，如"effects/cike.json"
	 */
	public Animations(String jsonPath) {
		JsonValue root = new JsonReader().parse(Gdx.files.internal(jsonPath));
		Json json = new Json();
		json.setIgnoreUnknownFields(true);
		bonesMap = new HashMap<String, Bone>();
		for (Bone bone : json.readValue(Bone[].class, root.get("bones"))) {
			bonesMap.put(bone.name, bone);
		}
		actions = new HashMap<String, MovData>();
		for (MovData movData : json.readValue(MovData[].class, root.get("actions"))) {
			int last = 0;
			for (MovBoneData movBoneData : movData.movBoneDatas) {
				// MovBoneData.getFrameData needs the keyframes in frame order.
				Arrays.sort(movBoneData.keyFrameDatas, new Comparator<KeyFrameData>() {
					@Override
					public int compare(KeyFrameData a, KeyFrameData b) {
						return a.frameIndex - b.frameIndex;
					}
				});
				last = Math.max(last,
						movBoneData.keyFrameDatas[movBoneData.keyFrameDatas.length - 1].frameIndex);
			}
			if (movData.frameSize <= 0)
				movData.frameSize = last + 1;
			actions.put(movData.name, movData);
		}
	}

	/**
	 * The copy shares the actions but has its own bones and play state, and no listener.
	 */
	@Override
	public Object clone() {
		Animations animations = (Animations) super.clone();
		animations.bonesMap = new HashMap<String, Bone>();
		for (Map.Entry<String, Bone> entry : bonesMap.entrySet()) {
			animations.bonesMap.put(entry.getKey(), (Bone) entry.getValue().clone());
		}
		animations.listener = null;
		return animations;
	}

	/**
	 * 播放动作，从第0帧开始
	 * 
	 * @return 没有这个动作时返回false
	 */
	public boolean play(String actionName) {
		MovData movData = actions.get(actionName);
		if (movData == null)
			return false;
		current = movData;
		frameIndex = 0;
		time = 0;
		return true;
	}

	/**
	 * Moves on by whole frames of duration seconds, then puts each bone's frame onto its image.
	 */
	public void act(float delta, Map<String, AnimationImage> images) {
		if (current == null)
			return;
		time += delta;
		while (current != null && duration > 0 && time >= duration) {
			time -= duration;
			nextFrame();
		}
		if (current == null)
			return;
		for (Map.Entry<String, AnimationImage> entry : images.entrySet()) {
			AnimationImage image = entry.getValue();
			MovBoneData movBoneData = current.getMovBoneData(entry.getKey());
			if (movBoneData == null) {
				image.setVisible(false);
				continue;
			}
			DrawData data = movBoneData.getFrameData(frameIndex);
			String[] names = bonesMap.get(entry.getKey()).displayData.image_names;
			String name = data.imageIndex > -1 && data.imageIndex < names.length ? names[data.imageIndex]
					: null;
			image.update(data, name);
		}
	}

	/**
	 * At the end of the action the listener decides: true stops (the last frame stays shown),
	 * false plays it again. With loop set it always plays again; with no listener and no loop it
	 * stops.
	 */
	private void nextFrame() {
		frameIndex++;
		if (frameIndex >= current.frameSize) {
			boolean stop = listener == null || listener.onEnd(current.name);
			if (loop || !stop) {
				frameIndex = 0;
			} else {
				frameIndex = current.frameSize - 1;
				current = null;
				return;
			}
		}
		if (listener != null)
			listener.onUpdate(current.name, frameIndex, current.frameSize);
	}

	/**
	 * 每帧的时间(秒)
	 */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	public int getCurrentFrameIndex() {
		return frameIndex;
	}

	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
		time = 0;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setListener(AnimationListener listener) {
		this.listener = listener;
	}
}
