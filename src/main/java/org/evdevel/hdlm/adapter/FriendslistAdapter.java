/*
 * Builds one scene2d row per friend record for a friends list: a head image, the friend's
 * nickname, a number read from "zhanli", an online or offline tag chosen by "status", and three
 * buttons on the right. The email button opens a WriteEmailDialog for the friend. The qiecuo
 * button fetches the friend's cards on a worker thread and then switches to a CoreScreen on the
 * render thread. The delete button asks for confirmation before posting "delfriend" and removing
 * the record. Dialogs are shown on the Stage held in the stage field, so callers set it through
 * setStage before any button is clicked.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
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
import org.evdevel.hdlm.dialogs.MessageDialog;
import org.evdevel.hdlm.dialogs.WriteEmailDialog;
import org.evdevel.hdlm.screens.CoreScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.UpdateDailyProcess;

public class FriendslistAdapter extends Adapter<JSONObject> {
	/**
	 * These widget fields are reassigned on every getView call, so after a list is built they
	 * refer only to the last row's widgets. Each row's listeners capture that row's data instead.
	 */
	private TextImageButton deleteButton;
	private TextImageButton qiecuoButton;
	private TextImageButton emailButton;
	private Label statusLabel;
	private Label nameLabel;
	private boolean online;
	private Stage stage;
	@Override
	public Actor getView(int position) {
		// Final so that the three click listeners below can still read this friend's id and
		// nickname when clicked, long after getView has returned.
		final JSONObject data = getItem(position);
		try {
			online = data.getBoolean("status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LinearGroup lg = new LinearGroup(LinearGroup.HORIZONTAL);
		lg.setSize(580, 60);
		lg.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		lg.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		final Image headImg = new Image(SkinFactory.getSkinFactory().getDrawable("164"));
		headImg.setSize(60, 60);
		lg.addActor(headImg);
		final LinearGroup infoGroup = new LinearGroup(LinearGroup.VERTICAL);
		infoGroup.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		infoGroup.setWidth(240);
		try {
			nameLabel = new Label(data.getString("nickname"), SkinFactory.getSkinFactory().getSkin());
			nameLabel.setFontScale(0.8f);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final LinearGroup dataGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		dataGroup.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		dataGroup.setWidth(210);
		Label zhanliLabel = new Label("战斗力",SkinFactory.getSkinFactory().getSkin());
		zhanliLabel.setFontScale(0.8f);
		zhanliLabel.setWidth(60);
		zhanliLabel.setColor(Color.GREEN);
		dataGroup.addActor(zhanliLabel);
		
		try {
			Label shujuLabel = new Label(data.getInt("zhanli")+"",SkinFactory.getSkinFactory().getSkin());
			shujuLabel.setFontScale(0.8f);
			shujuLabel.setColor(Color.YELLOW);
			shujuLabel.setAlignment(Align.left);
			shujuLabel.setEllipse(true);
			shujuLabel.setWidth(120);
			dataGroup.addActor(shujuLabel);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		statusLabel = new Label("  ",SkinFactory.getSkinFactory().getSkin());
		statusLabel.setFontScale(0.8f);
		statusLabel.setWidth(20);
		statusLabel.setAlignment(Align.bottom | Align.left);
		// Reads the online flag stored from "status" at the top of this call to pick the green or
		// red status text.
		if (online) {
			statusLabel.setColor(Color.GREEN);
			statusLabel.setText("在线");
		} else {
			statusLabel.setColor(Color.RED);
			statusLabel.setText("离线");
		}
		dataGroup.addActor(statusLabel);
		infoGroup.addActor(nameLabel);
		infoGroup.addActor(dataGroup);
		lg.addActor(infoGroup);
		// Right-hand group, 252 wide with a margin of 20, holding the email, qiecuo and delete
		// buttons in that order, each scaled to 0.9.
		LinearGroup rLg = new LinearGroup(LinearGroup.HORIZONTAL);
		rLg.setSize(252, 60);
		rLg.setGravity(LinearGroup.RIGHT + LinearGroup.CENTER);
		rLg.setMargin(20);
		final SkinFactory skinFactory = SkinFactory.getSkinFactory();
		TextureRegion emailTr = skinFactory.getDrawable("33", TextureRegion.class);
		emailButton = new TextImageButton(emailTr, skinFactory.getSkin(), "blue_small");
		TextureRegion qiecuoTr = skinFactory.getDrawable("34", TextureRegion.class);
		qiecuoButton = new TextImageButton(qiecuoTr, skinFactory.getSkin(), "blue_small");
		TextureRegion deleteTr = skinFactory.getDrawable("35", TextureRegion.class);
		deleteButton = new TextImageButton(deleteTr, skinFactory.getSkin(), "red");
		
		emailButton.setScale(0.9f);
		rLg.addActor(emailButton);
		
		qiecuoButton.setScale(0.9f);
		rLg.addActor(qiecuoButton);
		
		deleteButton.setScale(0.9f);
		rLg.addActor(deleteButton);
		lg.addActor(rLg);
		qiecuoButton.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Game.post returns the server reply directly, so the card request runs through
				// Game.startThread. The screen switch is posted back with Gdx.app.postRunnable so
				// that it happens on the render thread.
				Game.getIntance().startThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							JSONArray ja = (JSONArray)Game.getIntance().post("getEnmeyCards", data.getInt("id")) ;
							// The payload combines the returned card array, the friend's whole
							// record and pk=true. It goes to CoreScreen with second argument 1
							// after the current map is set to 7.
							final JSONObject obj = new JSONObject();
							obj.put("cardsInfo", ja);
							obj.put("enemyUserInfo", data);
							obj.put("pk", true);
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									Singleton.getIntance().setCurMap(7);
									GameManager.getIntance_2().change(new CoreScreen(obj, 1), LoadType.DISS_LOAD, 2, true);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// Runs right after the thread is started, so it is called on every click whether
				// or not the card request later succeeds.
				UpdateDailyProcess.update(9, 1);
			}
		});
		deleteButton.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				MessageDialog dialog = MessageDialog.make("确定", "取消", "确认要删除么？");
				dialog.show(stage);
				// Only the left button of the confirmation dialog sends the delete request, and it
				// does so on a new thread.
				dialog.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						new Thread(){
							public void run() {
								JSONObject obj = new JSONObject();
								try {
									// The body pairs the friend's id (you_id) with the current
									// user's id (my_id). The reply's "succuess" flag decides
									// between removing this row's record with removeItem and
									// showing a failure toast.
									obj.put("you_id", data.getInt("id"));
									obj.put("my_id", Singleton.getIntance().getUserData().getId());
									JSONObject json = (JSONObject) Game.getIntance().post("delfriend", obj);
									if(json.getBoolean("succuess")){
										Game.getIntance().showToast("已经删除此好友");
										removeItem(data);
									}else{
										Game.getIntance().showToast("请求失败!");
									}
									
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						}.start();
					}
				});
			}
		});
		
		emailButton.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				try {
					// The first constructor argument is null. The friend's id and nickname come
					// from the same record the row displays.
					WriteEmailDialog dialog = new WriteEmailDialog(null, data.getInt("id"),data.getString("nickname"));
					dialog.show(stage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		return lg;
	}

	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}
	
}
