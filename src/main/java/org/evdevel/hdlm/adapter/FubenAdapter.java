/*
 * Builds one level tile per record: a framed head image, a "第N关" label numbered from the row
 * position, and a saodang button below. For each level id the code derives a chapter and section,
 * compares them with the highest cleared pair from ToolUtils.getMaxZhangJIe, and decides whether
 * the tile can be fought and whether the saodang button is active. Fighting first calls
 * xiaohaoTili, which spends tili on a worker thread, and then switches to a CoreScreen built from
 * the level's entry in the singleton's level map. An enabled saodang button for a user whose
 * isteach is 0 opens a SaoDangDialog on the stage set via setStage.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.Guan;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.dialogs.FuBenDialog;
import org.evdevel.hdlm.dialogs.SaoDangDialog;
import org.evdevel.hdlm.screens.CoreScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class FubenAdapter extends Adapter<JSONObject> {

	SkinFactory skinFactory = SkinFactory.getSkinFactory();
	/**
	 * A field rather than a local: getView overwrites it for every row, and the click listeners
	 * read it and may reset it when they fire.
	 */
	private int curZhang;
	private boolean isJingying;
	private Stage stage;
	/**
	 * Only forwarded to SaoDangDialog when an enabled saodang button is clicked.
	 */
	private FuBenDialog fubenDialog;

	public FubenAdapter(FuBenDialog fuBenDialog) {
		fubenDialog = fuBenDialog;
	}
	@Override
	public Actor getView(int position) {
		JSONObject data = getItem(position);
		final Guan guan = Tools.getObjectByMap(data, Guan.class);
		// Levels come in blocks of 20 per chapter. For example, id 45 gives chapter (45-1)/20 = 2
		// and section 44 - 2*20 = 4, both counted from zero.
		int id = guan.getId();
		// 章
		curZhang = (id - 1) / 20;
		// 节
		int curJie = (id - 1) - ((id - 1) / 20)*20;
		// 通关最高的章节
		int maxZhang, maxJie;
		// Element 0 is the highest cleared chapter and element 1 its section. They are compared
		// below against curZhang and curJie.
		int[] maxZhangJIe = ToolUtils.getMaxZhangJIe();
		maxZhang = maxZhangJIe[0];
		maxJie = maxZhangJIe[1];
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);

		LinearGroup bgGroup = new LinearGroup(LinearGroup.VERTICAL);
		bgGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("83"));
		bgGroup.setSize(83, 112);

		Group headGroup = new Group();
		Image frame = new Image(SkinFactory.getSkinFactory().getDrawable("156"));
		headGroup.setSize(frame.getWidth(), frame.getHeight());
		Image head = new Image(SkinFactory.getSkinFactory().getDrawable(guan.getImage()));
		head.setSize(head.getWidth() * 0.9f, head.getHeight() * 0.9f);
		head.setPosition(frame.getWidth() / 2 - head.getWidth() / 2, frame.getHeight() / 2 - head.getHeight() / 2);
		headGroup.addActor(head);
		headGroup.addActor(frame);

		bgGroup.addActor(headGroup);

		LinearGroup guanName = new LinearGroup(LinearGroup.VERTICAL);
		guanName.setBackground(SkinFactory.getSkinFactory().getDrawable("84"));
		guanName.setSize(61, 16);
		// The label number comes from the list position, not the level id, so row 0 reads 第1关
		// whatever its id.
		Label guanLabel = new Label("第" + (position + 1) + "关", skinFactory.getSkin(), "green");
		guanLabel.setFontScale(0.5F);
		guanLabel.setSize(guanName.getWidth(), guanName.getHeight());
		guanLabel.setAlignment(Align.center);
		guanName.addActor(guanLabel);
		bgGroup.addActor(guanName);
		group.addActor(bgGroup);
		boolean canFuben = false;
		boolean canSaodang = false;
		// The threshold of 6 matches the amount xiaohaoTili subtracts from the local tili after
		// the server confirms.
		boolean fightOK = Singleton.getIntance().getUserData().getTili() >= 6;
		TextImageButton sdButton = new TextImageButton(skinFactory.getDrawable("165", TextureRegion.class), skinFactory.getSkin(), "small");
		group.addActor(sdButton);
		final UserData userData = Singleton.getIntance().getUserData();
		// Jingying levels hide the saodang button and unlock in pairs. For example, id 125 gives
		// (125-120-1)/2 = 2, so it is fightable once maxZhang is above 2.
		if (isJingying) {
			sdButton.setVisible(false);
			if ((id - 120 - 1) / 2 < maxZhang)
				canFuben = true;
		} else {

			// In the highest chapter, sections before maxJie allow both fighting and saodang,
			// section maxJie allows only fighting, and a saodang count above 10 disables saodang.
			// Any earlier chapter allows both with no count check, and a later chapter allows
			// neither.
			if (curZhang == maxZhang) {
				if (maxJie > curJie) {
					canFuben = true;
					canSaodang = true;
				} else if (maxJie == curJie) {
					canFuben = true;
				}
				if (userData.getSaodangCount() > 10)
					canSaodang = false;
			} else if (curZhang < maxZhang) {// 已通关的章
				canFuben = true;
				canSaodang = true;
			}
		}
		// Level config is looked up by the id as a string. This object is what CoreScreen receives
		// and what SaoDangDialog maps into a Guan.
		final JSONObject guanInfo = Singleton.getIntance().getGuanMap().get(id + "");
		if (!canFuben) {	
			Image suoImage = new Image(SkinFactory.getSkinFactory().getDrawable("286"));
			// The lock image is centred on the background by explicit position and added with
			// superAddActor rather than addActor. Clicking a locked tile only shows a toast.
			suoImage.setPosition(bgGroup.getWidth() / 2 - suoImage.getWidth() / 2, bgGroup.getHeight() / 2 - suoImage.getHeight() / 2);
			suoImage.setOrigin(suoImage.getWidth() / 2, suoImage.getHeight() / 2);
			suoImage.setScale(0.8f);
			bgGroup.superAddActor(suoImage);
			bgGroup.addListener(new SingleClickListener(true) {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					Game.getIntance().showToast("当前关卡暂未解锁!");
				}
			});
			
		} else {
			// When tili is below 6, an unlocked tile stays clickable but only shows a toast
			// instead of starting the fight.
			if (!fightOK) {
				bgGroup.addListener(new SingleClickListener(true) {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						Game.getIntance().showToast("体力值不够");
					}
				});
			} else {
				bgGroup.addListener(new SingleClickListener(true) {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						xiaohaoTili();
						// Chapter 6 is sent as map 1; otherwise the map is the chapter plus one,
						// so chapter 2 loads map 3. This also writes the shared curZhang field.
						if (curZhang == 6)
							curZhang = 0;
						Singleton.getIntance().setCurMap(curZhang + 1);
						GameManager.getIntance_2().change(new CoreScreen(guanInfo, 0), LoadType.DISS_LOAD, 2, true);
					}

				});
			}
			
		}
		// A disabled saodang button is grayed. When isteach is not 0, its click still runs the
		// same tili spend and screen change as the tile.
		if (!canSaodang) {
			sdButton.setColor(Color.GRAY);
			if(Singleton.getIntance().getUserData().getIsteach() == 0 ){
				sdButton.addListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						Game.getIntance().showToast("扫荡次数已达最大次数或者未达到扫荡条件!");
					}
				});
			}else{
				sdButton.addListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						xiaohaoTili();
						if (curZhang == 6)
							curZhang = 0;
						System.out.println("curzhang is "+curZhang);
						Singleton.getIntance().setCurMap(curZhang + 1);
						GameManager.getIntance_2().change(new CoreScreen(guanInfo, 0), LoadType.DISS_LOAD, 2, true);
					}

				});
			}
			
		} else {
			if(Singleton.getIntance().getUserData().getIsteach() == 0 ){
				sdButton.addListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						final SaoDangDialog saodang =new SaoDangDialog(Tools.getObjectByMap(guanInfo, Guan.class),fubenDialog);
						// The dialog is built in the click handler and shown through postRunnable
						// on the adapter's stage.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								saodang.show(stage);
							}
						});
						
					}
				});
			}else{
				sdButton.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					xiaohaoTili();
					if (curZhang == 6)
						curZhang = 0;
					Singleton.getIntance().setCurMap(curZhang + 1);
					GameManager.getIntance_2().change(new CoreScreen(guanInfo, 0), LoadType.DISS_LOAD, 2, true);
				}

			});
			}
			
		}
		return group;
	}

	public boolean isJingying() {
		return isJingying;
	}

	public void setJingying(boolean isJingying) {
		this.isJingying = isJingying;
	}
	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	/**
	 * 消耗体力
	 * 
	 */
	private void xiaohaoTili() {
		// The server call runs off the render thread. Callers switch screens straight after
		// starting it, without waiting for its result.
		Game.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply is cast to Boolean, and only a true reply lowers the local tili by
					// 6. That update is posted to the render thread. A TimeroutException is
					// printed and nothing else changes.
					boolean success = (Boolean) Game.getIntance().post("xiaohaoTili", "");
					if (success) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								Singleton.getIntance().getUserData().setTili(Singleton.getIntance().getUserData().getTili() - 6);
							}
						});
					} else {
						Game.getIntance().showToast("未知错误！");
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
