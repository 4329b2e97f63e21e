/*
 * Builds one list row per friend-search result: avatar, nickname, combat power, online status and
 * an add button, read from the JSONObject at the given position. Clicking the button posts
 * "addfriend" with the result's id on a Game worker thread. The reply's flags are then turned into
 * a toast on the render thread via Gdx.app.postRunnable. Unlike the recommended-friends rows, the
 * power labels only join the row when zhanli parses, and the button sits directly in the row.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;

public class SearchFreindsAdapter extends Adapter<JSONObject> {
	private Label statusLabel;//显示是否在线
	private Label nameLabel;
	private TextImageButton addButton;
	@Override
	public Actor getView(final int position) {
		// Final so the click listener created below can read this result's id later.
		final JSONObject obj = getItem(position);
		LinearGroup lg = new LinearGroup(LinearGroup.HORIZONTAL);
		lg.setSize(580, 60);
		lg.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		lg.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		Image headImg = new Image(SkinFactory.getSkinFactory().getDrawable("164"));//头像Img
		headImg.setSize(60,60);
		lg.addActor(headImg);
		// The row runs left to right: a 60-wide avatar, a 200-wide info column, a 160-wide status
		// cell and then the button.
		LinearGroup infoGroup = new LinearGroup(LinearGroup.VERTICAL);
		infoGroup.setGravity(LinearGroup.LEFT);
		infoGroup.setWidth(200);
		
		try {
			nameLabel = new Label(obj.getString("nickname"),SkinFactory.getSkinFactory().getSkin());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		nameLabel.setFontScale(0.8f);
		
		LinearGroup dataGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		dataGroup.setWidth(150);
		Label zhanliLabel = new Label("战斗力", SkinFactory.getSkinFactory().getSkin());
		zhanliLabel.setWidth(60);
		zhanliLabel.setFontScale(0.8f);
		zhanliLabel.setColor(Color.GREEN);
	// Both power labels are added inside the try. A missing or non-integer zhanli therefore leaves
	// dataGroup empty rather than showing the caption without a value.
	try {
			Label shujuLabel = new Label(obj.getInt("zhanli")+"", SkinFactory.getSkinFactory().getSkin());
		shujuLabel.setFontScale(0.8f);
		shujuLabel.setWidth(90);
		shujuLabel.setColor(Color.YELLOW);
		dataGroup.addActor(zhanliLabel);
		dataGroup.addActor(shujuLabel);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LinearGroup statusG = new LinearGroup(LinearGroup.HORIZONTAL);
		statusG.setGravity(LinearGroup.CENTER);
		statusG.setSize(160, 60);
		try {
			// The status label is created inside the branch: green online text for true and red
			// offline text for false.
			if(obj.getBoolean("status")){
				statusLabel = new Label("在线", SkinFactory.getSkinFactory().getSkin());
				statusLabel.setColor(Color.GREEN);
			}else{
				statusLabel = new Label("离线", SkinFactory.getSkinFactory().getSkin());
				statusLabel.setColor(Color.RED);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		statusLabel.setFontScale(0.8f);
		statusG.addActor(statusLabel);
		infoGroup.addActor(nameLabel);
		infoGroup.addActor(dataGroup);
		lg.addActor(infoGroup);
		lg.addActor(statusG);
		
		TextureRegion addTr = SkinFactory.getSkinFactory().getDrawable("27",TextureRegion.class);

		addButton = new TextImageButton(addTr, SkinFactory.getSkinFactory().getSkin(),"blue_big");
		addButton.setSize(75, 30);
		addButton.setScale(0.8f);
		addButton.pack();
		// The 40 left padding spaces the button away from the status cell, because here it has no
		// wrapping group.
		addButton.padLeft(40);
		addButton.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Posting happens on a worker thread so the render thread is not blocked while
				// waiting for the reply.
				Game.getIntance().startThread(new Runnable() {
					
					@Override
					public void run() {
						try{
							JSONObject o = new JSONObject();
							// Only the target player's id is sent, under the key you_id.
							o.put("you_id", obj.getInt("id"));
							final JSONObject reply = (JSONObject)Game.getIntance().post("addfriend", o);
							// Toasts are widgets, so the reply is handled in a runnable run on the
							// render thread.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									try {
										// Flags 0, 1 and 2 show the already-friend, added and
										// failed toasts; other values show nothing.
										switch (reply.getInt("flags")) {
										case 0:
											GameManager.getIntance_2().showToast("对方已经是你的好友！");
											break;
										case 1:
											GameManager.getIntance_2().showToast("添加成功！");
											break;
										case 2:
											GameManager.getIntance_2().showToast("添加失败！");
											break;

										default:
											break;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}	
								}
							});
						}catch(Exception e){
							e.printStackTrace();
						}
				
					}
				});
			}
			
		});
		// Added straight to the row rather than to a sized sub-group.
		lg.addActor(addButton);

		return lg;
	}

}
