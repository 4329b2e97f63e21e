/*
 * Shows shop entries from one query in a list inside a titled panel. The query runs on a
 * background thread, and the rows are turned into a List of JSONObject on the render thread, then
 * given to the adapter, which is then attached to the list view. Hiding the dialog refreshes
 * HomeScreen unless the dialog was opened with isMenuShop set, and refreshes the money of
 * HomeScreen's temporary shop dialog when one exists.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.adapter.ChongzhiAdapter;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Dao;

public class ChongzhiDialog extends BaseUIDialog {
	private SkinFactory factory;
	private Dao dao ;
	private ListView listView;
	private ChongzhiAdapter adapter;
	/**
	 * When false, hide() also calls HomeScreen.update().
	 */
	private boolean isMenuShop;
	
	public ChongzhiDialog(boolean isMenuShop) {
		super(SkinFactory.getSkinFactory().getDrawable("chongzhi"));
		this.isMenuShop = isMenuShop;
		factory = SkinFactory.getSkinFactory();
		dao = new Dao();
		{
			//背景图
			Image bgImg = new Image(factory.getDrawable("52"));
			bgImg.setSize(800, 340);
			bgImg.setPosition(80, 80);
			bgGroup.addActor(bgImg);
		}
		{
			listView = new ListView(760, 320);
			listView.setPosition(100, 90);
			listView.setMarginY(15);
			bgGroup.addActor(listView);
			adapter = new ChongzhiAdapter();
			// Called after listView and adapter exist, since the posted runnable uses both.
			addData();
		}
		
		{
			Label chongzhiLabel = new Label("充值", skinFactory.getSkin());
			chongzhiLabel.setFontScale(1.3f);
			chongzhiLabel.layout();
			// Layout and pack give the scaled label its real size before centring; for example, a
			// width of 960 and a label width of 60 give x = 480 - 30 - 10 = 440.
			chongzhiLabel.pack();
			chongzhiLabel.setPosition(bgGroup.getWidth()/2 - chongzhiLabel.getWidth()/2 - 10, bgGroup.getHeight() - chongzhiLabel.getHeight() - 10);
			bgGroup.addActor(chongzhiLabel);
		}
		
	}
	private void addData(){
		Game.getIntance().startThread(new Runnable() {
			
			@Override
			public void run() {
				final JSONArray json = GameManager.getIntance_2().bridgeListener.getJson("select * from shop where type=3");
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						List<JSONObject> lists = new ArrayList<JSONObject>();
						// An entry that throws JSONException is skipped, and the rest are kept.
						for (int i = 0; i < json.size(); i++) {
							JSONObject  obj;
							try {
								obj = json.getJSONObject(i);
								lists.add(obj);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						adapter.setItems(lists);
						// The adapter is attached only here, after its items are filled.
						listView.setAdapter(adapter);
					}
				});
			}
		});

	}
	
	@Override
	public void hide() {
		if(!isMenuShop)
			HomeScreen.getInstance().update();

		// The money refresh is done whether or not isMenuShop is set.
		if (HomeScreen.getInstance().getTempShopDialog()!=null) {
			HomeScreen.getInstance().getTempShopDialog().updateMoney();
		}
		
		// The refresh calls run before the dialog itself is hidden.
		super.hide();
	}
	
}
