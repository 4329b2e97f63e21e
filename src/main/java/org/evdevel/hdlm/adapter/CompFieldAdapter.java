/*
 * Builds one card for each opponent in a list of JSON user records. Each card shows a portrait
 * with a frame, the nickname and the "jjc" rank, and below them a challenge button unless the
 * record is the signed-in user. Pressing the button while the user's daily challenge count is
 * under 12 fetches the opponent's cards on a worker thread through the "getEnmeyCards" post. It
 * then returns to the render thread to set map 7 and open a CoreScreen holding those cards and the
 * opponent's record. At the limit, a toast is shown instead.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.CoreScreen;
import org.evdevel.hdlm.utils.Singleton;

public class CompFieldAdapter extends Adapter<JSONObject>{

	@Override
	public Actor getView(int position) {
		// Final because the click handler and the worker thread read the record's "id" again
		// later.
		final JSONObject compFieldObject = items.get(position);
		LinearGroup singleChallManGroup = new LinearGroup(LinearGroup.VERTICAL);
		singleChallManGroup.setSize(88 + 2, 147 + 3);
		// One try covers the whole card, and a missing key stops building at that point; a record
		// without "id" still shows its image group but gets no button row.
		try {
			singleChallManGroup.addActor(makeSingleChallManImageGroup(compFieldObject));
			int user_id = compFieldObject.getInt("id");
			LinearGroup challButtonGroup = new LinearGroup(LinearGroup.HORIZONTAL);
			challButtonGroup.setSize(88 + 2, 43 + 2);
			// Hides the button on the signed-in user's own entry; the empty button row is still
			// added, so that card keeps the same layout as the others.
			if(Singleton.getIntance().getUserData().getId() != user_id) {
				TextImageButton challButton = new TextImageButton(SkinFactory.getSkinFactory().getDrawable("92", TextureRegion.class), SkinFactory.getSkinFactory().getSkin(), "small");
				challButton.addListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						// The count is checked at click time, not when the list is built, so
						// challenges made after the list was shown still count toward the limit of
						// 12.
						if (Singleton.getIntance().getUserData().getJjc_count() < 12) {
							// 显示对手的card卡牌信息
							Game.getIntance().startThread(new Runnable() {
								
								@Override
								public void run() {
									try {
										// The request runs on the thread from startThread, not the
										// render thread. The reply is cast to JSONArray, so a
										// reply of any other type lands in the catch below and
										// nothing else happens.
										JSONArray array = (JSONArray)Game.getIntance().post("getEnmeyCards", compFieldObject.getInt("id"));
										final JSONObject obj = new JSONObject();
										obj.put("cardsInfo", array);
										// 把对手的基本信息也带过去
										obj.put("enemyUserInfo", compFieldObject);
										
										// The screen change is posted back to the render thread;
										// obj is final so this inner runnable can use it.
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												Singleton.getIntance().setCurMap(7);
												GameManager.getIntance_2().change(new CoreScreen(obj, 1), LoadType.DISS_LOAD, 2, true);
											}
										});
									} catch (Exception e) {
										// Any failure in the fetch or in building obj is only
										// printed, and the list stays on screen.
										e.printStackTrace();
									}
								};
							});
						} else {
							Game.getIntance().showToast("您今天的挑战次数已达到最大值!");
						}
					}
				});
				challButtonGroup.addActor(challButton);
			}
			singleChallManGroup.addActor(challButtonGroup);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return singleChallManGroup;
	}
	
	/**
	 * Stacks the portrait, then the nickname, then the rank on one background in an 85x125 box;
	 * any JSONException from a helper propagates to getView.
	 */
	private LinearGroup makeSingleChallManImageGroup(final JSONObject compFieldObject) throws JSONException {
		LinearGroup singleChallManImageGroup = new LinearGroup(LinearGroup.VERTICAL);
		singleChallManImageGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("83"));
		singleChallManImageGroup.setSize(85, 125);
		singleChallManImageGroup.addActor(makeChallManHeadImageGroup(compFieldObject));
		singleChallManImageGroup.addActor(makeSingleChallManLevelGroup(compFieldObject));
		singleChallManImageGroup.addActor(makeSingleChallManOrderGroup(compFieldObject));
		return singleChallManImageGroup;
	}
	
	private LinearGroup makeChallManHeadImageGroup(final JSONObject compFieldObject) throws JSONException {
		LinearGroup challManHeadImageGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		challManHeadImageGroup.setSize(71, 76);
		// The portrait drawable name is the "profession" number followed by "t"; for example,
		// profession 3 looks up "3t".
		Image challManHeadImage = new Image(SkinFactory.getSkinFactory().getDrawable(compFieldObject.getInt("profession") + "t"));
		challManHeadImage.setSize(60, 60);
		// Centres the 60x60 portrait in the 71-wide group at x = (71-60)/2 = 5.5 and lifts it 10
		// from the bottom inside the 71x76 frame.
		challManHeadImage.setPosition((challManHeadImageGroup.getWidth() - challManHeadImage.getWidth()) / 2, 10);
		challManHeadImageGroup.superAddActor(challManHeadImage);
		Image challManHeadImageFrame = new Image(SkinFactory.getSkinFactory().getDrawable("154"));
		challManHeadImageFrame.setSize(71, 76);
		challManHeadImageFrame.setPosition((challManHeadImageGroup.getWidth() - challManHeadImageFrame.getWidth()) / 2, 0);
		// The frame is added after the portrait, so it is drawn over it.
		challManHeadImageGroup.superAddActor(challManHeadImageFrame);
		return challManHeadImageGroup;
	}

	private LinearGroup makeSingleChallManOrderGroup(final JSONObject compFieldObject) throws JSONException {
		LinearGroup singleChallManOrderGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		singleChallManOrderGroup.setSize(75, 15);
		Label orderLabel = new Label("排名", SkinFactory.getSkinFactory().getSkin(), "green");
		orderLabel.setSize(30, 8);
		orderLabel.setFontScale(0.5f, 0.5f);
		singleChallManOrderGroup.superAddActor(orderLabel);

		// The leading space separates the number from the label text. "jjc" is read as an int, so
		// a missing or non-numeric value throws and the card loses its whole image group.
		Label orderCountLabel = new Label(" " + compFieldObject.getInt("jjc"), SkinFactory.getSkinFactory().getSkin(), "white");
		orderCountLabel.setSize(30, 8);
		orderCountLabel.setFontScale(0.7f, 0.7f);
		singleChallManOrderGroup.addActor(orderCountLabel);
		return singleChallManOrderGroup;
	}

	private LinearGroup makeSingleChallManLevelGroup(final JSONObject compFieldObject) throws JSONException {
		LinearGroup singleChallManLevelGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		singleChallManLevelGroup.setSize(75, 12);
		// The label text is the record's "nickname", shown at 0.6 font scale.
		Label levelLabel = new Label(compFieldObject.getString("nickname"), SkinFactory.getSkinFactory().getSkin(), "green");
		levelLabel.setSize(80, 12);
		// The nickname is centred in its 80-wide label.
		levelLabel.setAlignment(Align.center);
		levelLabel.setFontScale(0.6f, 0.6f);
		singleChallManLevelGroup.addActor(levelLabel);
		return singleChallManLevelGroup;
	}
}
