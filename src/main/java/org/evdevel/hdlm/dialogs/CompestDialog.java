/*
 * Shows a list of entries fetched with the "requestCompest" request, with a green note above it
 * saying the data resets daily at 24:00. The constructor lays out listView and the note, then
 * initData sends the request on a worker thread and posts the parsing to the render thread. That
 * runnable fills compestList and huodong, then calls compest to attach a CrazerAdapter. Hiding the
 * dialog refreshes the home screen before the base hide runs.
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

public class CompestDialog extends BaseUIDialog2{

	private List<JSONObject> compestList=new ArrayList<JSONObject>();
	private ListView listView = new ListView(775, 380);
	private JSONArray huodong;
	public CompestDialog(Drawable titleFont,boolean isKuan) {
		super(titleFont,isKuan);
		
		listView.setSize(775, 380);
		listView.setPosition((bgGroup.getWidth()-listView.getWidth())/2, 20);
		bgGroup.addActor(listView);
		Label label=new Label("每天24点更新数据,请在下一日之前领取奖励", SkinFactory.getSkinFactory().getSkin(),"green");
		// layout and pack size the label to its text, so its width can be used to centre it; y is
		// 20 + 380 + 14 = 414, just above the list.
		label.layout();label.pack();
		label.setPosition(listView.getX()+(listView.getWidth()-label.getWidth())/2,listView.getY()+14+listView.getHeight());
		bgGroup.addActor(label);
		initData();
	}
	private void initData(){
		GameManager.getIntance_2().startThread(new Runnable() {
			@Override
			public void run() {
				try {
				
					// Only TimeroutException is caught around this call; on a timeout nothing is
					// posted, and the list never gets an adapter.
					final JSONObject compestObject=(JSONObject) GameManager.getIntance_2().post("requestCompest", 0);

					try {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// Stays empty if the reply has no entry list, so the loop below adds nothing.
								JSONArray compestArray = new JSONArray();

								try {
									compestArray = compestObject.getJSONArray("compest");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

								try {
									// If the reply has no "huodong" array, the field keeps its
									// previous value, which is null on first load, and that value
									// is passed to the adapter.
									huodong = compestObject.getJSONArray("huodong");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								for (int i = 0; i < compestArray.size(); i++) {
									try {
										compestList.add(compestArray.getJSONObject(i));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								compest();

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
	private void compest(){
		// huodong must already be read when this runs; the posted runnable makes sure of that by
		// calling compest last.
		CrazerAdapter compestAdapter=new CrazerAdapter(2,huodong);
		for (int i = 0; i < compestList.size(); i++) {
			compestAdapter.addItem(compestList.get(i));
		}
		listView.setMarginX(20);
		listView.setAdapter(compestAdapter, 3);
	}

	@Override
	public void hide() {
		HomeScreen.getInstance().update();
		super.hide();
	}
}
