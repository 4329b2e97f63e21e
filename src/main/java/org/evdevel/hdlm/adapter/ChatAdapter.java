/*
 * Turns each chat entry into a two-row Table: the sender name followed by a colon, then the
 * message text wrapped at 750 wide and indented by 10. Index 0 holds the name and index 2 the
 * text. An empty index 3 colours both labels green; anything else colours them yellow.
 */
package org.evdevel.hdlm.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.utils.SkinFactory;

public class ChatAdapter extends Adapter<String[]>{
	SkinFactory skinFactory = SkinFactory.getSkinFactory();

	@Override
	public Actor getView(int position) {
		String[] data = getItem(position);
		Table division = new Table();
	
		String colorString;
		// The array must have at least four elements and a non-null index 3, or this line throws.
		if(data[3].equals("")) {
			colorString = "green";
		}else{
			colorString = "yellow";
		}
		Label label_name = new Label( data[0]+" :",skinFactory.getSkin(),colorString);
		label_name.setAlignment(Align.left);//左对齐
		Label label_content = new Label(data[2], skinFactory.getSkin(),colorString);
		label_content.setAlignment(Align.left);//左对齐
		label_content.setWrap(true);
		division.add(label_name).left().top().row();
		division.add(label_content).padLeft(10).top().left().width(750);
		// Packing sizes the table to its content, so each row's height follows the number of
		// wrapped lines.
		division.layout();
		division.pack();
		return division;
	}

}
