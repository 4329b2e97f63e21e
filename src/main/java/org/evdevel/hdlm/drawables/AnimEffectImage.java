/*
 * An Image that can paint the looping effect actor over its own drawable, shifted by offx/offy
 * from the image's position; setEffect switches the overlay on or off.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class AnimEffectImage extends Image {
	AnimEffectActor animEffectActor;
	boolean effect;
	float offx, offy;

	public AnimEffectImage(Drawable drawable) {
		super(drawable);
		animEffectActor = new AnimEffectActor();
	}

	public void setEffect(boolean b) {
		effect = b;
		if(!b){ 
			effect =b;
		}
	}

	public void setOffx(float offx) {
		this.offx = offx;
	}

	public void setOffy(float offy) {
		this.offy = offy;
	} 

	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (animEffectActor != null) {
			if (effect ) {
					// The position is recomputed on every draw, so moving the image or changing
					// the offsets takes effect on the next frame.
					animEffectActor.setPosition(getX() + offx, getY() + offy);
					animEffectActor.draw(batch, parentAlpha);
			}
		}
	}
}
