/*
 * Builds a full-screen end-of-fight result dialog. It plays a win or fail sound and shows a
 * pulsing result image. Below that it shows rows for the coin and experience gains and a row of
 * three reward slots. The slots are filled from zhanlipin: with a single badge when isTa is set,
 * or with one card image and name per item otherwise. A click anywhere on the dialog hides it and
 * switches the game to a new HomeScreen.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

public class FightOverDialog extends BaseDialog{

	/**
	 * user_exp and mcoin are shown with a leading plus sign, so a gain of 120 coins reads "+120".
	 * zhanlipin may be null or empty, which leaves the three slots showing only their backgrounds.
	 */
	public FightOverDialog(boolean isWin,int user_exp,int mcoin,List<Integer> zhanlipin,boolean isTa) {
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		group.setMargin(20);
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		
		Image fightOverImage;
		if(isWin){
			SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_win);
			fightOverImage = new Image(SkinFactory.getSkinFactory().getDrawable("260"));
		}else{
			SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_fail);
			fightOverImage = new Image(SkinFactory.getSkinFactory().getDrawable("261"));
		}
		group.addActor(fightOverImage);
		
		// Centring the origin makes the scale actions grow the image around its middle instead of
		// its lower-left corner. The Image constructor has already sized the image from its
		// drawable, so the half sizes are valid here.
		fightOverImage.setOrigin(fightOverImage.getWidth()/2, fightOverImage.getHeight()/2);
		// Loops forever: scales up to 1.2 over half a second, then back to 1 over the next half,
		// giving a one-second pulse.
		fightOverImage.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f),Actions.scaleTo(1, 1, 0.5f))));
		
		//战利品
		LinearGroup prizeGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		prizeGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("265"));
		prizeGroup.setSize(614, 59);		
		Image prizeImage = new Image(SkinFactory.getSkinFactory().getDrawable("262"));
		prizeGroup.addActor(prizeImage);		
		group.addActor(prizeGroup);
		
		//cmoney
		LinearGroup moneyGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		moneyGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("265"));
		moneyGroup.setSize(614, 59);
		moneyGroup.setMargin(50);
		Image moneyImage = new Image(SkinFactory.getSkinFactory().getDrawable("263"));	
		moneyGroup.addActor(moneyImage);
		Label moneyLabel = new Label("+"+mcoin, SkinFactory.getSkinFactory().getSkin());
		moneyGroup.addActor(moneyLabel);
		group.addActor(moneyGroup);
		
		//exp
		LinearGroup expGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		expGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("265"));
		expGroup.setSize(614, 59);
		expGroup.setMargin(50);
		Image expImage = new Image(SkinFactory.getSkinFactory().getDrawable("264"));	
		expGroup.addActor(expImage);
		Label expLabel = new Label("+"+user_exp, SkinFactory.getSkinFactory().getSkin());
		expGroup.addActor(expLabel);
		group.addActor(expGroup);
		
		LinearGroup winnerGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		winnerGroup.setMargin(20);
		winnerGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("265"));
		winnerGroup.setSize(614, 59);		
		List<Group> groups = new ArrayList<Group>();
		
		// Each reward slot is a 70 by 90 group whose 70 by 70 background sits 20 units up. The
		// badge or card image and its caption are placed inside it later, looked up by index
		// through groups.
		Group winnerGroup1 = new Group();
		Image bgImg = new Image(SkinFactory.getSkinFactory().getDrawable("85"));
		winnerGroup1.addActor(bgImg);
		bgImg.setSize(70, 70);
		bgImg.setPosition(0, 20);
		winnerGroup1.setSize(70, 90);
		winnerGroup.addActor(winnerGroup1);
		
		Group winnerGroup2 = new Group();
		Image bgImg2 = new Image(SkinFactory.getSkinFactory().getDrawable("85"));
		winnerGroup2.addActor(bgImg2);
		bgImg2.setSize(70, 70);
		bgImg2.setPosition(0, 20);
		winnerGroup2.setSize(70, 90);
		winnerGroup.addActor(winnerGroup2);
		
		Group winnerGroup3 = new Group();
		Image bgImg3 = new Image(SkinFactory.getSkinFactory().getDrawable("85"));
		winnerGroup3.addActor(bgImg3);
		bgImg3.setSize(70, 70);
		bgImg3.setPosition(0, 20);
		winnerGroup3.setSize(70, 90);
		winnerGroup.addActor(winnerGroup3);
		
		add(group);
		groups.add(winnerGroup1);
		groups.add(winnerGroup2);
		groups.add(winnerGroup3);
		group.addActor(winnerGroup);
		add(group);
		groups.add(winnerGroup1);
		groups.add(winnerGroup2);
		groups.add(winnerGroup3);
		
		// With isTa set, only the first element is read, as a badge level of 1, 2 or 3. That level
		// picks both the badge drawable and the caption text, and the badge always goes into the
		// first slot.
		if(zhanlipin!=null&&zhanlipin.size() > 0){
			if(isTa){
				int huizhang = zhanlipin.get(0);
				String s = "";
				switch (huizhang) {
				case 1:
					s = "285";
					break;
				case 2:
					s = "284";
					break;
				case 3:
					s = "283";
					break;
				}
				Image badgeImage = new Image(SkinFactory.getSkinFactory().getDrawable(s));
				badgeImage.setSize(55, 55);
				badgeImage.setPosition(8 ,28);
				groups.get(0).addActor(badgeImage);
				String result = "";
				switch (huizhang) {
				case 1:
					result = "绿色徽章 ";
					break;
				case 2:
					result = "蓝色徽章 ";
					break;
				case 3:
					result = "紫色徽章 ";
					break;
				}
				
				Label desc = new Label("",SkinFactory.getSkinFactory().getSkin());
				desc.setFontScale(0.7f);
				desc.setPosition(5, -5);
				groups.get(0).addActor(desc);
				desc.setText(result);
				
				
			}else{
			// Item i goes into groups.get(i), with its image named after the item id plus a "t"
			// suffix. The card name comes from the cards map in Singleton, keyed by the id as a
			// string.
			for(int i=0;i<zhanlipin.size();i++){
				Image cardImage = new Image(SkinFactory.getSkinFactory().getDrawable(zhanlipin.get(i)+"t"));
				cardImage.setSize(45, 45);
				cardImage.setPosition(10 ,30);
				groups.get(i).addActor(cardImage);
				String result = "";
				try {
					result = Singleton.getIntance().getCardsMap().get("" + zhanlipin.get(i)).getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Label desc = new Label(result,SkinFactory.getSkinFactory().getSkin());
				desc.setPosition(5, -5);
				desc.setFontScale(0.7f);
				groups.get(i).addActor(desc);
			}
			}	
		}
		// The listener is on the whole dialog, so a click anywhere on it closes it, and hide()
		// runs before the screen change.
		addListener(new SingleClickListener(){
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
				Game.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
			}		
		});
		
	}
}
