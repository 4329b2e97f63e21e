/*
 * Builds a 237x420 vertical panel for each ranking entry. The panel shows a card image built from
 * the entry's card fields, a place badge and caption taken from the list position, nickname and
 * level bars, and a reward section. The reward section lists fixed prize amounts. It adds a claim
 * button only when the entry belongs to the signed-in user and the server's "jingji" flag is
 * false. Claiming starts two posts on worker threads and swaps in a claimed button at once. The
 * fields compestGroup, getGroup and prizeGroup1 hold the groups of the panel being built, so
 * helpers that read them must run after those groups are assigned.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.roles.CardImage;
import org.evdevel.hdlm.utils.Singleton;

public class CompestAdapter extends Adapter<JSONObject> {
	
	/**
	 * Reassigned on every getView call; makeGetButGroup reads its width while this panel is still
	 * being built.
	 */
	private LinearGroup compestGroup;  //整体
	/**
	 * Assigned by makeGetGroup before the prize helpers run, because both prize groups position
	 * themselves against its height.
	 */
	private LinearGroup getGroup;
	/**
	 * Assigned by makePrizeGroup1 and read by makePrizeGroup2 to stack below it, so group 1 must
	 * be built first.
	 */
	private LinearGroup prizeGroup1;

	@Override
	public Actor getView(final int position) {
		JSONObject compestObject = items.get(position);
		compestGroup = new LinearGroup(LinearGroup.VERTICAL);
		// One try covers every section, and an exception stops adding at that point; later
		// sections are left out, but the background and size below are still set.
		try {
			compestGroup.addActor(makeCardImage(compestObject));
			compestGroup.addActor(makeOrderGroup(position));
			compestGroup.addActor(makeNameGroup(compestObject));
			compestGroup.addActor(makeLevelGroup(compestObject));
			// 在代码加入判断这条数据是否该有奖
			compestGroup.addActor(makeGetGroup(compestObject));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (TimeroutException e) {
			e.printStackTrace();
		}
		compestGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("91"));
		compestGroup.setSize(237, 420);
		return compestGroup;
	}

	// 每个card roleimage卡牌
	private CardImage makeCardImage(JSONObject compestObject) throws JSONException {
		// Copies the entry's card fields one to one; any missing key throws JSONException before
		// init or the CardImage is reached.
		UserCardsData roleData = new UserCardsData();
		roleData.setId(compestObject.getInt("id"));
		roleData.setCard_id(compestObject.getInt("card_id"));
		roleData.setCard_position(compestObject.getInt("card_position"));
		roleData.setCard_skill(compestObject.getString("card_skill"));
		roleData.setCard_quality(compestObject.getInt("card_quality"));
		roleData.setCard_star(compestObject.getInt("card_star"));
		roleData.setCard_exp(compestObject.getInt("card_exp"));
		roleData.setCard_level(compestObject.getInt("card_level"));
		roleData.setUser_id(compestObject.getInt("user_id"));
		roleData.setCard_skill_lev(compestObject.getInt("card_skill_lev"));
		roleData.setCard_zhanli(compestObject.getInt("card_zhanli"));
		// init runs after every setter, so it sees the complete card data.
		roleData.init();
		return new CardImage(roleData);
	}

	// 领取奖励, 包括奖品, 领取标识, 领取按钮
	private LinearGroup makeGetGroup(JSONObject compestObject) throws JSONException, TimeroutException {
		getGroup = new LinearGroup(LinearGroup.VERTICAL);
		getGroup.setSize(237, 130);
		// Group 1 is pinned to the top at y = 130-40 = 90, and group 2 goes just below it at y =
		// 130-40-30 = 60.
		getGroup.superAddActor(makePrizeGroup1());
		getGroup.superAddActor(makePrizeGroup2());
		int currUserId = Singleton.getIntance().getUserData().getId();
		int userId = compestObject.getInt("u_id");
		JSONObject userObject = new JSONObject();
		userObject.put("userId", currUserId);
		// A blocking server request made on the thread calling getView, once for each panel. A
		// TimeroutException propagates to getView, which prints it and leaves the reward section
		// off this panel.
		JSONObject activityObject = (JSONObject)GameManager.getIntance_2().post("ac_getByUserId", userObject);
		// Reads the "jingji" flag from the first element of the reply's "activity" array; the
		// claim button is offered only while it is false.
		boolean isGet = ((JSONObject) activityObject.getJSONArray("activity").get(0)).getBoolean("jingji");

		// The button goes only on the signed-in user's own entry, matched by the entry's "u_id"
		// rather than the "user_id" used for the card.
		if (currUserId == userId && !isGet) {
			getGroup.superAddActor(makeGetButGroup(compestObject));
		}
		return getGroup;
	}

	// 奖品组2
	private LinearGroup makePrizeGroup2() {
		LinearGroup prizeGroup2 = new LinearGroup(LinearGroup.HORIZONTAL);
		prizeGroup2.setSize(237, 30);
		prizeGroup2.setPosition(0, getGroup.getHeight() - prizeGroup1.getHeight() - prizeGroup2.getHeight());
		Image cornImage = new Image(SkinFactory.getSkinFactory().getDrawable("68"));
		// Centres the icon vertically in the 30-high row from its own height; the count label sits
		// at x 65.
		cornImage.setPosition(30, (prizeGroup2.getHeight() - cornImage.getHeight()) / 2);
        prizeGroup2.superAddActor(cornImage);
        // The prize amounts are fixed text and are not read from the entry.
        Label cornCountLabel = new Label("1000000", SkinFactory.getSkinFactory().getSkin(), "white");
        cornCountLabel.setPosition(65, (prizeGroup2.getHeight() - cornCountLabel.getHeight()) / 2);
        prizeGroup2.superAddActor(cornCountLabel);
		return prizeGroup2;
	}

	// 奖品组1
	private LinearGroup makePrizeGroup1() {
		prizeGroup1 = new LinearGroup(LinearGroup.HORIZONTAL);
		prizeGroup1.setSize(237, 40);
		prizeGroup1.setPosition(0, getGroup.getHeight() - prizeGroup1.getHeight());
		Image huizhangImage = new Image(SkinFactory.getSkinFactory().getDrawable("76"));
		huizhangImage.setPosition(30, (prizeGroup1.getHeight() - huizhangImage.getHeight()) / 2);
		prizeGroup1.superAddActor(huizhangImage);
        Label huizhangCountLabel = new Label("100", SkinFactory.getSkinFactory().getSkin(), "white");
        huizhangCountLabel.setPosition(65, (prizeGroup1.getHeight() - huizhangCountLabel.getHeight()) / 2);
        prizeGroup1.superAddActor(huizhangCountLabel);
        Image zuanshiImage = new Image(SkinFactory.getSkinFactory().getDrawable("67"));
        zuanshiImage.setPosition(140, (prizeGroup1.getHeight() - zuanshiImage.getHeight()) / 2);
        prizeGroup1.superAddActor(zuanshiImage);
        Label zuanshiCountLabel = new Label("200", SkinFactory.getSkinFactory().getSkin(), "white");
        zuanshiCountLabel.setPosition(170, (prizeGroup1.getHeight() - zuanshiCountLabel.getHeight()) / 2);
        prizeGroup1.superAddActor(zuanshiCountLabel);

		return prizeGroup1;
	}

	// 领取按钮
	private LinearGroup makeGetButGroup(JSONObject compestObject) throws JSONException {
		// Final so the click handler can swap its child button.
		final LinearGroup getButGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getButGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("103"));
		getButGroup.setSize(89, 46);
		// Centred horizontally against compestGroup's current width and placed 10 above the bottom
		// of getGroup.
		getButGroup.setPosition((compestGroup.getWidth() - getButGroup.getWidth()) / 2, 10);
		
		final Button getButton = new Button(SkinFactory.getSkinFactory().getDrawable("292"));
		final Button alreadyGetButton = new Button(SkinFactory.getSkinFactory().getDrawable("195"));
		getButton.addListener(new SingleClickListener(true) {
			public void onClick(InputEvent event, float x, float y) {
				// Both calls only start worker threads, so the button swaps immediately without
				// waiting for the server; a timeout shows a toast but does not put the claim
				// button back.
				getPrizeByUserId();
				// Posts the user's id with "isGet" set to false.
				updateJingJiByUserId(false);
				// Replacing getButton with alreadyGetButton removes the claim button from this
				// panel.
				getButGroup.removeActor(getButton);
				getButGroup.addActor(alreadyGetButton);
			};
		});
		getButGroup.addActor(getButton);
		return getButGroup;
	}
	
	/**
	 * Posts the signed-in user's id and the given flag to "ac_updateJingJiByUserId" on a worker
	 * thread; the reply is ignored and a timeout shows a toast.
	 */
	public void updateJingJiByUserId(final boolean isGet) {
		GameManager.getIntance_2().startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					// A failed put is only printed, and the post is still sent with whatever
					// fields were set.
					try {
						object.put("userId", Singleton.getIntance().getUserData().getId());
						object.put("isGet", isGet);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GameManager.getIntance_2().post("ac_updateJingJiByUserId", object);
				} catch (TimeroutException e) {
					GameManager.getIntance_2().showToast("网络异常,请求超时!");
				}
			}
		});
	}

	/**
	 * Posts the signed-in user's id to "comp_getPrizeByUserId" on a worker thread; the reply is
	 * ignored and a timeout shows a toast.
	 */
	public void getPrizeByUserId() {
		GameManager.getIntance_2().startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					int userId = Singleton.getIntance().getUserData().getId();
					JSONObject object = new JSONObject();
					try {
						object.put("userId", userId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GameManager.getIntance_2().post("comp_getPrizeByUserId", object);
				} catch (TimeroutException e) {
					GameManager.getIntance_2().showToast("网络异常,请求超时!");
				}
			}
		});
	}

	// 等级,总体
	private LinearGroup makeLevelGroup(JSONObject compestObject) throws JSONException {
		LinearGroup levelGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		levelGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		levelGroup.setSize(192, 30);
		// The caption joins the fixed prefix with the int "lev"; for example, lev 25 shows "等级:
		// 25".
		Label levelLabel = new Label("等级: " + compestObject.getInt("lev"), SkinFactory.getSkinFactory().getSkin());
		levelLabel.setScale(0.7f, 0.7f);
		levelGroup.addActor(levelLabel);
		return levelGroup;
	}

	// 名称,总体
	private LinearGroup makeNameGroup(JSONObject compestObject) throws JSONException {
		LinearGroup nameGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		nameGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		nameGroup.setSize(192, 30);
		Label nameLabel = new Label(compestObject.getString("nickname"), SkinFactory.getSkinFactory().getSkin());
		nameLabel.setScale(0.7f, 0.7f);
		nameGroup.addActor(nameLabel);
		return nameGroup;
	}

	// 整体,名次已经图标
	private LinearGroup makeOrderGroup(int position) {
		LinearGroup orderGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		Image orderImage = null;
		// Positions 0, 1 and 2 each select their own badge drawable.
		switch(position) {
		case 0 :
			orderImage = new Image(SkinFactory.getSkinFactory().getDrawable("64"));
			break;
		case 1 :
			orderImage = new Image(SkinFactory.getSkinFactory().getDrawable("160"));
			break;
		case 2 :
			orderImage = new Image(SkinFactory.getSkinFactory().getDrawable("161"));
			break;
		}
		orderImage.setSize(37, 34);
		orderImage.setPosition(30, 10);
		orderGroup.superAddActor(orderImage);
		// The caption uses position + 1, so position 0 reads as place 1.
		Label orderLabel = new Label("冲级榜第" + (position + 1) + "名", SkinFactory.getSkinFactory().getSkin(), "green");
		orderLabel.setScale(0.7f, 0.7f);
		orderLabel.setPosition(70, 10);
		orderGroup.superAddActor(orderLabel);
		orderGroup.setSize(237, 45);
		return orderGroup;
	}
}
