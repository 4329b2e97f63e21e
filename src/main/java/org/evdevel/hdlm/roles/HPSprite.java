/*
 * Health bar drawn beneath a Role. The constructor registers the bar as the role's hpbar and sets
 * the starting percent. Each draw animates toward the role's current hp when it has changed,
 * refreshes the label and re-centres the bar under the role.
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

public class HPSprite extends Progress implements Orderable {
	private Role src;
	private float lasthp;
	private Label label;

	public HPSprite(Role role) {
		super(SkinFactory.getSkinFactory().getSkin(), "hp_short");
		src = role;
		src.hpbar = this;
		lasthp = src.hp;
		// maxHp is raised to hp if lower, so the start percent is at most 100, e.g. hp 30 and
		// maxHp 120 give 25.
		if (src.maxHp < src.hp) {
			src.maxHp = src.hp;
		}
		label = new Label(((int) lasthp) + "/" + ((int) src.maxHp),
				SkinFactory.getSkinFactory().getSkin());
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setFontScale(0.6f);
		addActor(label);
		setPercent(src.hp / src.maxHp * 100);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// processTo is called only when hp differs from the last drawn value.
		if (lasthp != src.hp) {
			lasthp = src.hp;
			processTo(src.hp / src.maxHp * 100);
		}
		label.setText(((int) lasthp) + "/" + ((int) src.maxHp));
		setPosition(src.getX() + (src.getWidth() - getWidth()) / 2, src.getY()
				- getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public float getOrderY() {
		return src.getY();
	}

	public void setPosition(Vector2 vector2) {
		setPosition(vector2.x, vector2.y);
	}

	/**
	 * setX and setY subtract half the screen width or height from the given coordinate.
	 */
	@Override
	public void setX(float x) {
		super.setX(x - Constant.SCREEN_WIDTH / 2);
	}

	@Override
	public void setY(float y) {
		super.setY(y - Constant.SCREEN_HEIGHT / 2);
	}
}
