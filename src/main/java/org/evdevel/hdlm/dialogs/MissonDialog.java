/*
 * Mission dialog with two tabs, main missions and daily missions, that share one ListView;
 * changing tabs clears the list and swaps the adapter it displays. The constructor starts on the
 * main-mission adapter and calls addData. addData fetches the "mission" list on a background
 * thread, then on the render thread files each entry into one of the two adapters by its "type"
 * field. hide refreshes HomeScreen before closing.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.adapter.DailyMissionAdapter;
import org.evdevel.hdlm.adapter.MainMissionAdapter;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Dao;

/**
 * @description 任务对话框
 * 
 */

public class MissonDialog extends BaseUIDialog2 implements TitleBar.TitleBarListener{
	/**
	 * Local query helper used by initMainMission and initDailyMission.
	 */
	private Dao dao=new Dao();
	private TitleBarItem item1, item2;// 标题标签
	private ListView listView;// 列表
	/**
	 * The adapters live as long as the dialog, so their items survive tab switches.
	 */
	private  DailyMissionAdapter dAdapter;//每日任务适配器
	private  MainMissionAdapter mAdapter;//主线任务适配器

	public MissonDialog(Drawable titleFont, boolean isKuan) {
		super(titleFont, isKuan);
		TitleBar titleBar = new TitleBar(true);
		item1 = new TitleBarItem(new Label("主线任务", SkinFactory.getSkinFactory().getSkin(), "white"),
				SkinFactory.getSkinFactory().getSkin(), "big");
		item1.setMarginTop(-10);
		item2 = new TitleBarItem(new Label("每日任务", SkinFactory.getSkinFactory().getSkin(), "white"),
				SkinFactory.getSkinFactory().getSkin(), "big");
		item2.setMarginTop(-10);
		titleBar.addTitleBarItem(item1, false, 20);
		titleBar.addTitleBarItem(item2, false, 20);
		
		titleBar.setTitleBarListener(this);
		titleBar.setPosition(20,390);
		bgGroup.addActor(titleBar);
		
		listView=new ListView(600, 360);
		listView.setPosition(30,20);
		listView.setMarginY(10);
		bgGroup.addActor(listView);
		
		
		mAdapter = new MainMissionAdapter();
		dAdapter=new DailyMissionAdapter();
		listView.clear();
		listView.setAdapter(mAdapter);
		addData();
	}
	
	@Override
	public void changeTitleBarItem(Actor actor) {
		// Compares against both tab items; any other actor leaves the list unchanged.
		if(actor.equals(item1)){
			listView.clear();
			listView.setAdapter(mAdapter);
		}
		if(actor.equals(item2)){
			listView.clear();
			listView.setAdapter(dAdapter);
		}
		
	}
	
	 /**
	    * 初始化主线任务
	    */
	private void initMainMission(){
		// Rows with type 0 go to the main adapter; an exception stops the loop, and rows already
		// added stay.
		JSONArray array=dao.getJson("select * from mission where type=0");
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj=array.getJSONObject(i);
				mAdapter.addItem(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	 /**
	    * 初始化每日任务
	    */
	private void initDailyMission(){
		// Same as above for type 1 rows, which go to the daily adapter.
		JSONArray array=dao.getJson("select * from mission where type=1");
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj=array.getJSONObject(i);
				dAdapter.addItem(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	private void addData() {
		new Thread(){
			public void run() {
				try {
					// Runs off the render thread so the request does not stall the UI; if the call
					// throws or the result is not a JSONArray, the empty catch leaves both lists
					// unfilled.
					final JSONArray array=(JSONArray) Game.getIntance().post("mission", "");
					// The adapters are only touched on the render thread, through postRunnable.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							System.out.println(""+array.toString());
							for (int i = 0; i < array.length(); i++) {
								try {
								JSONObject obj=array.getJSONObject(i);
								// Type 0 goes to main missions and 1 to daily missions, and any
								// other value is skipped; a JSONException on one entry skips just
								// that entry.
								switch (obj.getInt("type")) {
								case 0:
										mAdapter.addItem(obj);
									break;
								case 1:
										dAdapter.addItem(obj);
									break;
								}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				} catch (Exception e) {
				}
			};
		}.start();
	}
	
	@Override
	public void hide() {
		// HomeScreen is refreshed before the dialog closes.
		HomeScreen.getInstance().update();
		super.hide();
	}
}
