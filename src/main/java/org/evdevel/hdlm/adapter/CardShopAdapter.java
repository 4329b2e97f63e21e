/*
 * Builds card shop tiles and runs the purchase flow in one of two modes, chosen by which
 * constructor ran. In flag 0 mode badges are exchanged inside a CardShopDialog, and in flag 1 mode
 * diamonds (hcoin) are spent inside a ShopDialog. In badge mode the static CardShopDialog.pinjie
 * tier sets the frame, the required level, the badge count and the cost icon. The shop button
 * opens a confirm dialog, and its left button checks the local UserData before SellCards or
 * sellCards2 posts "sellCards" on a worker thread. On code 0, the Singleton state is updated back
 * on the render thread through Gdx.app.postRunnable.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.CardData;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.dialogs.CardShopDialog;
import org.evdevel.hdlm.dialogs.MessageDialog;
import org.evdevel.hdlm.dialogs.ShopDialog;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.utils.Singleton;

public class CardShopAdapter extends Adapter<JSONObject> {
	SkinFactory skinFactory = SkinFactory.getSkinFactory();
	/**
	 * This is a field rather than a local because the confirm listener reads it at click time. The
	 * listener therefore sees the value set by the most recent getView call.
	 */
	int changeLevel;
	/**
	 * 0 means badge exchange and uses csd, 1 means diamond purchase and uses sd. Only the dialog
	 * matching the constructor is set; the other stays null, so flag must decide every dialog
	 * access.
	 */
	int flag = 0;
	
	int needNum;
	Image imgConsume;//消耗道具或灵钻
	
	CardShopDialog csd;
	ShopDialog sd;
	
	public CardShopAdapter(CardShopDialog csd) {
		this.csd = csd;
		flag = 0;
	}
	
	public CardShopAdapter(ShopDialog sd) {
		this.sd = sd;
		flag = 1;
	}

	@Override
	public Actor getView(int position) {
		JSONObject data = getItem(position);
		final CardData cd = Tools.getObjectByMap(data, CardData.class);
		// The outer 135x275 group wraps the 127x265 background group, which leaves a small margin
		// between tiles.
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setSize(135, 275);

		LinearGroup bgGroup = new LinearGroup(LinearGroup.VERTICAL);
		bgGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("80"));
		bgGroup.setSize(127, 265);

		Label nameLabel = new Label(cd.getName(), skinFactory.getSkin(), "white");
		nameLabel.setSize(bgGroup.getWidth() - 10, 20);
		nameLabel.setAlignment(Align.center);//居中
		nameLabel.setFontScale(.7f);
		bgGroup.addActor(nameLabel);
		
		LinearGroup cardGroup = new LinearGroup(LinearGroup.VERTICAL);
		cardGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("70"));
		cardGroup.setSize(110, 147);

		Group cardGroup2 = new Group();//用来放大头像和品阶框

		cardGroup2.setSize(72, 77);

		Image imgPerson = new Image(SkinFactory.getSkinFactory().getDrawable(cd.getId() + "t"));
		imgPerson.setPosition(3, 10);
		imgPerson.setScale(.9f);

		// The frame drawable is 152 plus the tier, so pinjie 2 gives "154". Diamond mode always
		// uses "155" instead.
		Image imgPortraitFrame = new Image(SkinFactory.getSkinFactory().getDrawable((152 + CardShopDialog.pinjie) + ""));
		if(flag == 1){
			imgPortraitFrame.setDrawable(SkinFactory.getSkinFactory().getDrawable(155+""));
		}
		
		imgPortraitFrame.setPosition(0, 0);
		
		//兑换等级和所需数量按品阶而定
		switch (CardShopDialog.pinjie) {
		// Tier table as level and badges: 0 → 1 and 10, 1 → 20 and 20, 2 → 40 and 40, 3 → 60 and
		// 200. Any other pinjie leaves both fields at their earlier values, or at zero if no case
		// has matched yet.
		case 0:
			changeLevel = 1;
			needNum = 10;
			break;
		case 1:
			needNum = 20;
			changeLevel = 20;
			break;
		case 2:
			needNum = 40;
			changeLevel = 40;
			break;
		case 3:
			needNum = 200;
			changeLevel = 60;
			break;
		}

		cardGroup2.addActor(imgPerson);
		cardGroup2.addActor(imgPortraitFrame);
		cardGroup.addActor(cardGroup2);
		
		LinearGroup hGroup = new LinearGroup(LinearGroup.HORIZONTAL);//用来放兑换物品图
		// The cost icon counts down with the tier: pinjie 0 uses "78" and pinjie 3 uses "75".
		imgConsume = new Image(SkinFactory.getSkinFactory().getDrawable( (78-CardShopDialog.pinjie)+""));//品阶不同，图片也需要不同
		hGroup.addActor(imgConsume);
		
		Label lvalue = new Label(needNum+"",skinFactory.getSkin(),"white");
		lvalue.setFontScale(.7f);
		lvalue.setHeight(7);
		hGroup.addActor(lvalue);
		
		// Stays 0 in badge mode. In diamond mode it also stays 0, and 0 is shown, for ids outside
		// 11 to 22.
		int diamond = 0;//用来放钻石的
		
		//在商城中用钻石购买时
		if(flag == 1){
			// These prices per id are repeated in the click handler below, so any price change
			// must be made in both places.
			switch (cd.getId()) {
			case 11:
				diamond = 50;
				break;
			case 12:
				diamond = 60;
				break;
			case 13:
				diamond = 50;
				break;
			case 14:
				diamond = 60;
				break;
			case 15:
				diamond = 60;
				break;
			case 16:
				diamond = 50;
				break;
			case 17:
				diamond = 80;
				break;
			case 18:
				diamond = 60 ;
				break;
			case 19:
				diamond = 80;
				break;
			case 20:
				diamond = 60;
				break;
			case 21:
				diamond = 100;
				break;
			case 22:
				diamond = 100;
				break;
			default:
				break;
			}
			
			// In diamond mode the tier icon and needNum are replaced by the diamond icon and the
			// price.
			imgConsume.setDrawable(SkinFactory.getSkinFactory().getDrawable("67"));//钻石图片
			lvalue.setText(diamond+"");
			
		}
		
		cardGroup.addActor(hGroup);
		bgGroup.addActor(cardGroup);
		
		TextImageButton tibExchange = new TextImageButton(skinFactory.getDrawable("71", TextureRegion.class), skinFactory.getSkin(), "small");
		tibExchange.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The confirm dialog is shown on the stage of whichever dialog matches flag.
				MessageDialog md = MessageDialog.make("确定", "取消", "是否确认购买");
				if(flag == 0){
					md.show(csd.getStage());
				}else {
					md.show(sd.getStage());
				}
				md.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						if(flag == 0){
							// The badge checks > 9, > 19, > 39 and > 199 mean at least 10, 20, 40
							// and 200, chosen by the tab's quality. SellCards deducts the same
							// amounts.
							if (Singleton.getIntance().getUserData().getLev() >= changeLevel) {
								switch (CardShopDialog.pinjie) {
								case 0:
									if (Singleton.getIntance().getUserData().getHuizhang_0() > 9) {
										SellCards(cd);
									} else Toast.makeText(Game.getIntance().upperStage, "徽章不足").show();
									break;
								case 1:
									if (Singleton.getIntance().getUserData().getHuizhang_1() > 19)
										SellCards(cd);
									else Toast.makeText(Game.getIntance().upperStage, "徽章不足").show();
									break;
								case 2:
									if (Singleton.getIntance().getUserData().getHuizhang_2() > 39)
										SellCards(cd);
									else Toast.makeText(Game.getIntance().upperStage, "徽章不足").show();
									break;
								case 3:
									if(Singleton.getIntance().getUserData().getHuizhang_3() > 199)
										SellCards(cd);
									else Toast.makeText(Game.getIntance().upperStage, "徽章不足").show();
									break;
								}
							} else
								Toast.makeText(Game.getIntance().upperStage, "等级不够").show();
							// Runs after every confirm in badge mode, including ones that failed
							// the level or badge check. While isteach is 5 it posts updateTeach
							// with step 5, and on code 0 it moves isteach to 6. Any exception is
							// swallowed silently.
							if(Singleton.getIntance().getUserData().getIsteach() == 5){
								GameManager.getIntance_2().startThread(new Runnable() {
									@Override
									public void run() {
										JSONObject joJsonObject = new JSONObject();
										try {
											joJsonObject.put("step", 5);
											JSONObject jsonObject = (JSONObject) GameManager.getIntance_2().controller.post("updateTeach",
													joJsonObject);
											if(jsonObject.getInt("code") == 0){
												Gdx.app.postRunnable(new Runnable() {
													
													@Override
													public void run() {
														// The write to UserData is posted to the render
														// thread, because the surrounding code runs on the
														// worker thread started above.
														Singleton.getIntance().getUserData().setIsteach(6);
													}
												});	
											}
											
										} catch (Exception e) {}
									}
								});
							}
						}else{
							// Each balance check uses >=, so an exact balance is enough: with
							// hcoin 60, card 12 can be bought. Unknown ids do nothing and show no
							// message.
							switch (cd.getId()) {
							case 11:
								if (Singleton.getIntance().getUserData().getHcoin() >= 50) 
									sellCards2(cd,50);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 12:
								if (Singleton.getIntance().getUserData().getHcoin() >= 60)
									sellCards2(cd,60);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 13:
								if(Singleton.getIntance().getUserData().getHcoin() >= 50)
									sellCards2(cd,50);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 14:
								if(Singleton.getIntance().getUserData().getHcoin() >= 60)
									sellCards2(cd,60);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 15:
								if(Singleton.getIntance().getUserData().getHcoin() >= 60)
									sellCards2(cd,60);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 16:
								if(Singleton.getIntance().getUserData().getHcoin() >= 50)
									sellCards2(cd,50);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 17:
								if(Singleton.getIntance().getUserData().getHcoin() >= 80)
									sellCards2(cd,80);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 18:
								if(Singleton.getIntance().getUserData().getHcoin() >= 60)
									sellCards2(cd,60);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 19:
								if(Singleton.getIntance().getUserData().getHcoin() >= 80)
									sellCards2(cd,80);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 20:
								if(Singleton.getIntance().getUserData().getHcoin() >= 60)
									sellCards2(cd,60);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 21:
								if(Singleton.getIntance().getUserData().getHcoin() >= 100)
									sellCards2(cd,100);
								else 
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							case 22:
								if(Singleton.getIntance().getUserData().getHcoin() >= 100)
									sellCards2(cd,100);
								else
									Toast.makeText(Game.getIntance().upperStage, "钻石不够").show();
								break;
							default:
								break;
							}
						}
					}			
				});
			}
		});
		bgGroup.addActor(tibExchange);
		
		// The required-level label is only added in badge mode, where changeLevel applies.
		if (flag == 0) {
			Label lExLevel = new Label("兑换等级:" + changeLevel, skinFactory.getSkin(), "green");
			lExLevel.setFontScale(.7f);
			lExLevel.setAlignment(Align.center);//居中
			lExLevel.setHeight(7);
			bgGroup.addActor(lExLevel);
		}
		
		group.addActor(bgGroup);
		return group;
	}

	/**
	 * Sends the exchange on a worker thread. Only when the server returns code 0 does it deduct
	 * badges by the tab's quality, add the returned "new" card and refresh the badge display.
	 */
	public void SellCards(final CardData cd) {

		try {
			final JSONObject obj = new JSONObject();
			obj.put("card_id", cd.getId());
			obj.put("quality", CardShopDialog.pinjie);
			// Type 0 marks a badge exchange, and quality carries the current tier.
			obj.put("type", 0);
			GameManager.getIntance_2().startThread(new Runnable() {
				public void run() {
					try {
						// Any exception, and any non-zero code, ends the purchase silently with no
						// toast and no local change.
						final JSONObject dataJson = (JSONObject) GameManager.getIntance_2().controller.post("sellCards",obj);
						if (dataJson.getInt("code") == 0) {
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									// Holds the new badge count, not the amount removed: 25 tier-1
									// badges become 5. The tier is read again here, when the
									// response arrives.
									int deduct = 0;
									switch (CardShopDialog.pinjie) {
									case 0:
										deduct = Singleton.getIntance().getUserData().getHuizhang_0() - 10;
										Singleton.getIntance().getUserData().setHuizhang_0(deduct);
										break;
									case 1:
										deduct = Singleton.getIntance().getUserData().getHuizhang_1() - 20;
										Singleton.getIntance().getUserData().setHuizhang_1(deduct);
										break;
									case 2:
										deduct = Singleton.getIntance().getUserData().getHuizhang_2() - 40;
										Singleton.getIntance().getUserData().setHuizhang_2(deduct);
										break;
									case 3:
										deduct = Singleton.getIntance().getUserData().getHuizhang_3() - 200;
										Singleton.getIntance().getUserData().setHuizhang_3(deduct);
										break;
									}
									JSONObject jo = null;
									try {
										jo = dataJson.getJSONObject("new");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									UserCardsData card = Tools.getObjectByMap(jo, UserCardsData.class);
									Singleton.getIntance().getUserCardsData().add(card);
									Toast.makeText(Game.getIntance().upperStage, "成功购买").show();
									// Refreshes the badge display in CardShopDialog after the
									// local counts change.
									csd.updateHuizhang();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Diamond counterpart of SellCards. It sends type 1 with the price under the "quality" key. On
	 * code 0 it adds the returned card, subtracts the price from hcoin and refreshes the money
	 * display in ShopDialog.
	 */
	public void sellCards2(final CardData cd,final int diamond) {

		try {
			final JSONObject obj = new JSONObject();
			obj.put("card_id", cd.getId());
			obj.put("quality", diamond);
			obj.put("type", 1);
			GameManager.getIntance_2().startThread(new Runnable() {
				public void run() {
					try {
						final JSONObject dataJson = (JSONObject) GameManager.getIntance_2().controller.post("sellCards",obj);
						if (dataJson.getInt("code") == 0) {
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									JSONObject jo = null;
									try {
										jo = dataJson.getJSONObject("new");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									UserCardsData card = Tools.getObjectByMap(jo, UserCardsData.class);
									Singleton.getIntance().getUserCardsData().add(card);
									// The diamond deduction is done locally from the price passed
									// in: with hcoin 120 and a price of 80, hcoin becomes 40.
									Singleton.getIntance().getUserData().setHcoin(Singleton.getIntance().getUserData().getHcoin() - diamond);
									Toast.makeText(Game.getIntance().upperStage, "成功购买").show();
									sd.updateMoney();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
