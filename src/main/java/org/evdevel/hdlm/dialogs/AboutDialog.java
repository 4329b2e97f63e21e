/*
 * Builds an about dialog on the shared base layout, titled with drawable "270", showing a wrapped
 * label inside a scroll pane placed within the background group.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 关于dialog
 * 
 * 
 */
public class AboutDialog extends BaseUIDialog {

	public AboutDialog() {
		super(SkinFactory.getSkinFactory().getDrawable("270"));
		Label aboutLabel = new Label("精灵战队", SkinFactory.getSkinFactory().getSkin());

		aboutLabel.setSize(600, 800);
		aboutLabel.setWrap(true);
		ScrollPane mainSP = new ScrollPane(aboutLabel);
		mainSP.setSize(750, 400);
		mainSP.setPosition(85, 50);

		bgGroup.addActor(mainSP);

	}

}
