/*
 * Builds one list row per card JSON object. Each row is a CheckedDivision holding the card
 * portrait, a quality frame, the card name looked up in the shared cards map, the level, the
 * experience a swallow would grant, and a swallow button. Clicking that button passes the card's
 * id and experience to the CardsOvenDialog given to the constructor, then hides the button. Every
 * row is added to one ButtonGroup kept by the adapter.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.dialogs.CardsOvenDialog;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class CardListAdapter2 extends Adapter<JSONObject>{
	/**
	 * Overwritten on every getView call, so it only holds the item most recently built.
	 */
	JSONObject data;
	Image imgImage,imgFrame;
	SkinFactory skinFactory = SkinFactory.getSkinFactory();
	ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Receives the swallow calls from every row's button.
	 */
	CardsOvenDialog dialog;
	
	public CardListAdapter2(CardsOvenDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public Actor getView(int position) {
		data = getItem(position);
		final UserCardsData ucd =Tools.getObjectByMap(data, UserCardsData.class);
		CheckedDivision group = new CheckedDivision(skinFactory.getSkin(), "default2");
		group.setIconZIndex(-1);
		
		//图片
		Image imgP = new Image(SkinFactory.getSkinFactory().getDrawable(ucd.getCard_id() + "t"));
		imgP.setScale(.9f);
		imgP.setPosition(8,10);
		group.addActor(imgP);
		
		//品阶框
		switch (ucd.getCard_quality()) {
		// Qualities 0 to 3 each choose their own frame drawable. Any other quality leaves imgFrame
		// holding the previous row's frame, or null on the first call.
		case 0:
			imgFrame = new Image(SkinFactory.getSkinFactory().getDrawable("155"));
			break;
		case 1:
			imgFrame = new Image(SkinFactory.getSkinFactory().getDrawable("153"));
			break;
		case 2:
			imgFrame = new Image(SkinFactory.getSkinFactory().getDrawable("154"));
			break;
		case 3:
			imgFrame = new Image(SkinFactory.getSkinFactory().getDrawable("152"));
			break;
		}
		imgFrame.setPosition(0, 0);
		group.addActor(imgFrame);
		
		//名字
		JSONObject jo = Singleton.getIntance().getCardsMap().get(ucd.getCard_id()+"");
		// The name comes from Singleton's cards map, keyed by the card id as a string. A
		// JSONException is only printed, and the row is then built without a name label.
		try {
			Label lName = new Label(jo.getString("name") + "", skinFactory.getSkin(), "white");
			lName.setFontScale(.6f);
			lName.setPosition(75, 40);
			
			group.addActor(lName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//等级
		Image imgL = new Image(SkinFactory.getSkinFactory().getDrawable("106"));
		imgL.setPosition(80, 20);
		group.addActor(imgL);
		
		Label lLevel = new Label(ucd.getCard_level()+"",skinFactory.getSkin(),"white");
		lLevel.setFontScale(.7f);
		lLevel.setPosition(105, 15);
		group.addActor(lLevel);
		
		//经验和吞噬
		Image imgExp = new Image(SkinFactory.getSkinFactory().getDrawable("125"));
		imgExp.setPosition(130, 30);
		group.addActor(imgExp);
		
		// The "+exp" shown depends only on the card's level, computed by ToolUtils.getEatExp.
		int exp = ToolUtils.getEatExp(ucd.getCard_level());
		Label lEx = new Label("+"+exp,skinFactory.getSkin(),"sky-blue");
		lEx.setFontScale(.5f);
		lEx.setPosition(155, 30);
		group.addActor(lEx);
		
		final Image swallow = new Image(SkinFactory.getSkinFactory().getDrawable("122"));
		swallow.setPosition(190,20);
		// The listener captures this row's final ucd, so each button swallows its own card even
		// after the data field has moved on to later rows.
		swallow.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				dialog.swallow(ucd.getId(), ucd.getCard_exp());
				// Hiding the button stops further hits on it, so the same row cannot be swallowed
				// twice.
				swallow.setDrawable(SkinFactory.getSkinFactory().getDrawable("121"));
				swallow.setVisible(false);
			}
		});
		group.addActor(swallow);
		
		buttonGroup.add(group);
		return group;
	}
	
}
