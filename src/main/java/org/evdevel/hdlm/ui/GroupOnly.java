/*
 * Draws a scene2d group's children clipped to the group's own width and height, hiding anything
 * outside them.
 */
package org.evdevel.hdlm.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GroupOnly extends Group {
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		clipBegin(0, 0, getWidth(), getHeight());
		super.drawChildren(batch, parentAlpha);
		clipEnd();
	}
	
}
