/*
 * Orthographic camera that can also produce a combined matrix for layers that follow the camera at
 * a fraction of its movement.
 */
package org.evdevel.hdlm.cameras;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * 视差相机: 远近不同的层按各自的比例跟随相机移动
 */
public class ParallaxCamera extends OrthographicCamera {
	private Matrix4 parallaxView = new Matrix4();
	private Matrix4 parallaxCombined = new Matrix4();
	private Vector3 tmp = new Vector3();
	private Vector3 tmp2 = new Vector3();

	public ParallaxCamera(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}

	/**
	 * 投影矩阵，相机位置乘以视差比例(1为与相机同步，0为不动)
	 */
	public Matrix4 calculateParallaxMatrix(float parallaxX, float parallaxY) {
		// Runs update first so projection is current before it is combined.
		update();
		// Only the position is scaled. For example, camera x 1000 with parallaxX 0.5 views the
		// layer from x 500, so it seems to move half as fast.
		tmp.set(position);
		tmp.x *= parallaxX;
		tmp.y *= parallaxY;

		parallaxView.setToLookAt(tmp, tmp2.set(tmp).add(direction), up);
		parallaxCombined.set(projection);
		Matrix4.mul(parallaxCombined.val, parallaxView.val);
		// The same matrix object is overwritten on each call, so copy it when two layers' matrices
		// are needed at once.
		return parallaxCombined;
	}
}
