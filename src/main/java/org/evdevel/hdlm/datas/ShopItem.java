/*
 * A 120 by 180 scene2d group laying out one shop slot from SkinFactory drawables: a background, a
 * centred main image, a centred image at the bottom, a name label and a price icon with a price
 * label. Both labels start with fixed text.
 */
package org.evdevel.hdlm.datas;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.utils.SkinFactory;

public class ShopItem extends Group{
	Label lName = new Label("体力药剂", SkinFactory.getSkinFactory().getSkin());//名字
	Label lMoneyLabel = new Label("100", SkinFactory.getSkinFactory().getSkin());//价格
	public ShopItem() {
		
		setSize(120, 180);
		Image imgBG = new Image(SkinFactory.getSkinFactory().getDrawable("70"));
		imgBG.setPosition(5, 40);
		addActor(imgBG);
		
		lName.setPosition(20,150);
		lName.setFontScale(.8f);
		
		Image imgMain = new Image(SkinFactory.getSkinFactory().getDrawable("5"));
		// getWidth is already 120 from setSize, so this centres the image by its own drawable
		// width.
		imgMain.setPosition((getWidth()-imgMain.getWidth())/2, 70);
		addActor(imgMain);
		
		Image imgbuy = new Image(SkinFactory.getSkinFactory().getDrawable("71"));
		imgbuy.setPosition((getWidth()-imgbuy.getWidth())/2, 0);
		addActor(imgbuy);
		
		// Added after the images so that the name is drawn on top of them.
		addActor(lName);
		
		Image imgMoney = new Image(SkinFactory.getSkinFactory().getDrawable("68"));
		imgMoney.setPosition(20, 50);
		addActor(imgMoney);
		
		lMoneyLabel.setPosition(50, 50);
		addActor(lMoneyLabel);
		
	}
	
	
}
