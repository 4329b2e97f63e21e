/*
 * Builds one leaderboard entry for a scene2d list from each JSON row: a card portrait, a rank
 * badge with the board name, the player's nickname and level, and a prize strip. The constructor
 * fixes the board type and the huodong array. getView uses huodong to decide whether the current
 * user still has an unclaimed reward and so gets a claim button. Clicking that button removes it
 * at once and runs getPrizeByUserId on a started thread. That method posts the board type to the
 * server and, on a true reply, adds the amounts the prize labels show to the shared user data.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.roles.CardImage;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.UpdateDailyProcess;

/**
 * Adapter over ranking rows; items supplies the JSONObject for each position, and position 0 is
 * drawn as rank 1 by makeOrderGroup.
 */
public class CrazerAdapter extends Adapter<JSONObject> {

	/**
	 * Overwritten by every getView call, so it holds only the most recently built row.
	 */
	private LinearGroup crazerGroup;
	private LinearGroup prizeGroup1;
	private Button getButton;
	private LinearGroup getGroup;
	/**
	 * Board selector: 0, 1 or 2 picks the board name in makeOrderGroup and is sent as the type
	 * field when claiming.
	 */
	int type;
	
	/**
	 * Reward records scanned by makeGetGroup; each entry is read for int user_id and lingqu keys.
	 */
	JSONArray huodong;

	public CrazerAdapter(int type,JSONArray huodong) {
		this.type = type;
		this.huodong = huodong;
	}
	
	@Override
	public Actor getView(final int position) {
		JSONObject crazerObject = items.get(position);
		
		crazerGroup = new LinearGroup(LinearGroup.VERTICAL);
		crazerGroup.setSize(237, 400);
		// Children stack top to bottom in this order. If a JSON-reading builder hits a missing key
		// and throws, the rows after it are skipped, but the partly filled group is still returned
		// with its background.
		try {
			crazerGroup.addActor(makeCardImage(crazerObject));
			crazerGroup.addActor(makeOrderGroup(position));
			crazerGroup.addActor(makeNameGroup(crazerObject));
			crazerGroup.addActor(makeLevelGroup(crazerObject));
			
			crazerGroup.addActor(makeGetGroup(crazerObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		crazerGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("91"));
		return crazerGroup;
	}

	private CardImage makeCardImage(JSONObject crazerObject) throws JSONException {
		// Copies eleven fields from the row; a missing or non-numeric key throws JSONException up
		// to getView. init() is called once every field is set, before the data is handed to
		// CardImage.
		UserCardsData roleData = new UserCardsData();
		roleData.setId(crazerObject.getInt("id"));
		roleData.setCard_id(crazerObject.getInt("card_id"));
		roleData.setCard_position(crazerObject.getInt("card_position"));
		roleData.setCard_skill(crazerObject.getString("card_skill"));
		roleData.setCard_quality(crazerObject.getInt("card_quality"));
		roleData.setCard_star(crazerObject.getInt("card_star"));
		roleData.setCard_exp(crazerObject.getInt("card_exp"));
		roleData.setCard_level(crazerObject.getInt("card_level"));
		roleData.setUser_id(crazerObject.getInt("user_id"));
		roleData.setCard_skill_lev(crazerObject.getInt("card_skill_lev"));
		roleData.setCard_zhanli(crazerObject.getInt("card_zhanli"));

		roleData.init();
		return new CardImage(roleData);
	}
	private LinearGroup makeGetGroup(JSONObject crazerObject) {
		LinearGroup getGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getGroup.setMargin(-15);
		getGroup.setGravity(LinearGroup.BOTTOM);

		final LinearGroup bVer = new LinearGroup(LinearGroup.VERTICAL);
		bVer.setGravity(LinearGroup.LEFT);
		
		bVer.addActor(	makePrizeGroup1());
		bVer.addActor(makePrizeGroup2());
		getGroup.addActor(bVer);
		
		try {
			// The claim check runs only when this row belongs to the logged-in user; other
			// players' rows show just the prizes.
			int curUserId = Singleton.getIntance().getUserData().getId();
			final int userId = crazerObject.getInt("user_id");
			if(curUserId == userId){
				// show the claim button only while the current user's reward is unclaimed
				for (int i = 0; i < huodong.size(); i++) {
						// The per-entry try skips a malformed huodong entry without abandoning the
						// scan, and the break stops at the first match, so at most one button is
						// added.
						try {
							JSONObject obj = huodong.getJSONObject(i);
							if(obj.getInt("user_id") == curUserId
									&& obj.getInt("lingqu") == 0) {
								getGroup.addActor(makeGetButGroup(curUserId,userId));
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getGroup;
	}
	private LinearGroup makePrizeGroup2() {
		LinearGroup prizeGroup2 = new LinearGroup(LinearGroup.HORIZONTAL);
		
		Image cornImage = new Image(SkinFactory.getSkinFactory().getDrawable("68"));
		prizeGroup2.addActor(cornImage);
		
		// Fixed amounts, not read from the row; getPrizeByUserId adds the same values on a
		// successful claim.
		Label cornCountLabel = new Label("10000", SkinFactory.getSkinFactory().getSkin(), "white");
		prizeGroup2.addActor(cornCountLabel);
		
		return prizeGroup2;
	}
	private LinearGroup makePrizeGroup1() {
		// Assigns the field as well, so prizeGroup1 refers to the latest strip built.
		prizeGroup1 = new LinearGroup(LinearGroup.HORIZONTAL);
		
		Image huizhangImage = new Image(SkinFactory.getSkinFactory().getDrawable("76"));
		prizeGroup1.addActor(huizhangImage);
		
		Label huizhangCountLabel = new Label("10", SkinFactory.getSkinFactory().getSkin(), "white");
		prizeGroup1.addActor(huizhangCountLabel);
		
		Image zuanshiImage = new Image(SkinFactory.getSkinFactory().getDrawable("67"));
		prizeGroup1.addActor(zuanshiImage);
		
		Label zuanshiCountLabel = new Label("10", SkinFactory.getSkinFactory().getSkin(), "white");
		prizeGroup1.addActor(zuanshiCountLabel);
		
		return prizeGroup1;
	}
	private LinearGroup makeGetButGroup( int curUserId,final int userId) {
		final LinearGroup getButGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		getButGroup.setSize(120, 50);
		getButGroup.setGravity(LinearGroup.RIGHT);
		// Stored in the field, so it refers to the button of the latest row that offered a claim.
		getButton = new TextImageButton(SkinFactory.getSkinFactory().getDrawable("292", TextureRegion.class), SkinFactory.getSkinFactory().getSkin(), "small");
		getButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The group is removed right after the request is started, not after it succeeds.
				// A timeout or false reply still leaves the row without a button until it is
				// rebuilt.
				getPrizeByUserId();
				getButGroup.remove();
			}
		});
		getButGroup.addActor(getButton);
		return getButGroup;
	}
	
	public void getPrizeByUserId() {
		GameManager.getIntance_2().startThread(new Runnable() {
			@Override
			public void run() {
				try {
					Singleton.getIntance().getUserData().getId();
					/**
					 * type=0 为冲级榜
					 * type=1 为爬塔榜
					 * type=2 为竞技榜
					 */
					JSONObject object = new JSONObject();
					try {
						// The request body carries only the board type.
						object.put("type", type);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The reply is cast to Boolean, so post must return a boolean for this call.
					boolean isget = (Boolean) (GameManager.getIntance_2().post("crazer_getPrizeByUserId", object));
					if (isget) {
						// Local balances change only on a true reply: +10 huizhang_2, +10 hcoin
						// and +10000 mcoin, the same figures as the labels built in
						// makePrizeGroup1 and makePrizeGroup2.
						Singleton.getIntance().getUserData().setHuizhang_2(Singleton.getIntance().getUserData().getHuizhang_2()+10);
						UpdateDailyProcess.update(5, 10);
						Singleton.getIntance().getUserData().setHcoin(Singleton.getIntance().getUserData().getHcoin()+10);
						Singleton.getIntance().getUserData().setMcoin(Singleton.getIntance().getUserData().getMcoin()+10000);
					}
				} catch (TimeroutException e) {
					GameManager.getIntance_2().showToast("网络异常,请求超时!");
				}
			}
		});
	}

	private LinearGroup makeLevelGroup(JSONObject crazerObject) throws JSONException {
		LinearGroup levelGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		levelGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		levelGroup.setSize(192, 30);
		// The level text comes from lev, read as a string, not from card_level, which feeds the
		// card image.
		Label levelLabel = new Label("等级: " + crazerObject.getString("lev"), SkinFactory.getSkinFactory().getSkin());
		levelLabel.setScale(0.7f, 0.7f);
		levelGroup.addActor(levelLabel);
		return levelGroup;
	}

	private LinearGroup makeNameGroup(JSONObject crazerObject) throws JSONException {
		LinearGroup nameGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		nameGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		nameGroup.setSize(192, 30);
		Label nameLabel = new Label(crazerObject.getString("nickname"), SkinFactory.getSkinFactory().getSkin());
		nameLabel.setScale(0.7f, 0.7f);
		nameGroup.addActor(nameLabel);
		return nameGroup;
	}

	/**
	 * Builds the badge row: positions 0 to 2 each get their own trophy drawable, and the rank
	 * number position + 1 is drawn over it.
	 */
	private LinearGroup makeOrderGroup( int position) {
		LinearGroup orderGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		orderGroup.setMargin(15);
		orderGroup.setSize(237, 40);
		Image orderImage = null;
		switch (position) {
		case 0:
			orderImage = new Image(SkinFactory.getSkinFactory().getDrawable("64"));
			break;
		case 1:
			orderImage = new Image(SkinFactory.getSkinFactory().getDrawable("160"));
			break;
		case 2:
			orderImage = new Image(SkinFactory.getSkinFactory().getDrawable("161"));
			break;
		default:
			break;
		}
		Group jiangbei = new Group();
		jiangbei.setSize(orderImage.getWidth(), orderImage.getHeight());
		jiangbei.addActor(orderImage);
		Label paiMing = new Label((position + 1)+"", SkinFactory.getSkinFactory().getSkin());
		paiMing.setFontScale(0.7f);
		paiMing.setColor(Color.RED);
		// Centres the number in the badge, then lifts it 5 units. For example, a 60-wide badge and
		// a 20-wide label put x at 20.
		paiMing.setPosition((jiangbei.getWidth() - paiMing.getWidth()) / 2, (jiangbei.getHeight() - paiMing.getHeight()) / 2 + 5);
		jiangbei.addActor(paiMing);

		orderGroup.addActor(jiangbei);

		String typeName = "";
		// Any type outside 0 to 2 leaves typeName empty, so only the rank text shows.
		switch (type) {
		case 0:
			typeName = "冲级榜";
			break;
		case 1:
			typeName = "爬塔榜";
			break;
		case 2:
			typeName = "竞技榜";
			break;
		}
		// For example, type 1 at position 2 reads 爬塔榜第3名.
		Label orderLabel = new Label(typeName + "第" + (position + 1) + "名", SkinFactory.getSkinFactory().getSkin(),"green");
		orderLabel.setFontScale(0.8f);
		orderGroup.addActor(orderLabel);
		return orderGroup;
	}

}
