/*
 * Builds a short-lived text popup: a label, optionally over a nine-patch background sized to the
 * text. Instances come from makeText, and one of the show overloads adds the popup to the stage.
 * show first cuts short any actor named "toast" under the stage root. The new popup then scales
 * in, drifts up while fading, and removes itself.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 提示框
 */
public class Toast extends Group {
	private Stage stage;
	private Toast(Stage stage, CharSequence text, boolean isbg,String skinName) {
		this.stage = stage;
		Label content = new Label(text, SkinFactory.getSkinFactory().getSkin(),skinName);

		if (isbg) {
			NinePatch ninePatch = new NinePatch(SkinFactory.getSkinFactory().getSkin().getPatch("186"));
			Image backgroud = new Image(ninePatch);
			// The background pads the label by 20 in width and 10 in height, so a 100 by 30 label
			// gives a 120 by 40 background, and the group takes that size.
			backgroud.setSize(content.getWidth() + 20, content.getHeight() + 10);
			setSize(backgroud.getWidth(), backgroud.getHeight());
			addActor(backgroud);
		}
		// The label is centred in the group. When isbg is false, the group size is not set here,
		// so centring uses whatever size the group already has.
		content.setPosition((getWidth() - content.getWidth()) / 2, (getHeight() - content.getHeight()) / 2);
		addActor(content);
		// This name is what show looks up to remove an earlier popup.
		setName("toast");
	}


	public static Toast makeText(Stage stage, CharSequence text,boolean isbg,String skinName) {
		return new Toast(stage, text,isbg,skinName);
	}

	public static Toast makeText(Stage stage, CharSequence text) {
		return new Toast(stage, text,true,"default");
	}

	public void show(float offx, float offy) {
		Actor actor = stage.getRoot().findActor("toast");
		if (actor != null) {
			actor.clearActions();
			actor.remove();
		}

		setPosition(offx, offy);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(1.1f);
		// Scales from 1.1 to 1 over 0.3 s, waits 0.2 s, then rises 60 and fades to zero together
		// over 1.5 s, and finally removes itself, 2.0 s in total.
		addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.3f,Interpolation.sineOut), Actions.delay(0.2f), Actions.parallel(Actions.moveTo(offx,
				+60 + offy, 1.5f), Actions.alpha(0f, 1.5f)), Actions.run(new Runnable() {

			public void run() {
				remove();
			}
		})));

		stage.addActor(this);
	}

	public void show() {
		// Centred horizontally and placed 200 below the vertical centre.
		show((stage.getWidth() - getWidth()) / 2, (stage.getHeight() - getHeight()) / 2 - 200);
	}

	public void show(float offy, String name) {
		// After renaming, later popups no longer find this one through the "toast" lookup, so it
		// is not cut short by them.
		setName(name);
		show((stage.getWidth() - getWidth()) / 2, (stage.getHeight() - getHeight()) / 2 + offy);
	}

}
