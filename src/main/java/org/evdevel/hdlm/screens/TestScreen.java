/*
 * A screen whose background, data-loading and build steps each just call the GameScreen defaults.
 */
package org.evdevel.hdlm.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.gdx.core.handler.GameScreen;

public class TestScreen extends GameScreen {
	@Override
	protected Group setBackgroud() {
		return super.setBackgroud();
	}
	@Override
	protected void loadData() {
		super.loadData();
	}
	@Override
	protected void build() {
		super.build();
	}
}
