/*
 * A draggable battle map drawn through a parallax camera. Each draw clamps the camera horizontally
 * to 2215 * scX units, then draws two background layers, the children and a foreground layer, each
 * with its own parallax factor. Children are scaled by the background factor when added and drawn
 * back to front by Y. As an InputProcessor it handles only drags, which pan the camera, and
 * touch-up, which resets the drag anchor. Every input method returns false, so events keep going
 * to other processors.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.TreeSet;

import org.evdevel.hdlm.cameras.ParallaxCamera;

/**
 * 战场地图 可以拖动 有多层背景
 * 
 */
public class Battleground extends Group implements InputProcessor {
 
	private final Vector3 curr = new Vector3();
	/**
	 * (-1, -1, -1) means there is no previous drag point; touchDragged does not pan while last
	 * holds it.
	 */
	private final Vector3 last = new Vector3(-1, -1, -1);
	private final Vector3 delta = new Vector3();
	private ParallaxCamera camera;
	private float scY, scX;
	/**
	 * Pointer ids taking part in dragging; the first pointer to drag keeps control until it is
	 * lifted.
	 */
	private TreeSet<Integer> pointers;

	public Battleground(float viewportWidth, float viewportHeight) {
		camera = new ParallaxCamera(viewportWidth, viewportHeight);
		pointers = new TreeSet<Integer>();
		// Makes 500 units of art fill the screen height, so a 1000-pixel-high screen gives 2; X
		// uses the same factor to keep the proportions.
		scY = Constant.SCREEN_HEIGHT * 1f / 500;// 背景增大倍数
		scX = scY;
		// Starts near the map's centre: half the scaled width, less half a screen because every
		// layer is drawn shifted by -SCREEN_WIDTH/2.
		camera.position.x = 2215 * scX / 2 - Constant.SCREEN_WIDTH / 2;
	}

	/**
	 * 画世界
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// Clamps the left edge so no space left of the map is shown; the int cast truncates the
		// bound.
		if (camera.position.x < camera.viewportWidth / 2 - Constant.SCREEN_WIDTH / 2) {
			camera.position.x = (int) (camera.viewportWidth / 2) - Constant.SCREEN_WIDTH / 2;
		}
		// Clamps the right edge so the view stops at the map's right end, 2215 * scX.
		if (camera.position.x > 2215 * scX - camera.viewportWidth / 2 - Constant.SCREEN_WIDTH / 2) {
			camera.position.x = 2215 * scX - (int) (camera.viewportWidth / 2) - Constant.SCREEN_WIDTH / 2;
		}
		
		// The layers go back to front; the far layer's factor of 0.2 makes it scroll slower than
		// the battlefield.
		drawBackgroud(batch, 3, "y", 0.2f, 0);

		drawBackgroud(batch, 5, "z", 1f, 0);

		// A factor of 1 makes the children move exactly with the camera.
		batch.setProjectionMatrix(camera.calculateParallaxMatrix(1, 0));// 战场初始位置
		super.draw(batch, parentAlpha);

		// Drawn after the children, so this layer covers them, and with a factor of 2.5 it scrolls
		// fastest.
		drawBackgroud(batch, 10, "j", 2.5f, 0);
	}

	/**
	 * 把底图画进去（要循环）
	 * 
	 * @param batch
	 * @param ycount---底图循环
	 *            的次数
	 * @param string
	 *            ---文件名称
	 * @param px
	 *            ---X方向视差系数
	 * @param py
	 *            ---Y方向视差系数
	 */
	public void drawBackgroud(SpriteBatch batch, int ycount, String string, float px, float py) {
		// Each call replaces the batch's projection, so whatever draws next must set its own
		// matrix.
		batch.setProjectionMatrix(camera.calculateParallaxMatrix(px, py));
		for (int i = 0; i < ycount; i++) {
			// Each prefix has images 1 to 5, so a layer with ycount 10 wraps: tile 5 reuses "j1".
			int index = i % 5;
			TextureAtlas.AtlasRegion textrueRegion = (TextureAtlas.AtlasRegion) SkinFactory.getSkinFactory().getDrawable(string + (index + 1), TextureRegion.class); // Parallax
			if (textrueRegion != null) {
				// Tiles sit side by side at i scaled widths, shifted by the atlas offset; the
				// extra -i moves tile i left by i * scX, so the tiles overlap slightly.
				float x = i *  (textrueRegion.getRegionWidth() * scX) +
						+  (textrueRegion.offsetX - i) * scX - Constant.SCREEN_WIDTH / 2;
				// Y uses only the atlas offset, so all tiles of a layer share one baseline.
				float y = textrueRegion.offsetY * scY - Constant.SCREEN_HEIGHT / 2;
				batch.draw(textrueRegion,x,
						y, textrueRegion.getRegionWidth() * scX, textrueRegion.getRegionHeight() * scY);
			}
		}
	}

	public float getScX() {
		return scX;
	}

	public float getScY() {
		return scY;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Lifting any pointer clears the anchor, so the next drag starts without a jump.
		last.set(-1, -1, -1);
		if (pointers.contains(pointer)) {
			pointers.remove(pointer);
		}

		return false;
	}

	@Override
	public void addActor(Actor actor) {
		// Children are scaled like the backgrounds to keep their size relative to the map; because
		// the scale multiplies, adding the same actor again scales it twice.
		actor.setScale(actor.getScaleX() * scX, actor.getScaleY() * scY);
		super.addActor(actor);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		
		// A drag pans only if no pointer is tracked yet or it comes from the highest id in the
		// set; other pointers are ignored.
		if (pointers.size() <= 0 || pointers.last() == pointer) {
			pointers.add(pointer);
			// Both the current and the previous screen points are unprojected, and their world
			// difference moves the camera so the map follows the finger.
			camera.unproject(curr.set(screenX, screenY, 0));
			if (!(last.x == -1 && last.y == -1 && last.z == -1)) {
				camera.unproject(delta.set(last.x, last.y, 0));
				// delta = last - curr: dragging right makes curr.x larger and delta.x negative, so
				// the camera moves left.
				delta.sub(curr);
				camera.position.add(delta.x, delta.y, 0);
			}
			last.set(screenX, screenY, 0);
		}
		return false;

	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * 画自己
	 */
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		int i;
		SnapshotArray<Actor> children = getChildren();
		// 按 Y 坐标从大到小排序，靠下的后画
		for (i = 0; i < children.size; i++) {
			// Orderable actors are ranked by getOrderY instead of getY. The swaps reorder the
			// group's real child array, not a copy, and the sort is O(n²) on every frame.
			for (int j = i + 1; j < children.size; j++) {
				Actor actori = children.items[i];
				Actor actorj = children.items[j];
				float oi = 0, oj = 0;
				if (actori instanceof Orderable) {
					oi = ((Orderable) actori).getOrderY();
				} else {
					oi = actori.getY();
				}
				if (actorj instanceof Orderable) {
					oj = ((Orderable) actorj).getOrderY();
				} else {
					oj = actorj.getY();
				}
				if (oi < oj) {
					Actor c = children.items[i];
					children.items[i] = children.items[j];
					children.items[j] = c;
				}
			}
		}
		// begin() hands out a snapshot, so changes to the children during drawing don't disturb
		// these loops; it must be paired with end() below.
		Actor[] actors = children.begin();

		Rectangle cullingArea = this.cullingArea;
		if (cullingArea != null) {
			// Draw children only if inside culling area.
			final float cullLeft = cullingArea.x;
			final float cullRight = cullLeft + cullingArea.width;
			final float cullBottom = cullingArea.y;
			final float cullTop = cullBottom + cullingArea.height;
			if (isTransform()) {
				int n = children.size;
				for (i = 0; i < n; i++) {
					Actor child = actors[i];
					if (child == null)
						continue;
					if (!child.isVisible())
						continue;
					float cx = child.getX(), cy = child.getY();
					// The culling test uses the child's local coordinates, before any group offset
					// is added.
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom)
						child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// Without a transform, each drawn child is moved by the group's position and
				// restored afterwards; the group's own position reads as 0 until the loop ends.
				final float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				int n = children.size;
				for (i = 0; i < n; i++) {
					Actor child = actors[i];
					if (child == null)
						continue;
					if (!child.isVisible())
						continue;
					final float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom) {
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);
						child.setX(cx);
						child.setY(cy);
					}
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			// No culling, draw all children.
			if (isTransform()) {
				int n = children.size;
				for (i = 0; i < n; i++) {
					Actor child = actors[i];
					if (child == null)
						continue;
					if (!child.isVisible())
						continue;
					child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// No transform for this group, offset each child.
				final float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				int n = children.size;
				for (i = 0; i < n; i++) {
					Actor child = actors[i];
					if (child == null)
						continue;
					if (!child.isVisible())
						continue;
					float x = child.getX(), y = child.getY();
					child.setX(x + offsetX);
					child.setY(y + offsetY);
					child.draw(batch, parentAlpha);
					child.setX(x);
					child.setY(y);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}

}
