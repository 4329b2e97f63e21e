/*
 * Arranges its children in a single row or column, wrapping each added actor in its own group so
 * the wrapper is what gets positioned. layout() chooses the horizontal or vertical pass from the
 * orientation. Each pass measures the children plus margins and the offset, grows the container to
 * fit but never shrinks it, then places every child according to gravity. Setting width or height
 * re-runs layout; margin, gravity and offsets take effect on the next layout call. An optional
 * background is drawn under the children.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

/**
 * 线性布局，可以添加多个actor(横向布局或纵向布局)<br>
 *    
 */
public class LinearGroup extends Group {
	/**
	 * Gravity values are separate bits, so a combined gravity is written as a sum, e.g. CENTER +
	 * LEFT = 3 or RIGHT + TOP = 12; a gravity that matches no case is laid out like LEFT.
	 */
	public static final int LEFT = 1 << 1;
	public static final int RIGHT = 1 << 2;
	public static final int CENTER = 1;
	public static final int BOTTOM = 1 << 4;
	public static final int TOP = 1 << 3;
	/**
	 * 水平
	 */
	public static final int HORIZONTAL = 0;
	/**
	 * 垂直
	 */
	public static final int VERTICAL = 1;

	protected int gravity = CENTER; // 对齐方式
	private int orientation = HORIZONTAL; // 水平
	protected float margin = 5;// 间隔
	/**
	 * 水平或垂直偏移量
	 */
	private float offx = 0, offy = 0;

	/**
	 * 线性布局组
	 */
	public LinearGroup(int orientation) {
		super();

		this.orientation = orientation;
	}

	private Drawable background;

	/**
	 * Every add relays the whole group; superAddActor does the same wrapping without relaying, for
	 * adding many actors and calling layout() once.
	 */
	@Override
	public void addActor(Actor actor) {
		Group group = new Group();
		group.addActor(actor);
		group.setSize(actor.getWidth(), actor.getHeight());
		super.addActor(group);
		layout();
	}
	public void superAddActor(Actor actor){
		Group group = new Group();
		group.addActor(actor);
		group.setSize(actor.getWidth(), actor.getHeight());
		super.addActor(group);
	}
	/**
	 * Takes the actor that was added and removes its wrapper parent; the result is true only if
	 * that wrapper was a child here, and only then is the group relaid.
	 */
	@Override
	public boolean removeActor(Actor actor) {
		boolean result = false;
		if (super.removeActor(actor.getParent())) {
			layout();
			result = true;
		}
		return result;
	}
	public void superRemoveActor(Actor actor) {
		super.removeActor(actor.getParent());
	}

	/**
	 * An orientation other than HORIZONTAL or VERTICAL makes layout do nothing.
	 */
	public void layout() {
		switch (orientation) {
		case HORIZONTAL:
			horLayout();
			break;
		case VERTICAL:
			verLayout();
			break;
		default:
			break;
		}
	}

	// 垂直
	private void verLayout() {
		Array<Actor> children = getChildren();
		int len = children.size;
		Actor actor;
		float maxw, h, x, y, y1;
		if (len != 0) {
			float width = getWidth(), height = getHeight();// 容器本身的宽和高
			maxw = width;
			// h starts at offy and adds each height plus margin, then drops the last margin, so
			// heights 20 and 30 with margin 5 and offy 0 give 55.
			h = offy;
			for (int i = 0; i < len; i++) {
				actor = children.get(i);
				if (actor.getWidth() > maxw) { // 计算最大宽度
					maxw = actor.getWidth();
				}
				h += actor.getHeight() + margin;
			}
			h -= margin;
			width = Math.max(maxw, width);
			height = Math.max(h, height);
			// super setters are used so the overridden setWidth and setHeight, which call layout,
			// are not re-entered.
			super.setWidth(width);
			super.setHeight(height);
			y = offy;
			switch (gravity) {
			case CENTER:
				y1 = (height - h) / 2;
				// Children are placed from last to first going upward, so the first added ends on
				// top. With heights 20 and 30, h 55 and height 100, y1 starts at 22.5: the second
				// child sits at 22.5 and the first at 57.5.
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					x = (width - actor.getWidth()) / 2;
					actor.setX(x);
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case CENTER + LEFT:
				y1 = (height - h) / 2;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(0);
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case CENTER + TOP:
				y1 = height - h;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX((width - actor.getWidth()) / 2);
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case RIGHT + BOTTOM:
			case RIGHT:
				y1 = y;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(maxw - actor.getWidth());
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case RIGHT + CENTER:
				y1 = (height - h) / 2;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(maxw - actor.getWidth());
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case RIGHT + TOP:
				y1 = height - h;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(maxw - actor.getWidth());
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case TOP:
			case TOP + LEFT:
				y1 = height - h;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(0);
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case CENTER + BOTTOM:  	//居中对齐
				y1 = y;
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					x = (width - actor.getWidth()) / 2;
					actor.setX(x);
					actor.setY(y1);
					y1 += actor.getHeight() + margin;
				}
				break;
			case BOTTOM + LEFT:
			case LEFT:		//向左对齐
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(0);
					actor.setY(y);
					y += actor.getHeight() + margin;
				}
				break;
			default:
				for (int i = len - 1; i > -1; i--) {
					actor = children.get(i);
					actor.setX(0);
					actor.setY(y);
					y += actor.getHeight() + margin;
				}
				break;	
			}
		}
	}

	// 水平
	private void horLayout() {
		Array<Actor> children = getChildren();
		int len = children.size;
		float maxh, w, x, x1;
		if (len != 0) {
			float width = getWidth(), height = getHeight();
			maxh = height;
			w = offx;
			for (Actor child:children) {
				// Only visible children add to the width and move x on, but every child is still
				// positioned, so a hidden child sits where the next visible one starts.
				if (child.isVisible()){
					if (child.getHeight() > maxh) {
						maxh = child.getHeight();
					}
					w += child.getWidth() + margin;				//计算宽度
				}
			}
			w -= margin;
			width = Math.max(w, width);
			height = Math.max(maxh, height);
			
			super.setWidth(width);				//利用计算宽度设置组宽
			super.setHeight(height);
			x = offx;
			switch (gravity) {
			case CENTER:
				x1 = (width - w) / 2;
				
				// Children go left to right in add order. Widths 40 and 60, margin 5 and width 200
				// give w 105 and x1 47.5, so the second child starts at 92.5.
				for (Actor child:children) {
					child.setX(x1);
					child.setY((height - child.getHeight()) / 2);
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				
				break;
			case CENTER + LEFT:
				x1 = x;
				for (Actor child:children) {
					child.setX(x1);
					child.setY((height - child.getHeight()) / 2);
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				break;
			case CENTER + TOP:
				x1 = (width - w) / 2;
				
				for (Actor child:children) {
					child.setX(x1);
					child.setY(height - child.getHeight());
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				break;
			case RIGHT + BOTTOM:
			case RIGHT:
				x1 = width - w;
				for (Actor child:children) {
					child.setX(x1);
					child.setY(0);
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				break;
			case RIGHT + CENTER:
				x1 = width - w;
				
				for (Actor child:children) {
					child.setX(x1);
					child.setY((height - child.getHeight()) / 2);
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				break;
			case RIGHT + TOP:
				x1 = width - w;
				
				for (Actor child:children) {
					child.setX(x1);
					child.setY(height - child.getHeight());
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				break;	
			case TOP:
			case TOP + LEFT:
				
				for (Actor child:children) {
					child.setX(x);
					child.setY(height - child.getHeight());
					if (child.isVisible()) {
						x += child.getWidth() + margin;
					}
				}
				break;
			case CENTER + BOTTOM:									//居中
				x1 = (width - w) / 2;
				for (Actor child:children) {
					child.setX(x1);
					child.setY(0);
					if (child.isVisible()) {
						x1 += child.getWidth() + margin;
					}
				}
				break; 
			case BOTTOM + LEFT:				//向左对齐
			case LEFT:
				for (Actor child:children) {
					child.setX(x);
					child.setY(0);
					if (child.isVisible()) {
						x += child.getWidth() + margin;
					}
				}
				break;
			default:
				for (Actor child:children) {
					child.setX(x);
					child.setY(0);
					if (child.isVisible()) {
						x += child.getWidth() + margin;
					}
				}
				break;
			}
		}
	}

	/**
	 * A new width can only widen the result, since layout keeps the larger of this width and the
	 * children's total.
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	/**
	 * The background is tinted with the group's colour and parent alpha and drawn at the group's
	 * position before the children.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * Does not relay the group; the new value is used on the next layout call.
	 */
	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getMargin() {
		return margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}
	public void setOffx(float offx) {
		this.offx = offx;
	}
	public void setOffy(float offy) {
		this.offy = offy;
	}

}
