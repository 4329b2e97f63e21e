/*
 * Draws a bar whose texture region is cut from the left to a percentage of its width, optionally
 * over a full-size background region. It eases the shown percentage toward a target by one unit
 * per draw call and reports each shown value to an optional listener.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProcessBar extends Actor {
	private TextureRegion region;
	private TextureRegion backgroundRegion;
	private int percent = 100;
	/**
	 * The shown value, kept apart from the target; both start at 100, so a new bar is full and
	 * slides down after processTo.
	 */
	private int nowPercent = percent;

	public ProcessBar(TextureRegion region) {
		this.region = region;
		this.setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		this.backgroundRegion = backgroundRegion;
	}

	private ProgressListener listener;

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			batch.setColor(this.getColor());
			if (backgroundRegion != null)
				batch.draw(backgroundRegion, this.getX(), this.getY(), 0, 0,
						backgroundRegion.getRegionWidth(),
						backgroundRegion.getRegionHeight(), this.getScaleX(),
						this.getScaleY(), this.getRotation());
			// Integer arithmetic runs before the float conversion: a 200-wide region at 37 percent
			// gives 7400/100 = 74, and that width also sets the source width, so the texture is
			// cut, not squashed.
			float w = region.getRegionWidth() * nowPercent / 100;
			batch.draw(region.getTexture(), this.getX(), this.getY(), 0, 0, w,
					region.getRegionHeight(), this.getScaleX(),
					this.getScaleY(), this.getRotation(), region.getRegionX(),
					region.getRegionY(), (int) w, region.getRegionHeight(),
					false, false);

			// Step the displayed percent one unit per frame towards the target.
			if (nowPercent != percent) {
				if (nowPercent > percent)
					nowPercent--;
				else
					nowPercent++;
			}

			if (listener != null)
				listener.onUpdate(nowPercent);
		}
	}
	
	/**
	 * Clamps to 0..100 and also sets the shown value, so the bar jumps without animation;
	 * processTo stores the target as given and leaves the stepping to draw.
	 */
	public void setPercent(int percent){
		if(percent<0)percent = 0;
		else if(percent>100)percent=100;
		this.percent = percent;
		nowPercent=percent;
	}

	public void processTo(int percent) {
		this.percent = percent;
	}

	/**
	 * Returns the target, not the value currently drawn.
	 */
	public float getPercent() {
		return percent;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public interface ProgressListener {
		public void onUpdate(int percent);
	}

}
