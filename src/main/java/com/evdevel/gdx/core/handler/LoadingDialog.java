/*
 * A wait dialog that fills its parent with a translucent dark background and a spinning wait
 * image. A state flag guarded by a shared lock allows one showing at a time. The timed show
 * records a start time and callback, and each draw checks elapsed time, calling onTimerout and
 * hiding once the timeout passes. hide calls onCancel for an active showing; cancel clears it with
 * no callback.
 */
package com.evdevel.gdx.core.handler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.TimerInterface;

public class LoadingDialog extends Dialog {
    /**
     * Static, so all LoadingDialog instances share one lock.
     */
    private static final Object LOCK = new Object();
    
    private boolean isShow;
    /**
     * 1 while a showing is active; show calls are ignored until it returns to 0.
     */
    private int state = 0;
    private long timerout = 0;
    private long starttime = 0;
    private TimerInterface timerInterface;
    
    public LoadingDialog() {
        super("", new Window.WindowStyle(Game.getIntance().font, Color.BLUE, getBackgroud()));
        // Removes the dialog's default content and button tables so only the spinner is laid out.
        this.clearChildren();
        setFillParent(true);
        Image jindu = new Image(Game.getIntance().wait);
        jindu.setOrigin(jindu.getWidth()/2, jindu.getHeight()/2);
        // Spins around its centre once per second, forever.
        jindu.addAction(Actions.forever(Actions.rotateBy(360, 1)));
        add(jindu);
    }
    
	public static Drawable getBackgroud() {
		Sprite sprite = new Sprite(Game.getIntance().transition);
		// Tints the transition texture black at 60% alpha.
		sprite.setColor(new Color(0, 0, 0, 0.6f));
		return new SpriteDrawable(sprite);
	}

	@Override
	public void hide() {
	    synchronized (LOCK) {
	        super.hide();
	        isShow = false;
	        // Only an active showing triggers onCancel; the callback is cleared either way, so it
	        // cannot fire later.
	        if(state == 1) {
	            state = 0;
	            timerout = 0;
	            starttime = 0;
	            if(timerInterface != null ) {
	                timerInterface.onCancel();
	            }
	        }
	        timerInterface = null;
        }
	}

	@Override
	public void cancel() {
	    synchronized (LOCK) {
	        // Unlike hide, this leaves isShow as it is and fires no callback.
	        super.hide();
	        if(state == 1) {
	            state = 0;
	            timerout = 0;
	            starttime = 0;
	        }
	        timerInterface = null;
        }
	}

	public void show(Stage stage, long timerout, TimerInterface callback) {
	    synchronized (LOCK) {
            // A second show while one is active is ignored, so the first timeout and callback are
            // kept.
            if (state == 0) {
                isShow = true;
                state = 1;
                this.timerout = timerout;
                starttime = System.currentTimeMillis();
                this.timerInterface = callback;
                super.show(stage);
            }
	    }
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		synchronized (LOCK) {
			if(state == 1){
				// The timeout is checked only while the dialog is drawn, and a timeout of 0
				// disables it. Example: with 3000 ms, it hides on the first draw more than 3000 ms
				// after showing.
				if(timerout > 0 && starttime > 0 ){
				    long now = System.currentTimeMillis();
				    if(now - starttime > timerout) {
				        if(timerInterface!=null) {
				            timerInterface.onTimerout();
				        }
				        // State and callback are cleared before super.hide, which skips this
				        // class's hide so onCancel does not also fire.
				        timerInterface = null;
				        state = 0;
				        timerout = 0;
				        starttime = 0;
				        super.hide();
				    }
				}
			}
		}
	}

	public void drawClose() {

	}

	@Override
	public Dialog show(Stage stage) {
		synchronized (LOCK) {
		    Dialog dialog = null;
			// A plain show has no timeout or callback and leaves isShow unchanged. It returns null
			// if a showing is already active.
			if(state == 0){
			    state = 1;
				timerout = 0;
				starttime = System.currentTimeMillis();
				timerInterface = null;
				dialog = super.show(stage);
			}
			return dialog;
		}
	}
    
	public boolean isShow() {
	    return isShow;
	}
	
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
