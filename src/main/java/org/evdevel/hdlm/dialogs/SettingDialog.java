/*
 * Shows a screen-sized dialog holding a vertical LinearGroup with a menu background image and a
 * white "游戏帮助" label.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.layout.LinearGroup;

import org.evdevel.hdlm.assets.LoadMenuAssets;

public class SettingDialog extends BaseDialog {
	public SettingDialog() {
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		Image image = new Image(LoadMenuAssets.bg);
		group.setSize(image.getWidth(), image.getHeight());
		
		// The background enters through superAddActor while the label uses addActor, so they go
		// through different LinearGroup add paths.
		group.superAddActor(image);
		
		add(group);
		
		Label.LabelStyle style = new Label.LabelStyle(Game.getIntance().white_font, Color.WHITE);
		Label label = new Label("游戏帮助", style);
		group.addActor(label);
	}
}
