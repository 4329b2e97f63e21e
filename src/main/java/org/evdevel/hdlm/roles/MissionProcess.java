/*
 * Progress bar showing a fixed current/total count as a percent and a text label, drawn at the
 * origin. getOrderY returns 0 for every instance.
 */
package org.evdevel.hdlm.roles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.ui.Progress;
import com.evdevel.gdx.utils.SkinFactory;

public class MissionProcess extends Progress implements Orderable {
	private int last;
	private int full;
	private Label label;

	public MissionProcess(int current,int total) {
		super(SkinFactory.getSkinFactory().getSkin(), "hp_short");
		
		last = current;
		full = total;
		label = new Label(current + "/" + total,SkinFactory.getSkinFactory().getSkin());
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setFontScale(0.6f);
		addActor(label);
		// Example: current 3 and total 12 give 25 percent; with total 0 the float division gives
		// Infinity or NaN instead of throwing.
		setPercent(current * 100f / total);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
			// The same target percent goes to processTo on every frame, since last and full are
			// set only in the constructor.
			processTo(last * 100f / full);

		label.setText(last+ "/"+ full);
		setPosition(0,0);
		super.draw(batch, parentAlpha);
	}

	
	public void setPosition(Vector2 vector2) {
		setPosition(vector2.x, vector2.y);
	}

	@Override
	public void setX(float x) {
		super.setX(x - Constant.SCREEN_WIDTH / 2);
	}

	@Override
	public void setY(float y) {
		super.setY(y - Constant.SCREEN_HEIGHT / 2);
	}
	
	@Override
	public float getOrderY() {
		return 0;
	}
}
