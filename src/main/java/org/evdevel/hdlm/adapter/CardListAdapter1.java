/*
 * Creates one CardOvenItem for each UserCardsData entry and adds every item to one ButtonGroup
 * held by the adapter, so items from all calls share that group's checked state.
 */
package org.evdevel.hdlm.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.evdevel.gdx.core.ui.Adapter;

import org.evdevel.hdlm.actor.CardOvenItem;
import org.evdevel.hdlm.datas.UserCardsData;

public class CardListAdapter1 extends Adapter<UserCardsData>{
	
	ButtonGroup buttonGroup = new ButtonGroup();
	@Override
	public Actor getView(int position) {
		UserCardsData data = getItem(position);
		CardOvenItem item = new CardOvenItem(data);
		buttonGroup.add(item);
		return item;
	}

}
