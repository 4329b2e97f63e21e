/*
 * Loads a server-supplied list of tower entries and shows them in a list view, under a notice
 * about the daily data reset. The constructor lays out the list and label, then initData posts
 * "towerSupers" on a GameManager worker thread. The reply is handed to the render thread, which
 * fills towerSuperList and huodong and calls towerSuper to build the adapter. A missing key or bad
 * element is printed and skipped; a timeout leaves the list empty.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.adapter.CrazerAdapter;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.HomeScreen;

public class TowerSuperDialog extends BaseUIDialog2{
	/**
	 * Filled only inside the render-thread runnable, then read by towerSuper right after.
	 */
	private List<JSONObject> towerSuperList=new ArrayList<JSONObject>();
	private ListView listView;
	/**
	 * Stays null if the reply has no "huodong" array, and is passed to the adapter as it is.
	 */
	private JSONArray huodong;
	
	public TowerSuperDialog(Drawable titleFont, boolean isKuan) {
		super(titleFont, isKuan);
		
		listView=new ListView(775, 380);
		listView.setSize(775, 380);
		// Centres the list horizontally in bgGroup, 20 units above its bottom edge.
		listView.setPosition((bgGroup.getWidth()-listView.getWidth())/2, 20);
		bgGroup.addActor(listView);
		
		Label label=new Label("每天24点更新数据,请在下一日之前领取奖励", SkinFactory.getSkinFactory().getSkin(),"green");
		label.layout();
		label.pack();
		
		// Centres the packed label over the list, 14 units above its top edge.
		label.setPosition(listView.getX()+(listView.getWidth()-label.getWidth())/2,listView.getY()+14+listView.getHeight());
		
		bgGroup.addActor(listView);
		bgGroup.addActor(label);
		
		// The list stays empty until the server reply arrives.
		initData();
	}

	private void initData() {
		GameManager.getIntance_2().startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Blocking request on the worker thread; a TimeroutException skips everything
					// below and nothing is shown.
					final JSONObject towerSuperObject = (JSONObject)GameManager.getIntance_2().post("towerSupers", 0);
					try {
						// Parsing and adapter building are posted to the render thread, since they
						// change scene2d actors.
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								// Stays empty if the reply has no tower list, so the loop below adds nothing.
								JSONArray towerSuperArray=new JSONArray();
								try {
									towerSuperArray = towerSuperObject.getJSONArray("towerSuper");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								try {
									huodong=towerSuperObject.getJSONArray("huodong");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// A failing element is skipped, so the remaining entries are still
								// added.
								for (int i = 0; i < towerSuperArray.size(); i++) {
									try {
										towerSuperList.add(towerSuperArray.getJSONObject(i));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								towerSuper();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void towerSuper(){
		CrazerAdapter towerSuperAdapter=new CrazerAdapter(1, huodong);
		for (int i = 0; i < towerSuperList.size(); i++) {
			towerSuperAdapter.addItem(towerSuperList.get(i));
		}
		listView.setMarginX(20);
		// Each call builds a new adapter from the whole of towerSuperList, with a horizontal
		// margin of 20 between items.
		listView.setAdapter(towerSuperAdapter, 3);
	}

	@Override
	public void hide() {
		HomeScreen.getInstance().update();
		super.hide();
	}
}
