/*
 * Table subclass with constructors that pass straight to Table and one add overload that can make
 * the child fill its cell.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.esotericsoftware.tablelayout.Cell;
import com.evdevel.gdx.core.layout.Table;

/**
 * 格子: 有背景时大小与背景相同
 */
public class Division extends Table {

	public Division() {
		super();
	}

	public Division(Drawable background) {
		super(background);
	}

	public Division(TextureRegion region) {
		super(region);
	}

	/**
	 * @param fill
	 *            actor是否填满格子
	 */
	public Cell add(Actor actor, boolean fill) {
		// With fill true, the cell expands into spare table space and stretches the actor over it.
		// With false, the cell keeps the defaults of add.
		Cell cell = add(actor);
		if (fill)
			cell.expand().fill();
		return cell;
	}
}
