/*
 * Builds one list row per recommended player: getView reads the player's JSON at the given
 * position and lays out an avatar, nickname, combat power, online status and an add button in
 * nested LinearGroups. Clicking the button sends an "addfriend" request on a worker thread started
 * through Game. The reply is handed back to the render thread with Gdx.app.postRunnable, and a
 * toast is shown there. The instance fields are reassigned on every getView call, so they refer to
 * the widgets of the most recently built row.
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

/**
 * Each item is a JSONObject for one player, read through the keys id, nickname, zhanli (integer)
 * and status (boolean).
 */
public class RecommendFriends extends Adapter<JSONObject> {
	private Image headImg;//头像Img
	private Label statusLabel;//显示是否在线
	private Label nameLabel,shujuLabel,zhanliLabel;
	/**
	 * Filled from the status key at the start of getView. If that lookup throws, it keeps the
	 * value from the previously built row, or false before any row.
	 */
	private boolean online;//是否在线
	private TextImageButton addButton;
	JSONObject o = new JSONObject();

	@Override
	public Actor getView(final int position) {
		final JSONObject obj = getItem(position);
		try {	
			online = obj.getBoolean("status");
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		// The 580x60 row runs left to right: a 60-wide avatar, a 150-wide name and power column, a
		// 200-wide status cell and a 120-wide button cell, which adds up to 530.
		LinearGroup lg = new LinearGroup(LinearGroup.HORIZONTAL);
		lg.setSize(580, 60);
		lg.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		lg.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		headImg = new Image(SkinFactory.getSkinFactory().getDrawable("164"));
		headImg.setSize(60,60);
		lg.addActor(headImg);
		LinearGroup infoGroup = new LinearGroup(LinearGroup.VERTICAL);
		infoGroup.setSize(150, 60);
		infoGroup.setGravity(LinearGroup.LEFT);
		try {
			nameLabel = new Label(obj.getString("nickname"),SkinFactory.getSkinFactory().getSkin());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		nameLabel.setFontScale(0.8f);
		
		LinearGroup dataGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		dataGroup.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		dataGroup.setWidth(150);
		// A fixed green caption meaning combat power, followed by the zhanli value in yellow; the
		// int becomes text by concatenation with an empty string.
		zhanliLabel = new Label("战斗力", SkinFactory.getSkinFactory().getSkin());
		zhanliLabel.setWidth(60);
		zhanliLabel.setFontScale(0.8f);
		zhanliLabel.setColor(Color.GREEN);
		try {
			shujuLabel = new Label(obj.getInt("zhanli")+"", SkinFactory.getSkinFactory().getSkin());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		shujuLabel.setFontScale(0.8f);
		shujuLabel.setWidth(90);
		shujuLabel.setColor(Color.YELLOW);
		
		
		LinearGroup statusG = new LinearGroup(LinearGroup.HORIZONTAL);
		statusG.setGravity(LinearGroup.CENTER);
		statusG.setSize(200,60);
		statusLabel = new Label("", SkinFactory.getSkinFactory().getSkin());
		// A true status shows the online caption in green, and false shows the offline caption in
		// red.
		if(online){
			statusLabel.setText("在线");
			statusLabel.setColor(Color.GREEN);
		}else{
			statusLabel.setText("离线");
			statusLabel.setColor(Color.RED);
		}
		statusLabel.setFontScale(0.8f);
		
		dataGroup.addActor(zhanliLabel);
		dataGroup.addActor(shujuLabel);
		statusG.addActor(statusLabel);
		infoGroup.addActor(nameLabel);
		infoGroup.addActor(dataGroup);
		lg.addActor(infoGroup);
		lg.addActor(statusG);
		
		TextureRegion addTr = SkinFactory.getSkinFactory().getDrawable("27",TextureRegion.class);
		LinearGroup lg2 = new LinearGroup(LinearGroup.VERTICAL);
		lg2.setSize(120, 60);

		addButton = new TextImageButton(addTr, SkinFactory.getSkinFactory().getSkin(),"blue_big");
		addButton.setSize(75, 30);
		addButton.setScale(0.8f);
		addButton.pack();
		addButton.padLeft(100);
		addButton.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The post runs off the render thread so the UI does not wait on the network; obj
				// is final so the listener can still read this row's id when clicked.
				Game.getIntance().startThread(new Runnable() {
					
					@Override
					public void run() {
						try{
							JSONObject o = new JSONObject();
							// The request body carries only the target player's id, under the key
							// you_id.
							o.put("you_id", obj.getInt("id"));
							final JSONObject reply = (JSONObject)Game.getIntance().post("addfriend", o);
							// Scene2d widgets and toasts must be handled on the render thread, so
							// the reply is processed in a runnable posted back there.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									try {
										// Going by the toast texts, flags 0 means already a
										// friend, 1 means added and 2 means the add failed; any
										// other value shows nothing.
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
		lg2.addActor(addButton);
		lg.addActor(lg2);
		return lg;
	}

}
