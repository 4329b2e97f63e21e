package com.evdevel.gdx.core.interfaces;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that only reports presses from pointer 0. It can also give press feedback, either
 * growing the actor by 0.1 scale or tinting it, and touchUp undoes that feedback.
 */
public abstract class SingleClickListener extends ClickListener {
	private boolean enlarge = false;
	private Color color;
	private Color oldColor = Color.WHITE;

	public SingleClickListener() {
		super();
	}

	public SingleClickListener(int button) {
		super(button);
	}

	public SingleClickListener(Color color) {
		super();
		this.color = color;
	}

	/**
	 * 点击时是否放大
	 */
	public SingleClickListener(boolean enlarge) {
		super();
		this.enlarge = enlarge;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Rejecting other pointers, and presses ClickListener turns down (another button, or a
		// press already active), means those never start a click or the press feedback, since no
		// touchUp would undo it.
		if (event.getPointer() != 0 || !super.touchDown(event, x, y, pointer, button))
			return false;
		
		if (enlarge) {
			Actor actor = event.getListenerActor();
			
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
			// A negative scale means the actor is mirrored, so the size grows while the sign is
			// kept, e.g. -1 becomes -1.1; the y scale grows by the same 0.1.
			if(actor.getScaleX()<0){
				actor.setScale((Math.abs(actor.getScaleX())+0.1f)*-1, actor.getScaleY()+0.1f);
			}else{
				actor.setScale(actor.getScaleX()+0.1f);
			}
		}
		if (color != null) {
			Actor actor = event.getListenerActor();
			actor.setColor(color);
		}

		return true;

	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (enlarge) {
			Actor actor = event.getListenerActor();
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
			if(actor.getScaleX()<0){
				actor.setScale((Math.abs(actor.getScaleX())-0.1f)*-1, actor.getScaleY()-0.1f);
			}else{
				actor.setScale(actor.getScaleX() - 0.1f);
			}
		}
		if (color != null) {
			Actor actor = event.getListenerActor();
			// This restores white, not whatever colour the actor had before the press.
			actor.setColor(oldColor);
		}
		super.touchUp(event, x, y, pointer, button);
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (event.getPointer() != 0)
			return;

		onClick(event, x, y);
	}

	public abstract void onClick(InputEvent event, float x, float y);

}
