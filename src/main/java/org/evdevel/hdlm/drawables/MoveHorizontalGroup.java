/*
 * Lays children out in one clipped horizontal row that slides in and out as a unit, and animates
 * single insertions and removals. start() and end() measure the row into the static w and h, which
 * all instances share. They move each child between its slot and a spot one row-width further off
 * the gravity side; toggle() picks between them from isShow. The add and remove methods then
 * change w and h step by step, so they depend on an earlier start() or end().
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.evdevel.gdx.core.layout.Group;

public class MoveHorizontalGroup extends Group {

	public enum Dir{
		LEFT,RIGHT
	}

	/**
	 * Row width and tallest child height, static and so shared by all instances; w counts margins
	 * only between children.
	 */
	public static float w = 0;
	public static float h = 0;
	protected Dir gravity = Dir.LEFT;// 层级方向
	protected boolean isShow;// 是否显示
	protected float margin = 5;// 层间距
	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	/**
	 * Duration of the start and end slides and of the shifts in add(Actor, Dir) and remove;
	 * add(Actor, int) uses 0.3 s instead.
	 */
	public float speed = 1f;
	private Interpolation interpolation=new Interpolation.ElasticOut(9, 15);

	public float getMargin() {
		return margin;
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public MoveHorizontalGroup() {
		super();
		setWidth(900);
		// Only children take touches, not the group's own area.
		setTouchable(Touchable.childrenOnly);
	}

	public void start() {
		isShow = true;
		// Starting at -margin gives n-1 gaps: widths 40 and 60 with margin 5 give w = 105.
		w = -margin;
		h = 0;
		for (int i = 0; i < getChildren().size; i++) {
			w += getChildren().get(i).getWidth() + margin;
			h = Math.max(h, getChildren().get(i).getHeight());
		}
		widgetAreaBounds.set(0, 0, getWidth(), h);

		if (gravity == Dir.LEFT) {
			float x = 0;
			for (int i = 0; i < getChildren().size; i++) {
				Actor actor = getChildren().get(i);
				// With left gravity each child starts one row-width left of its slot and slides
				// right into it.
				actor.setPosition(x - w, 0);
				actor.addAction(Actions.moveTo(x, 0, speed,interpolation));
				x += actor.getWidth() + margin;
			}
		} else {
			// With right gravity the row is right-aligned from getWidth() - w, and each child
			// slides in from one row-width to the right.
			float x = getWidth() - w;
			for (int i = 0; i < getChildren().size; i++) {
				Actor actor = getChildren().get(i);
				actor.setPosition(w + x, 0);
				actor.addAction(Actions.moveTo(x, 0, speed,interpolation));
				x += actor.getWidth() + margin;
			}
		}
	}

	/**
	 * Children on the side away from the gravity slide by the new actor's width plus margin to make
	 * room: from index on with left gravity, before index with right gravity. The new actor fades
	 * in over 0.5 s.
	 */
	public void add(Actor actor, int index) {
		w += actor.getWidth() + margin;
		h = Math.max(h, actor.getHeight());
		widgetAreaBounds.set(0, 0, getWidth(), h);
		
		if (gravity == Dir.LEFT) {
			float width = actor.getWidth();
			for (int i = index; i < getChildren().size; i++) {
				(getChildren().get(i)).addAction(Actions.moveBy(width + margin, 0,0.3f,Interpolation.circleOut));
			}
			// The new slot is the summed widths and margins of the children before index, e.g.
			// index 2 after widths 40 and 60 with margin 5 gives x = 110.
			int x = 0;
			for (int i = 0; i < index && i < getChildren().size; i++) {
				x += getChildren().get(i).getWidth() + margin;
			}
			actor.getColor().a = 0;
			actor.addAction(Actions.delay(0, Actions.alpha(1, 0.5f,Interpolation.circleOut)));
			addActorAt(index, actor);
			actor.setPosition(x,0);
		}else if (gravity == Dir.RIGHT) {
			float width = actor.getWidth();
			for (int i = 0; i < index && i < getChildren().size; i++) {
				(getChildren().get(i)).addAction(Actions.moveBy(-width - margin,0,0.3f,Interpolation.circleOut));
			}
			actor.getColor().a = 0;
			actor.addAction(Actions.delay(0, Actions.alpha(1, 0.5f,Interpolation.circleOut)));
			// Here x sums the children from index on, so the new actor sits just left of them
			// against the right edge.
			int x = 0;
			for (int i = index; i < getChildren().size; i++) {
				x += getChildren().get(i).getWidth() + margin;
			}
			addActorAt(index, actor);
			actor.setPosition(getWidth() - width - x, 0);
		}
		
	}

	public void end() {
		// Mirrors start(): w and h are measured again, then each child slides one row-width off
		// the gravity side.
		isShow = false;
		w = -margin;
		h = 0;
		for (int i = 0; i < getChildren().size; i++) {
			w += getChildren().get(i).getWidth() + margin;
			h = Math.max(h, getChildren().get(i).getHeight());
		}
		if (gravity == Dir.LEFT) {
			float x = 0;
			for (int i = 0; i < getChildren().size; i++) {
				Actor actor = getChildren().get(i);
				actor.addAction(Actions.moveTo(x - w, 0, speed,interpolation));
				x += actor.getWidth() + margin;
			}
		} else {
			float x = getWidth() - w;
			for (int i = 0; i < getChildren().size; i++) {
				Actor actor = getChildren().get(i);
				actor.addAction(Actions.moveTo(w + x, 0, speed,interpolation));
				x += actor.getWidth() + margin;
			}
		}
	}

	public void add(Actor actor, Dir dir) {
		w += actor.getWidth() + margin;
		h = Math.max(h, actor.getHeight());
		widgetAreaBounds.set(0, 0, getWidth(), h);

		if (gravity == Dir.LEFT && dir == Dir.LEFT) {
			float width = actor.getWidth();
			for (int i = 0; i < getChildren().size; i++) {
				(getChildren().get(i)).addAction(Actions.moveBy(width + margin, 0,speed,Interpolation.circleOut));
			}
			addActorAt(0, actor);
			actor.setPosition(0,0);
		} else if (gravity == Dir.LEFT && dir == Dir.RIGHT) {
			// w already includes the new actor, so it lands at the end of the row: w 105 plus a
			// 30-wide actor gives w 140 and x 110.
			addActor(actor);
			actor.setPosition(w - actor.getWidth(), 0);
		} else if (gravity == Dir.RIGHT && dir == Dir.LEFT) {
			// The actor goes to the row's left end at getWidth() - w, and the others do not move.
			addActorAt(0, actor);
			actor.setPosition(getWidth() - w, 0);
		} else if (gravity == Dir.RIGHT && dir == Dir.RIGHT) {
			float width = actor.getWidth();
			for (int i = 0; i < getChildren().size; i++) {
				(getChildren().get(i)).addAction(Actions.moveBy(-width - margin, 0,speed,Interpolation.circleOut));
			}
			addActor(actor);
			actor.getColor().a = 0;
			// Only this case fades the actor in, after the others have finished shifting.
			actor.addAction(Actions.delay(speed, Actions.alpha(1, 0.5f,Interpolation.circleOut)));
			actor.setPosition(getWidth() - width, 0);
		}
	}

	public void remove(Actor actor){
		// Finds the child by identity, not by equals.
		remove(getChildren().indexOf(actor, true));
	}
	
	/**
	 * Children on the side away from the gravity slide, closing the gap: after index with left
	 * gravity, before index with right gravity. h is left unchanged.
	 */
	public void remove(int index){
		if (gravity == Dir.LEFT) {
			Actor actor = getChildren().get(index);
			float width = actor.getWidth();
			w -= width + margin;
			for (int i = 0; i < getChildren().size; i++) {
				if(i > index)
					(getChildren().get(i)).addAction(Actions.moveBy(- width - margin, 0,speed,Interpolation.circleOut));
			}
			// Shifts are queued before removal, while indices still match index.
			removeActor(actor);
		} else{
			Actor actor = getChildren().get(index);
			float width = actor.getWidth();
			w -= width + margin;
			for (int i = 0; i < getChildren().size; i++) {
				if(i < index)
					(getChildren().get(i)).addAction(Actions.moveBy(width +margin, 0,speed,Interpolation.circleOut));
			}
			removeActor(actor);
		}
	}
	public Dir getGravity() {
		return gravity;
	}

	public void setGravity(Dir gravity) {
		this.gravity = gravity;
	}
	
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		// If the scissor area is empty, pushScissors returns false and no child is drawn. The batch
		// is flushed so sprites queued before and inside the clip are drawn with their own scissor.
		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		batch.flush();
		if (ScissorStack.pushScissors(scissorBounds)) {
			super.drawChildren(batch, parentAlpha);
			batch.flush();
			ScissorStack.popScissors();
		}
	}
	
	@Override
	public void addActor(Actor actor) {
		// The group's height grows to its tallest child and never shrinks here.
		setHeight(Math.max(actor.getHeight(), getHeight()));
		super.addActor(actor);
	}
	
	@Override
	public void addActorAt(int index, Actor actor) {
		setHeight(Math.max(actor.getHeight(), getHeight()));
		super.addActorAt(index, actor);
	}
	public boolean toggle() {
		if(isShow)end();
		else start();
		return isShow;
	}
}
