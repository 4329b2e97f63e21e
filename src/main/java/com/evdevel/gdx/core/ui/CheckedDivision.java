package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 可以选中的格子(列表项)，放进ButtonGroup后只有一个被选中
 */
public class CheckedDivision extends Button {
	/**
	 * 图标ZIndex(小于0则子节点在边框下面)
	 */
	protected int z;

	public CheckedDivision(Skin skin) {
		this(skin.get(CheckedDivisionStyle.class));
		setSkin(skin);
	}

	public CheckedDivision(Skin skin, String styleName) {
		this(skin.get(styleName, CheckedDivisionStyle.class));
		setSkin(skin);
	}

	public CheckedDivision(CheckedDivisionStyle style) {
		super(style);
	}

	/**
	 * 设置图标ZIndex
	 * 
	 * @param z
	 *            小于0 表示子节点(图片)在最底层，边框盖在上面
	 */
	public void setIconZIndex(int z) {
		this.z = z;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (z >= 0) {
			super.draw(batch, parentAlpha);
			return;
		}
		// Children first, then the frame of the current state over them.
		validate();
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			drawChildren(batch, parentAlpha);
			resetTransform(batch);
		} else {
			drawChildren(batch, parentAlpha);
		}
		Drawable frame = getFrame();
		if (frame != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			frame.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
	}

	/**
	 * The frame Button itself would draw for the current state.
	 */
	private Drawable getFrame() {
		ButtonStyle style = getStyle();
		if (isPressed() && !isDisabled())
			return style.down == null ? style.up : style.down;
		if (isDisabled() && style.disabled != null)
			return style.disabled;
		if (isChecked() && style.checked != null)
			return (isOver() && style.checkedOver != null) ? style.checkedOver : style.checked;
		if (isOver() && style.over != null)
			return style.over;
		return style.up;
	}

	/**
	 * The style for a checked division, see {@link CheckedDivision}: up is the normal frame,
	 * checked the frame of the selected item.
	 */
	static public class CheckedDivisionStyle extends ButtonStyle {
		public CheckedDivisionStyle() {
		}
	}
}
