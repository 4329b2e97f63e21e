/*
 * Draws one background region scaled by h / 500 on both axes, then its children on top. For h =
 * 1000 both factors are 2, so a 400 by 500 region gives an 800 by 1000 actor.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.utils.SkinFactory;

public class Homeground extends Group{

	private float scX;
	private float scY;
	
	private TextureRegion bg;

	
	public Homeground(float w,float h,String bgstr){
		this.scY =1f*h/500;
		this.scX =scY;
		bg = SkinFactory.getSkinFactory().getDrawable(bgstr, TextureRegion.class);
		setSize(bg.getRegionWidth()*scX, bg.getRegionHeight()*scY);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// Tint and fade come from the actor colour times the parent alpha.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(bg, getX(), getY(), getOriginX(), getOriginY(), bg.getRegionWidth()*scX, bg.getRegionHeight()*scY, getScaleX(), getScaleY(), getRotation());
		super.draw(batch, parentAlpha);
	}

	public float getScX() {
		return scX;
	}

	public float getScY() {
		return scY;
	}
	
	
}
