/*
 * A vertical menu option: the icon for skin key i above its caption image from key i+1, 5 pixels
 * apart. Only the icon gets the listener, and it is named after i.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.utils.SkinFactory;

public class DeskOption extends VerticalGroup{

	public DeskOption(int i, ClickListener cl) {

		Image img = new Image(SkinFactory.getSkinFactory().getDrawable(i+""));

		Image imgFont = new Image(SkinFactory.getSkinFactory().getDrawable((i+1)+""));
		img.setName(i+"");
		img.addListener(cl);

		setSpacing(5);

		addActor(img);
		addActor(imgFont);
	}

}
