/*
 * Lays children out in one row, clips their drawing and touch hits to a window sized by setNum,
 * and pages the row one child at a time with animated moves. setNum must run before anything
 * shows, because the scissor rectangle stays empty until then, and an empty scissor area means
 * pushScissors declines and no children draw.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ScrollGroup extends Group {
	private float maxChildHeight;
	private float layoutX;

	public int margin = 50;

	public void setMargin(int margin) {
		this.margin = margin;
	}

	/**
	 * Places children left to right from margin/2, each advancing by its width plus margin, and
	 * sets the group height to the tallest child seen; maxChildHeight only grows across calls.
	 */
	public void layout() {
		layoutX = margin / 2;

		for (Actor actor : getChildren()) {
			if (actor.getHeight() > maxChildHeight) {
				maxChildHeight = actor.getHeight();
			}
			actor.setX(layoutX);
			layoutX += actor.getWidth() + margin;
		}
		this.layoutX = this.getWidth();
		this.setHeight(maxChildHeight);
	}

	int pageIndex = 0;

	/**
	 * pageIndex stays within 0..size; each step moves every child by its own width plus margin
	 * over one second.
	 */
	public void left() {
		if (pageIndex >= 1) {
			pageIndex--;
		} else
			return;
		for (Actor actor : getChildren()) {
			actor.addAction(Actions.moveBy(actor.getWidth() + margin, 0, 1F,
					Interpolation.circle));
		}
	}

	int size = 0;

	public void right() {
		if (pageIndex < size) {
			pageIndex++;
		} else
			return;
		for (Actor actor : getChildren()) {
			actor.addAction(Actions.moveBy(-actor.getWidth() - margin, 0, 1F,
					Interpolation.circle));
		}
	}

	@Override
	public boolean addListener(EventListener listener) {
		return super.addListener(listener);
	}

	/**
	 * Sizes the window to the first i children, e.g. four 92-wide children with margin 20 give
	 * width 448, and sets size to the count beyond them, so right() can step at most that many
	 * times; i must not exceed the child count.
	 */
	public void setNum(int i) {
		float width = 0;
		float height = 0;
		for (int j = 0; j < i; j++) {
			width += this.margin + this.getChildren().get(j).getWidth();
			height = Math.max(height, this.getChildren().get(j).getHeight());
		}
		this.setSize(width, height);
		widgetAreaBounds.set(0, 0, getWidth(), getHeight());
		size = this.getChildren().size - i;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Rejects touches outside the window so children scrolled out of view cannot be hit.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
			return null;
		return super.hit(x, y, touchable);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();

	// Clip children to the group's visible area.
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		if (ScissorStack.pushScissors(scissorBounds)) {
			super.drawChildren(batch, parentAlpha);
			ScissorStack.popScissors();
		}
	}

}
