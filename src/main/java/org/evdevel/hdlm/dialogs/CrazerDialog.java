/*
 * Shows a server-supplied list in a ListView inside the dialog's background group, with a notice
 * label above it. The constructor lays out the view and then calls initData. initData fetches the
 * "crazers" payload on a worker thread, stores its "huodong" array, and hands the "crazer" entries
 * to the render thread through Gdx.app.postRunnable. There the entries are appended to crazerList
 * and crazer() builds the adapter from both. Closing the dialog refreshes HomeScreen before it
 * hides.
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

public class CrazerDialog extends BaseUIDialog2 {
	/**
	 * Assigned on the worker thread before the render-thread runnable is posted, so crazer() sees
	 * it when that runnable calls it.
	 */
	public JSONArray huodong;
	private List<JSONObject> crazerList = new ArrayList<JSONObject>();

	private ListView listView;

	public CrazerDialog(Drawable titleFont, boolean isKuan) {
		super(titleFont, isKuan);
		listView = new ListView(775, 380);
		listView.setSize(775, 380);
		listView.setPosition((bgGroup.getWidth() - listView.getWidth()) / 2, 20);
		bgGroup.addActor(listView);
		Label label = new Label("每天24点更新数据,请在下一日之前领取奖励", SkinFactory.getSkinFactory().getSkin(), "green");
		label.layout();
		label.pack();
		// Puts the label 14 units above the list's top edge, so y = 20 + 14 + 380 = 414, and
		// centers it over the list's width.
		label.setPosition(listView.getX() + (listView.getWidth() - label.getWidth()) / 2, listView.getY() + 14 + listView.getHeight());
		bgGroup.addActor(label);
		initData();
	}

	private void initData() {
		GameManager.getIntance_2().startThread(new Runnable() {
			@Override
			public void run() {
				try {
					// On a timeout the exception is only printed, so crazerList stays empty and no
					// adapter is set.
					JSONObject crazerObject = (JSONObject) GameManager.getIntance_2().post("crazers", 0);
					try {
						final JSONArray crazerArray = crazerObject.getJSONArray("crazer");
						huodong = crazerObject.getJSONArray("huodong");

						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < crazerArray.length(); i++) {
									try {
										// An entry that fails to parse is skipped after its error
										// is printed, and the remaining entries are still added.
										crazerList.add(crazerArray.getJSONObject(i));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								crazer();
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (TimeroutException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	public void crazer() {
		// Adapter is rebuilt from crazerList each call.
		CrazerAdapter crazerAdapter = new CrazerAdapter(0, huodong);
		for (int i = 0; i < crazerList.size(); i++) {
			crazerAdapter.addItem(crazerList.get(i));
		}
		listView.setMarginX(20);
		listView.setAdapter(crazerAdapter, 3);
	}

	@Override
	public void hide() {
		// Refreshes the home screen before the dialog itself is hidden.
		HomeScreen.getInstance().update();
		super.hide();
	}
}
