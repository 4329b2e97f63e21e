/*
 * A scene2d group that plays skeletal animations. It clones the given Animations, adds one
 * AnimationImage child per bone, and on each act passes the bone-to-image map to the clone.
 * Playback controls and image swaps all go through that private clone. Before drawing, the
 * children are reordered by z, then drawn along the usual group paths for culling and transform.
 */
package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.gdx.core.layout.Group;

import java.util.HashMap;
import java.util.Map;

public class SkeletonAction extends Group {
	/**
	 * Keyed by bone name, so the animation can find the image for each bone.
	 */
	private Map<String, AnimationImage> imagesMap = new HashMap<String, AnimationImage>();
	private Animations animations;

	public SkeletonAction(Animations animations) {
		// Playback state such as the current action and frame lives in this clone, not in the
		// Animations that was passed in.
		this.animations = (Animations) animations.clone();
		for (String boneName : animations.bonesMap.keySet()) {
			AnimationImage image = new AnimationImage();
			imagesMap.put(boneName, image);
			addActor(image);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Children act first, then the animation gets this step's delta together with the images
		// it drives.
		animations.act(delta, imagesMap);
	}

	public void setDuration(float duration) {
		animations.setDuration(duration);
	}

	public boolean play(String actionName) {
		return animations.play(actionName);
	}

	/**
	 * Fills the bone's image slots in order with the given names. Slots beyond the supplied names
	 * become null, names beyond the slot count are ignored, and an unknown bone does nothing.
	 */
	public void setDisplayImages(String boneName, String... images) {
		Bone bone = animations.bonesMap.get(boneName);
		if (bone != null) {
			for (int i = 0; i < bone.displayData.image_names.length; i++) {
				if(i < images.length) {
					bone.displayData.image_names[i] = images[i];
				}else {
					bone.displayData.image_names[i] = null;
				}
			}
		}
	}
	
	public void setDisplayImage(String boneName,String image,int index){
	    Bone bone = animations.bonesMap.get(boneName);
	    // An unknown bone or an index outside the slot range leaves everything unchanged.
	    if (bone != null && index>-1 && index<bone.displayData.image_names.length) {
	        bone.displayData.image_names[index] = image;
        }
	}
	
	public int getCurrentFrameCount(){
	    // Returns 0 when no action is current; getActionName returns null in the same case.
	    return animations.current != null ? animations.current.frameSize : 0;
	}
	
	public int getCurrentFrameIndex(){
		return animations.getCurrentFrameIndex();
	}
	
	public void setFrameIndex(int index){
		animations.setFrameIndex(index);
	}
	
	public void setLoop(boolean loop) {
		animations.setLoop(loop);
	}
	
	public void setListener(Animations.AnimationListener listener){
		animations.setListener(listener);
	}
	
	public String getActionName(){
	    return animations.current != null ? animations.current.name : null;
	}
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		// The group's own alpha is multiplied into the alpha every child receives.
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();

		// Sorts the children array in place by descending z, using AnimationImage.z or getZIndex
		// for other actors. For example, z values 1, 3, 2 become 3, 2, 1, so the lowest z draws
		// last and appears on top. Because the array itself is reordered, the group's child order,
		// and so getZIndex, stays changed for later frames.
		for (int i = 0; i < children.size; i++) {
			for (int j = i + 1; j < children.size; j++) {
				Actor child_i = children.items[i];
				Actor child_j = children.items[j];
				float z_i = child_i instanceof AnimationImage ? ((AnimationImage) child_i).z
						: child_i.getZIndex();
				float z_j = child_j instanceof AnimationImage ? ((AnimationImage) child_j).z
						: child_j.getZIndex();
				if (z_i < z_j) {
					Actor temp = children.items[i];
					children.items[i] = children.items[j];
					children.items[j] = temp;
				}

			}
		}

		// begin snapshots the children so that adding or removing children while drawing does not
		// disturb these loops; it must be paired with the end call after them.
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.cullingArea;
		if (cullingArea != null) {
			// Draw children only if inside culling area.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			// With transform on, the batch already carries this group's transform, so children
			// draw at local coordinates and are flushed before that transform is reset.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					// A child is drawn when its local bounds overlap the culling rectangle at all.
					if (cx <= cullRight && cy <= cullTop
							&& cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom)
						child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// Without transform, this group's position is zeroed while each child is drawn
				// shifted by that position, and both are restored afterwards.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop
							&& cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
						// The shift is undone right after drawing, so the child's stored position
						// stays local.
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);
						child.setX(cx);
						child.setY(cy);
					}
				}
				// Restores the group's position saved before the loop.
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			// No culling, draw all children.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible())
						continue;

					child.draw(batch, parentAlpha);

				}
				batch.flush();
			} else {
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					child.setX(cx + offsetX);
					child.setY(cy + offsetY);
					child.draw(batch, parentAlpha);
					child.setX(cx);
					child.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		// Closes the snapshot opened by begin.
		children.end();
	}
}
