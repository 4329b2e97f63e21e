/*
 * Fills the bgGroup supplied by BaseUIDialog2 with a reward panel. The top row holds a prompt and
 * a recharge button. Below it are a card preview, two text rows and a row of three reward icons
 * with amounts. The card id, quality and amounts are fixed in code rather than loaded. The two
 * public methods each hand a Runnable to GameManager.startThread; that Runnable posts a JSON
 * payload carrying the current user's id to a named action, shows a toast on timeout and ignores
 * the reply. Closing the dialog refreshes the HomeScreen before the base hide runs.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.roles.CardImage;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

public class NewPackDialog extends BaseUIDialog2 {

	/**
	 * Held as a field because makeRechargeButtonGroup reads its width and height to place the
	 * button, so makeRechargeGroup must assign it before making that call.
	 */
	private LinearGroup rechargeGroup;
	public NewPackDialog(Drawable titleFont, boolean isKuan) {
		super(titleFont, isKuan);
		// bgGroup is created by the superclass constructor, so it exists by this point.
		bgGroup.addActor(makeMainGroup());
	}
	
	/**
	 * 内容组
	 * @return
	 */
	private LinearGroup makeMainGroup(){
		LinearGroup mainGroup = new LinearGroup(LinearGroup.VERTICAL);
		mainGroup.setSize(500, 405);
		// Centers horizontally: with a bgGroup 700 wide, x = (700 - 500) / 2 = 100; y stays fixed
		// at 30.
		mainGroup.setPosition((bgGroup.getWidth() - mainGroup.getWidth()) / 2, 30);
		mainGroup.setMargin(15);
		
		// The recharge row must be built first; it assigns rechargeGroup, which the button group's
		// placement depends on.
		mainGroup.addActor(makeRechargeGroup());
		mainGroup.addActor(makePackageGroup());
		return mainGroup;
	}
	
	/**
	 * 奖励组
	 * @return
	 */
	private LinearGroup makePackageGroup(){
		LinearGroup packageGroup = new LinearGroup(LinearGroup.VERTICAL);
		packageGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("81"));
		packageGroup.setSize(500, 325);
		
		packageGroup.addActor(makeGiftGroup());
		// The gift group goes through the linear layout, while the reward row keeps its explicit
		// position (10, 0) through superAddActor.
		packageGroup.superAddActor(makegetGroup());
		return packageGroup;
	}
	
	/**
	 * 奖励数量组
	 * @return
	 */
	private LinearGroup makegetGroup(){
		LinearGroup getGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getGroup.setSize(490, 80);
		getGroup.setPosition(10, 0);
		getGroup.setMargin(20);
		getGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("75")));
		// The amounts are fixed text labels that alternate with their icons; "30万" means 300,000.
		getGroup.addActor(new Label("20",SkinFactory.getSkinFactory().getSkin(),"white"));
		getGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("76")));
		getGroup.addActor(new Label("88",SkinFactory.getSkinFactory().getSkin(),"white"));
		getGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("68")));
		getGroup.addActor(new Label("30万",SkinFactory.getSkinFactory().getSkin(),"white"));
		
		JSONObject object = new JSONObject();

		return getGroup;
	}
	/**
	 * 领取按钮组
	 * @return
	 */
	private LinearGroup makeGetButtonGroup(){
		final LinearGroup getButtonGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getButtonGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("3"));
		getButtonGroup.setSize(89, 49);
		// Both buttons are created up front. A click swaps the claim button for the
		// already-claimed one, so the same button cannot be pressed twice.
		final Button getButton = new Button(SkinFactory.getSkinFactory().getDrawable("292"));
		final Button alreadyGetButton = new Button(SkinFactory.getSkinFactory().getDrawable("195"));
		getButton.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Each request is only handed to startThread, and the button swap below runs at
				// once without waiting for either result.
				getFirstRechargePrizeById();
				updateXslbByUserId(false);
				getButtonGroup.removeActor(getButton);
				getButtonGroup.addActor(alreadyGetButton);
			}
		});
		getButtonGroup.addActor(getButton);
		return getButtonGroup;
	}
	
	/**
	 * 更新新手礼包领取状态
	 */
	public void updateXslbByUserId(final boolean isGet){
		// Posts {"userId": id, "isGet": flag} to "ac_updateXslbByUserId" from inside the started
		// Runnable; the reply is discarded.
		GameManager.getIntance_2().startThread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					
					try {
						object.put("userId", Singleton.getIntance().getUserData().getId());
						object.put("isGet", isGet);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					GameManager.getIntance_2().post("ac_updateXslbByUserId", object);
				} catch (TimeroutException e) {
					GameManager.getIntance_2().showToast("网络异常,请求超时!");
				}
			}
		});
	}
	/**
	 * 领取首充奖励
	 */
	public void getFirstRechargePrizeById(){
		GameManager.getIntance_2().startThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The user id is read when the Runnable runs, not when the method is called.
					int userId = Singleton.getIntance().getUserData().getId();
					JSONObject object = new JSONObject();
					
					try {
						object.put("userId", userId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The reply is not read, so nothing local changes to show the reward.
					GameManager.getIntance_2().post("user_getFirstRechargePrizeById", object);
				} catch (TimeroutException e) {
					GameManager.getIntance_2().showToast("网络异常,请求超时!");
				}
			}
		});
	}
	/**
	 * 礼包组
	 * @return
	 */
	private LinearGroup makeGiftGroup(){
		LinearGroup giftGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		giftGroup.setSize(490, 255);
		giftGroup.superAddActor(makeUserCardImage());
		giftGroup.superAddActor(makeInfoGroup());
		return giftGroup;
	}
	
	/**
	 * 奖励卡牌的图像
	 * @return
	 */
	private CardImage makeUserCardImage(){
		UserCardsData roleData = new UserCardsData();
		// A fixed preview card with id 14 and quality 3, not data from the server.
		roleData.setCard_id(14);
		roleData.setCard_quality(3);
		CardImage userCardImage = new CardImage(roleData);
		userCardImage.setSize(91, 130);
		// The card spans x 35 to 126, which leaves a gap before the info group at x 150.
		userCardImage.setPosition(35, 100);
		return userCardImage;
	}
	
	/**
	 * 信息组
	 * @return
	 */
	private LinearGroup makeInfoGroup(){
		LinearGroup infoGroup = new LinearGroup(LinearGroup.VERTICAL);
		infoGroup.setSize(300,180);
		infoGroup.setPosition(150, 70);
		infoGroup.addActor(makeGaoZiGroup());
		infoGroup.addActor(makePrizeGroup());
		return infoGroup;
	}
	
	/**
	 * 奖励说明组
	 * @return
	 */
	private LinearGroup makePrizeGroup(){
		LinearGroup prizeGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		prizeGroup.setSize(300, 70);
		Label prizeLabel = new Label("金币徽章全赠送", SkinFactory.getSkinFactory().getSkin());
		// Centering uses the height before setFontScale, so for a 20-pixel label y = (70 - 20) / 2
		// = 25.
		prizeLabel.setPosition(5, (prizeGroup.getHeight() - prizeLabel.getHeight())/2);
		prizeLabel.setFontScale(1.2f, 1.5f);
		prizeGroup.superAddActor(prizeLabel);
		return prizeGroup;
	}
	
	private LinearGroup makeGaoZiGroup(){
		LinearGroup gaoZiGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		gaoZiGroup.setSize(300, 110);
		Label gaoxingLabel = new Label("高性价比", SkinFactory.getSkinFactory().getSkin());
		gaoxingLabel.setSize(180, 100);
		// The label is forced to 100 high, so y = (110 - 100) / 2 = 5.
		gaoxingLabel.setPosition(5, (gaoZiGroup.getHeight()-gaoxingLabel.getHeight())/2);
		gaoxingLabel.setFontScale(1.5f, 1.5f);
		gaoZiGroup.superAddActor(gaoxingLabel);
		
		Label zikaLabel = new Label("紫卡", SkinFactory.getSkinFactory().getSkin(),"zika");
		zikaLabel.setSize(120, 100);
		// Starts at 180 - 20 = 160, which overlaps the last 20 pixels of the first label's box; y
		// = (110 - 100) / 2 + 10 = 15.
		zikaLabel.setPosition(gaoxingLabel.getWidth()-20, (gaoZiGroup.getHeight()-zikaLabel.getHeight())/2+10);
		zikaLabel.setFontScale(1.5f, 1.5f);
		gaoZiGroup.superAddActor(zikaLabel);
		return gaoZiGroup;
	}
	
	/**
	 * 充值组
	 * @return
	 */
	private LinearGroup makeRechargeGroup(){
		rechargeGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		rechargeGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		rechargeGroup.setSize(500, 55);
		
		final Label rechargeLabel = new Label("首次充值即可获得以下奖励", SkinFactory.getSkinFactory().getSkin(), "green");
		// Vertically centered in the 55-pixel-high row.
		rechargeLabel.setPosition(10, (rechargeGroup.getHeight() - rechargeLabel.getHeight())/2);
		rechargeGroup.superAddActor(rechargeLabel);
		rechargeGroup.superAddActor(makeRechargeButtonGroup());
		return rechargeGroup;
	}
	
	/**
	 * 充值按钮组
	 * @return
	 */
	private LinearGroup makeRechargeButtonGroup(){
		LinearGroup rechargeButtonGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		rechargeButtonGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("14"));
		rechargeButtonGroup.setSize(143, 55);
		// Right-aligned with a 10-pixel gap: x = 500 - 143 - 10 = 347, and y = (55 - 55) / 2 = 0.
		rechargeButtonGroup.setPosition(rechargeGroup.getWidth() - rechargeButtonGroup.getWidth() - 10, (rechargeGroup.getHeight() - rechargeButtonGroup.getHeight())/2);
		final Button rechargeButton = new Button(SkinFactory.getSkinFactory().getDrawable("194"));
		rechargeButton.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Only shows a "feature not yet open" toast.
				GameManager.getIntance_2().showToast("功能暂未开放");
			}
		});
		rechargeButtonGroup.addActor(rechargeButton);
		return rechargeButtonGroup;
	}
	
	/**
	 * Refreshes the home screen each time the dialog closes, before the base hide runs.
	 */
	@Override
	public void hide() {
		HomeScreen.getInstance().update();
		super.hide();
	}
	
}
