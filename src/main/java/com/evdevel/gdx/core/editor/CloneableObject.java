package com.evdevel.gdx.core.editor;

/**
 * 可以复制的对象(浅复制)
 */
public class CloneableObject implements Cloneable {

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen: this class is Cloneable.
			throw new RuntimeException(e);
		}
	}
}
