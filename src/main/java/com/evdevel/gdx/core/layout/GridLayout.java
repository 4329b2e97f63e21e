/*
 * Lays actors out as a grid of fixed column count inside a scroll pane that only scrolls
 * vertically. Each item is wrapped in its own group and put into an inner group, which is the
 * scroll pane's widget. Adding to or removing from that inner group re-runs update() while
 * updateimmediately is true. update() counts rows, asks getGroupSize for the content size, places
 * every cell left to right and top down, then resizes the inner group. Margin and style changes
 * only show after the next update.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.evdevel.gdx.core.ui.ScrollPane;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 网格布局
 * 
 */
public class GridLayout extends Group {
	private ScrollPane scrollPan;

	private int col;
	private float marginX;
	private float marginY;
	/**
	 * When false, add and remove skip the relayout, and notifyDataSetChanged must be called
	 * afterwards.
	 */
	private boolean updateimmediately = true;
	private Array<Actor> children;
	private ScrollPane.ScrollPaneStyle style;

	public ScrollPane getPane() {
		return scrollPan;
	}

	public void setPane(ScrollPane pane) {
		this.scrollPan = pane;
	}

	/**
	 * Inner container holding one wrapper group per item; its children array is what update()
	 * indexes by position.
	 */
	private Group group = new Group() {
		@Override
		public void addActor(Actor actor) {
			super.addActor(actor);
			if (GridLayout.this.updateimmediately) {
				update();
			}
		}

		@Override
		public boolean removeActor(Actor actor) {
			boolean rs = super.removeActor(actor);
			if (rs && GridLayout.this.updateimmediately) {
				update();
			}
			return rs;
		}

	};

	public GridLayout(int col, float width, float height,
			String scrollPanyStyleName) {

		// The style name must not be null, since equals is called on it; an empty name selects the
		// style-less scroll pane constructor.
		if (scrollPanyStyleName.equals("")) {
			scrollPan = new ScrollPane(group);
		} else {
			scrollPan=new ScrollPane(group,SkinFactory.getSkinFactory().getSkin(),scrollPanyStyleName);
		}
		// Horizontal scrolling is off, so rows wider than the pane are not reachable by scrolling.
		scrollPan.setScrollingDisabled(true, false);
		scrollPan.setFadeScrollBars(false);//滚动条总是在
		this.col = col;
		addActor(scrollPan);
		scrollPan.setSize(width, height);
		super.setSize(width, height);
	}

	/**
	 * 通知数据有变
	 */
	public void notifyDataSetChanged() {
		update();
	}

	/**
	 * 是否实时更新布局 默认为是 true
	 * 
	 * @param update
	 */
	public void setUpdateimmediately(boolean update) {
		this.updateimmediately = update;
	}

	@Override
	public void setSize(float width, float height) {
		super.setWidth(width);
		super.setHeight(height);
		update();
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		update();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		update();
	}

	/**
	 * The wrapper takes the actor's current size, so the actor should be sized before it is added;
	 * later size changes are not seen by the layout.
	 */
	public void add(Actor actor) {
		Group group = new Group();
		group.addActor(actor);
		group.setSize(actor.getWidth(), actor.getHeight());
		this.group.addActor(group);

	}

	/**
	 * Expects the actor passed to add, and removes its wrapper group rather than the actor itself.
	 */
	public boolean remove(Actor actor) {
		return group.removeActor(actor.getParent());
	}

	/**
	 * 根据索引删除item
	 * 
	 */
	public Actor remove(int index) {
		// The returned actor is the wrapper group at that index, not the actor originally passed
		// to add; an index out of range gives null.
		children=group.getChildren();
		synchronized (children) {
			if (index > -1 && index < children.size) {
				Actor actor = children.get(index);
				if (group.removeActor(actor)) {
					return actor;
				}
			}
		}
		return null;
	}

	/**
	 * Width is the widest row and height the sum of row heights, each cell counted with its
	 * margins added. Height is at least the scroll pane height, or 0.935 of it when a style with a
	 * background is set, so short content is laid out from the top of the pane.
	 */
	public Vector2 getGroupSize(Vector2 vector2, int row) {
		int length;
		float w = 0;
		float h = 0;
		synchronized (children) {
			Actor actor;
			int count = 0;
			float aw;
			float ah;
			for (int i = 0; i < row; i++) {
				aw = 0;
				ah = 0;
				length = Math.min(children.size - col * i, col);
				for (int j = 0; j < length; j++) {
					actor = children.get(count);
					ah = Math.max(actor.getHeight() + marginY, ah);
					aw += actor.getWidth() + marginX;
					count += 1;
				}
				w = Math.max(aw, w);
				h += ah;
			}
		}

		return style != null && style.background != null ? vector2.set(w,
				Math.max(h, scrollPan.getHeight() * 0.935f)) : vector2.set(w,
				Math.max(h, scrollPan.getHeight()));
	}

	// update children position
	private void update() {
		float aw, ah, cw, ch, x, y;
		children = this.group.getChildren();
		int count = 0;
		Actor actor;
		int len = children.size;
		// A partly filled last row still counts: 7 items in 3 columns give 7/3 = 2 rows plus 1 for
		// the remainder, and the last row holds min(7 - 6, 3) = 1 item.
		int row = len / col;
		int length;
		if (len % col != 0) {
			row += 1;
		}
		Vector2 vector2 = getGroupSize(new Vector2(), row);
		synchronized (children) {

			count = 0;
			float h = 0;
			for (int i = 0; i < row; i++) {
				aw = 0;
				ah = 0;
				length = Math.min(len - col * i, col);
				for (int j = 0; j < length; j++) {
					actor = children.get(count);
					cw = actor.getWidth() + marginX;
					ah = Math.max(actor.getHeight() + marginY, ah);
					ch = ah;
					// The cell is the actor's width plus marginX, so the actor sits half a margin
					// in from its cell's left edge.
					x = aw + (cw - actor.getWidth()) / 2;
					// y is measured down from the top of the content, so the first row is at the
					// top. ah is the tallest height seen so far in this row, so each actor is
					// centred against the row height up to itself.
					y = vector2.y - h - ah
							+ (ch - actor.getHeight()) / 2;
					actor.setPosition(x, y);
					aw += cw;
					count += 1;
				}
				h += ah;
			}
		}

		// The inner group takes the computed content size and is then set as the pane's widget
		// again.
		group.setSize(vector2.x, vector2.y);

		scrollPan.setWidget(group);

	}

	public void clearLayout() {
		this.group.clear();
	}

	public Array<Actor> getItems() {
		return group.getChildren();
	}

	/**
	 * Neither setter relays the grid; call notifyDataSetChanged to apply new margins.
	 */
	public void setMargin(float marginX, float marginY) {
		this.setMarginX(marginX);
		this.setMarginY(marginY);
	}

	public void setMarginY(float marginY) {
		this.marginY = marginY;
	}

	public void setMarginX(float marginX) {
		this.marginX = marginX;
	}

	public void setStyle(ScrollPane.ScrollPaneStyle style) {
		this.style = style;
		scrollPan.setStyle(style);
	}

}
