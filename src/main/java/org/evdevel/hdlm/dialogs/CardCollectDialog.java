/*
 * Builds a card-collection event dialog with three parts: a header strip, a panel showing today's
 * target card with an "x 20" requirement, and a prize panel listing the rewards. When the prize
 * panel is built, it counts the entries in the shared user card list whose id matches the target
 * card. If the prize is unclaimed and the count is at least 20, it adds a claim button. Clicking
 * that button posts a request on a worker thread, then updates user data on the render thread.
 * Hiding the dialog refreshes the home screen first.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.List;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 卡片收集活动界面 今日需要收集的卡片
 */
public class CardCollectDialog extends BaseUIDialog2{
	
	/**
	 * Assigned before the card and prize panels are built, because both read its size to place
	 * themselves.
	 */
	private LinearGroup mainGroup;
	/**
	 * Its height is read by makeCardImageGroup, so it must be built before that panel.
	 */
	private LinearGroup cardLabelGroup;
	private LinearGroup cardGroup;

	public CardCollectDialog(Drawable titleFont, boolean isKuan) {
		super(titleFont, isKuan);
		bgGroup.addActor(makeMainGroup());
	}

	private LinearGroup makeMainGroup() {
		mainGroup = new LinearGroup(LinearGroup.VERTICAL);
		mainGroup.setSize(420, 380);
		// Centres the 420x380 panel in bgGroup; for example, a 600x480 bgGroup gives x = 90 and y
		// = 50.
		mainGroup.setPosition((bgGroup.getWidth() - mainGroup.getWidth()) / 2, (bgGroup.getHeight() - mainGroup.getHeight()) / 2);
		// Order matters: makeCardImageGroup reads cardLabelGroup, which only exists after this
		// call.
		mainGroup.superAddActor(makeCardLabelGroup());
		mainGroup.superAddActor(makeCardImageGroup());
		mainGroup.superAddActor(makePrizeGroup());
		return mainGroup;

	}
	
	private LinearGroup makePrizeGroup() {
		LinearGroup prizeGroup = new LinearGroup(LinearGroup.VERTICAL);
		NinePatchDrawable prizeDraw = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("65", TextureRegion.class), 8, 8, 8, 8));
		prizeGroup.setBackground(prizeDraw);
		prizeGroup.setSize(420, 200);
		// The panel is as wide as mainGroup, so x works out to 0 and it sits 20 px above the
		// bottom.
		prizeGroup.setPosition((mainGroup.getWidth() - prizeGroup.getWidth()) / 2, 20);
		Label prizeLabel = new Label("奖励内容:", SkinFactory.getSkinFactory().getSkin(), "green");
		prizeGroup.addActor(prizeLabel);
		prizeGroup.addActor(makeGetCardImageGroup());
		//判断是否能领取奖金(拥有该卡片的数量是否等于20或者大于20)
		JSONObject jsonmg = new JSONObject();
		// Each matching entry counts once, so duplicate cards add up; an empty list gives 0 and no
		// button.
		List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
		int cardCount = 0;
		int card_collect_id = Singleton.getIntance().getCard_collect();
		for(UserCardsData data:userCardsData){
			if(data.getCard_id() == card_collect_id){
				cardCount++;
			}
		}
		System.out.println("cardCount="+cardCount);
		//未领取并且拥有该卡片的数量大于等于20时，显示领取按钮
		if(Singleton.getIntance().getShoujiLingqu() == 0){
			if(cardCount >= 20)
			 prizeGroup.addActor(makeGetCardButtonGroup());
		}
		return prizeGroup;
		
	}
	
	private LinearGroup makeGetCardButtonGroup() {
		final LinearGroup getCardButtonGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getCardButtonGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("3"));
		getCardButtonGroup.setSize(89, 49);
		Button getCardButton = new Button(SkinFactory.getSkinFactory().getDrawable("292"));
		Button downCardButton = new Button(SkinFactory.getSkinFactory().getDrawable("195"));
		
		getCardButton.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				//领取奖品
				getCardCollPrizeById();
				// The button group is removed as soon as the request is started, before any reply
				// arrives.
				getCardButtonGroup.remove();
			}
		});
		getCardButtonGroup.addActor(getCardButton);
		return getCardButtonGroup;
		
	}
	
	/**
	 * 卡片收集活动 领取奖品
	 */
	public void getCardCollPrizeById() {
		// The network call runs off the render thread, so the UI does not block while waiting for
		// the server.
		GameManager.getIntance_2().startThread(new Runnable() {
			@Override
			public void run() {
				try {
					final int userId = Singleton.getIntance().getUserData().getId();
					JSONObject object = new JSONObject();
					try {
						object.put("userId", userId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					final JSONObject obj = (JSONObject) GameManager.getIntance_2().post("user_getCardCollPrizeById", object);
					// Shared user data is changed inside a runnable posted to the render thread,
					// not on the worker thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								// All four values are read before any setter runs, so a missing
								// key throws before user data changes.
								int lingqu = obj.getInt("lingqu");
								int exp = obj.getInt("exp");
								int mcoin = obj.getInt("mcoin");
								int huizhang_3 = obj.getInt("huizhang_3");
								// The server values are added as increments to the current totals,
								// not stored as new totals.
								Singleton.getIntance().getUserData().setExp(Singleton.getIntance().getUserData().getExp()+exp);
								Singleton.getIntance().getUserData().setMcoin(Singleton.getIntance().getUserData().getMcoin()+mcoin);
								Singleton.getIntance().getUserData().setHuizhang_3(Singleton.getIntance().getUserData().getHuizhang_3()+huizhang_3);
								Singleton.getIntance().setShoujiLingqu(lingqu);
								List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
								int count = 0;
								// 移除20张已收集的卡片
								for(int i = 0; i < userCardsData.size() && count < 20;){
									if(userCardsData.get(i).getCard_id() == Singleton.getIntance().getCard_collect()){
										userCardsData.remove(i);
										count++;
									}else{
										i++;
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					GameManager.getIntance_2().showToast("网络异常,请求超时!");
					return;
				}
				
			}
		});
		
	}

	private LinearGroup makeGetCardImageGroup() {
		LinearGroup getCardImageGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getCardImageGroup.setSize(248, 62);
		getCardImageGroup.setMargin(20);
		getCardImageGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("125")));
		// These reward amounts are fixed text and are not read from the server reply.
		getCardImageGroup.addActor(new Label("5万", SkinFactory.getSkinFactory().getSkin(), "white"));
		getCardImageGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("68")));
		getCardImageGroup.addActor(new Label("5万", SkinFactory.getSkinFactory().getSkin(), "white"));
		getCardImageGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("75")));
		getCardImageGroup.addActor(new Label("10", SkinFactory.getSkinFactory().getSkin(), "white"));
		return getCardImageGroup;

	}

	private LinearGroup makeCardImageGroup() {
		cardGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		NinePatchDrawable cardDraw = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("65", TextureRegion.class), 8, 8, 8, 8));
		cardGroup.setBackground(cardDraw);
		cardGroup.setSize(420, 80);
		// Sits 10 px below the header: y = 380 - 53 - 80 - 10 = 237.
		cardGroup.setPosition((mainGroup.getWidth() - cardGroup.getWidth()) / 2, mainGroup.getHeight() - cardLabelGroup.getHeight() - cardGroup.getHeight() - 10);
		cardGroup.setMargin(50);
		int card_collect_id = Singleton.getIntance().getCard_collect();
		System.out.println("card_collect_id="+card_collect_id);
		JSONObject object = Singleton.getIntance().getCardsMap().get(card_collect_id+"");
		// The drawable name is the card id followed by "t", so card 5 uses "5t".
		Image cardImage = new Image(SkinFactory.getSkinFactory().getDrawable(Singleton.getIntance().getCard_collect()+"t"));
		cardImage.setSize(62, 62);
		// Vertically centred: (80 - 62) / 2 = 9.
		cardImage.setPosition(103, (cardGroup.getHeight()-cardImage.getHeight())/2);
		cardGroup.superAddActor(cardImage);
		Image cardFrameImage = new Image(SkinFactory.getSkinFactory().getDrawable("156"));
		cardFrameImage.setSize(71, 76);
		// Added after the card image so it draws on top; at x 100 and 71 px wide it encloses the
		// 62 px image at x 103.
		cardFrameImage.setPosition(100, (cardGroup.getHeight()-cardFrameImage.getHeight())/2-5);
		cardGroup.superAddActor(cardFrameImage);
		// This fixed "x 20" matches the threshold in makePrizeGroup and the removal count in
		// getCardCollPrizeById.
		Label cardCountLabel = new Label("x 20", SkinFactory.getSkinFactory().getSkin(), "white");
		cardCountLabel.setPosition(230, (cardGroup.getHeight()-cardCountLabel.getHeight())/2);
		cardGroup.superAddActor(cardCountLabel);
		return cardGroup;

	}

	private LinearGroup makeCardLabelGroup() {
		cardLabelGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		NinePatchDrawable cardLabelDraw = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("65", TextureRegion.class), 8, 8, 8, 8));
		cardLabelGroup.setBackground(cardLabelDraw);
		cardLabelGroup.setSize(420, 53);
		// Anchored at the top of mainGroup: y = 380 - 53 = 327.
		cardLabelGroup.setPosition((mainGroup.getWidth() - cardLabelGroup.getWidth()) / 2, mainGroup.getHeight() - cardLabelGroup.getHeight());
		cardLabelGroup.addActor(new Label("今日需要收集的卡片类型为:", SkinFactory.getSkinFactory().getSkin(), "green"));
		return cardLabelGroup;

	}
	/**
	 * 隐藏对话框，同时刷新主界面
	 */
	public void hide() {
		// The home screen is refreshed before the dialog closes, so changed totals show at once.
		HomeScreen.getInstance().update();
		super.hide();
	}
	

}
