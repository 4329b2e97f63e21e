/*
 * Builds one row per mission JSON object for a scrolling list: the mission name, its condition
 * plus reward text, and a right-hand column holding either a claim button or a MissionProcess
 * progress widget. Which of the two appears is picked from the mission id range and the user's
 * level, pata, progress or card counts in UserData. A claim posts a request on a background
 * thread. On success, a runnable on the render thread records the mission in finishedList, adds
 * coins or exp to UserData, greys the button and removes the row. Card data is fetched once at
 * construction, and the rows are rebuilt when the reply arrives.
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
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.roles.MissionProcess;
import org.evdevel.hdlm.utils.Singleton;

public class MainMissionAdapter extends Adapter<JSONObject>{
	
	/**
	 * Right-hand column of the row currently being built; getView replaces it on each call, and
	 * the init helpers add to whichever column is current, so they only work when called from
	 * inside getView.
	 */
	LinearGroup rlg;
	private int quality,star;
    /**
     * Stays null until the getcards reply is applied on the render thread; before that, has5Cards
     * hits an exception, catches it and reports false.
     */
    private JSONArray cardData;
    /**
     * Claimed keys for this adapter's lifetime; missions 44–55 store id minus 43 here, so mission
     * 44 is stored as 1, while the other branches store the id itself.
     */
    private ArrayList<Integer> finishedList = new ArrayList<Integer>();
    SkinFactory factory = SkinFactory.getSkinFactory();
    private UserData userData = Singleton.getIntance().getUserData();
    public MainMissionAdapter() {
		// Started here so card-count missions can be evaluated once the reply arrives.
		getCardData();
	}

	@Override
	public Actor getView(final int i) {
		final JSONObject data = getItem(i);
		// If either key is missing, the value stays 0, which reaches the default branch and leaves
		// the right column empty.
		int id = 0;int clas = 0;
		try {
			id = data.getInt("id");
			clas =data.getInt("class");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LinearGroup contentView = new LinearGroup(LinearGroup.HORIZONTAL);
		contentView.setSize(600, 50);
		contentView.setBackground(factory.getDrawable("65"));
		contentView.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		LinearGroup infoGroup = new LinearGroup(LinearGroup.VERTICAL);
		infoGroup.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		infoGroup.setSize(460, 50);
		Label nameLabel = null;
		try {
			nameLabel = new Label(data.getString("name"), factory.getSkin());
			nameLabel.setFontScale(0.85f);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String desc = null;
		try {
			// Joins the condition, a fixed reward prefix and the text from getReward into the
			// green second line.
			desc = data.getString("condition") + "，奖励" + getReward(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Label descLabel = new Label(desc, factory.getSkin());
		descLabel.setColor(Color.GREEN);
		descLabel.setFontScale(0.7f);
		infoGroup.addActor(nameLabel);
		infoGroup.addActor(descLabel);
		contentView.addActor(infoGroup);
		rlg = new LinearGroup(LinearGroup.VERTICAL);
		rlg.setGravity(LinearGroup.CENTER);
		rlg.setSize(140, 50);  
		// Ids 1–12 are level missions, 25–28 card-count missions, 29–43 pata missions and 44–55
		// progress missions; any other id gets an empty right column.
		switch (id) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			try {
				// The level target is id*10, so mission 3 needs level 30 or more before its button
				// appears.
				if(Singleton.getIntance().getUserData().getLev()>=id*10)
					initButton(id,clas,data);
				else
					initProgress(id, clas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 25:
			try {
				// Missions 25 to 28 check card_level 0 to 3 in turn, each needing at least five
				// such cards.
				if(has5Cards(0)){
					initCards5Button(id,data);
				}else{
					// An unmet card mission shows a fixed 0-of-1 widget rather than a real count.
					MissionProcess mp = new MissionProcess(0, 1);
					rlg.addActor(mp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 26:
			try {
				if(has5Cards(1)){
					initCards5Button(id,data);
				}else{
					MissionProcess mp = new MissionProcess(0, 1);
					rlg.addActor(mp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 27:
			try {
				if(has5Cards(2)){
					initCards5Button(id,data);
				}else{
					MissionProcess mp = new MissionProcess(0, 1);
					rlg.addActor(mp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 28:
			try {
				if(has5Cards(3)){
					initCards5Button(id,data);
				}else{
					MissionProcess mp = new MissionProcess(0, 1);
					rlg.addActor(mp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			try {
				// The pata target is (id-28)*10; mission 30 needs pata 20 and pays (30-28)*10000 =
				// 20000 coins.
				if(Singleton.getIntance().getUserData().getPata() >= (id-28)*10){

	    			TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36", TextureRegion.class);
	    			final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(),"blue_big");
	    			rlg.addActor(button);
	    			final int index = id;
	    			button.addListener(new SingleClickListener() {
	    				@Override
	    				public void onClick(InputEvent event, float x, float y) {
	    					//领取任务金钱奖励
	    					if(finishedList.contains(index))
	    						Game.getIntance().showToast("任务奖励已经领取");
	    					else{
	    						// The post runs off the render thread; the UI and UserData are
	    						// only changed inside the runnable passed to Gdx.app.postRunnable.
	    						new Thread(){
	    							public void run() {
	    								try {
		    								JSONObject obj = new JSONObject();
		    								obj.put("mission_id", index);
		    								obj.put("jinbi", (index-28)*10000);
		    								JSONObject successObj = (JSONObject)Game.getIntance().post("shilianreward",obj);
		    								if(successObj.getBoolean("successs")){
		    									Gdx.app.postRunnable(new Runnable() {
		    										@Override
		    										public void run() {
		    											finishedList.add(index);
		    											Game.getIntance().showToast("领取了"+((index-28)*10000)+"金币");
		    											userData.setMcoin(userData.getMcoin()+((index-28)*10000));
		    											button.setColor(Color.GRAY);
		    											button.setDisabled(false);
		    											removeItem(data);
		    										}
		    									});
		    								}else{
		    									Game.getIntance().showToast("领取奖励失败");
		    								}
	    								} catch (Exception e) {
											e.printStackTrace();
										}
	    								
	    							};
	    						}.start();
	    					}
	    					
	    				}
					});
				}else{
					
					MissionProcess mp = new MissionProcess(Singleton.getIntance().getUserData().getPata(), (id-28)*10);
					rlg.addActor(mp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
			try {
				// Integer division sets the target: mission 44 needs progress/100-1 >= 1, so
				// progress 200; progress 299 still counts as 1.
				if(Singleton.getIntance().getUserData().getProgress()/100-1>=id-43){
					final int index = id-43;

	    			TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36", TextureRegion.class);
	    			final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(),"blue_big");
	    			rlg.addActor(button);
	    			button.addListener(new SingleClickListener() {
	    				@Override
	    				public void onClick(InputEvent event, float x, float y) {
	    					//领取任务经验值奖励
	    					int exp = 0;
	    					// Index 1 pays 3000 exp, index 2 pays 10000, and from 3 on it pays
	    					// (index-2)*20000, so mission 48 (index 5) pays 60000.
	    					switch (index) {
							case 1:
								exp = 3000;
								break;
							case 2:
								exp = 10000;
								break;
							default:
								exp = (index-2)*20000;
								break;
							}
	    					if(finishedList.contains(index))
	    						Game.getIntance().showToast("任务奖励已经领取");
	    					else{
	    						final int i = exp;
	    						new Thread(){
	    							public void run() {
	    								try {
		    								JSONObject obj = new JSONObject();
		    								// Adds 43 back so the server gets the mission id, not
		    								// the index.
		    								obj.put("mission_id", index+43);
		    								obj.put("exp", i);
		    								JSONObject successObj = (JSONObject)Game.getIntance().post("bossreward",obj);
		    								if(successObj.getBoolean("success")){
		    									Gdx.app.postRunnable(new Runnable() {
		    										@Override
		    										public void run() {
		    											finishedList.add(index);
		    											Game.getIntance().showToast("获取了"+i+"经验");
		    											userData.setExp(userData.getExp()+i);
		    											button.setColor(Color.GRAY);
		    											button.setDisabled(false);
		    											removeItem(data);
		    										}
		    									});
		    								}else{
		    									Game.getIntance().showToast("领取奖励失败");
		    								}
	    								} catch (Exception e) {
											e.printStackTrace();
										}
	    							};
	    						}.start();
	    					}
	    					
	    				}
					});
				}else{
					MissionProcess mp = new MissionProcess(0, 1);
					rlg.addActor(mp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
		contentView.addActor(rlg);
		return contentView;
	}

	/**
	 * Each later non-empty field overwrites the earlier one, so item text beats coins and coins
	 * beat exp; for exp "100" and empty coins and items, the result is "100经验". A missing key
	 * throws and keeps whatever was set before it.
	 */
	private String getReward(JSONObject obj){
		String reward="";
		try{
			if(obj.getString("exp").length()>0){
				reward=obj.getString("exp")+"经验";
				
			}
			if(obj.getString("jinbi").length()>0)
				reward=obj.getString("jinbi")+"金币";
			if(obj.getString("daoju").length()>0)
				reward=obj.getString("daoju")+"道具";
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return reward;
		
	}
	/**
	 * Only class 1 gets a click listener; any other class gets a button that does nothing when
	 * clicked.
	 */
	private void initButton(final int id,int cla, final JSONObject data){

		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36", TextureRegion.class);
		final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(),"blue_big");
		rlg.addActor(button);
		switch(cla){
		case 1:
			button.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {

					//领取任务金钱奖励
					if(finishedList.contains(id)){
						Game.getIntance().showToast("任务奖励已经领取");
					}else{
						
						new Thread(){
							public void run() {
								try {
									JSONObject o = new JSONObject();
									o.put("jinbi", id*5000);
									// id*5000/5000 reduces to id, so mission 4 sends mission_id 4
									// with 20000 coins.
									o.put("mission_id", id*5000/5000);
									JSONObject successObj = (JSONObject)Game.getIntance().post("levupreward",o);
									if(successObj.getBoolean("success")){
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												finishedList.add(id);
												Game.getIntance().showToast("获得"+id*5000+"金币");
												userData.setMcoin(userData.getMcoin()+(id*5000));
												button.setColor(Color.GRAY);
												button.setDisabled(false);
												removeItem(data);
											}
										});
									}else{
										Game.getIntance().showToast("领取奖励失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						}.start();

					}
					
				}
			});
			break;
			
		default:
			break;
			
		}
		
		
	}
	/**
	 * Shows the current level against the target id*10, the same threshold getView checks.
	 */
	private void initProgress(final int id, int cla){
		MissionProcess mp = new MissionProcess(Singleton.getIntance().getUserData().getLev(), id*10);
		rlg.addActor(mp);

	}
	/**
	 * Returns true on the first card matching both quality and star, otherwise false.
	 */
	private boolean existCard(int quality,int star)
	{
		boolean found = false;
		for (int i = 0; i < cardData.length(); i++) {
			try {
				JSONObject obj = cardData.getJSONObject(i);
				if (obj.getInt("card_quality") == quality && obj.getInt("card_star") == star) {
					return true;
				}else{
					found = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return found;
	}
	/**
	 * Counts cards whose card_level equals the argument; five or more makes the mission claimable.
	 */
	private boolean has5Cards(int id){
		int num = 0;
		try {
			for (int i=0;i<cardData.length();i++) {
				if(cardData.getJSONObject(i).getInt("card_level") == id){
					num ++;
				}
			}
			if (num>=5) {
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	//每5张卡片的奖励
	private void initCards5Button(final int id,final JSONObject data){
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36", TextureRegion.class);
		final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(),"blue_big");
		rlg.addActor(button);
		button.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				//领取任务金币奖励
				if(finishedList.contains(id))
					Game.getIntance().showToast("任务奖励已经领取");
				else{
					
					new Thread(){
						public void run() {
							try {
								JSONObject o = new JSONObject();
								// Pays (id-24)*10000 coins: mission 25 gets 10000 and mission 28
								// gets 40000.
								o.put("jinbi", (id-24)*10000);
								o.put("mission_id", id);
								JSONObject successObj = (JSONObject)Game.getIntance().post("cards5reward",o);
								if(successObj.getBoolean("success")){
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											finishedList.add(id);
											Game.getIntance().showToast("领取"+(id-24)*10000+"金币 ");
											userData.setMcoin(userData.getMcoin()+(id-24)*10000);
											button.setColor(Color.GRAY);
											// Blocks further touches on the button once the claim
											// succeeds.
											button.setTouchable(Touchable.disabled);
											removeItem(data);
										}
									});
								}else{
									Game.getIntance().showToast("领取奖励失败 ");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();

				}

			};
		});
	}
	/**获取卡包数据**/
	private void getCardData(){
		// Posts getcards with an empty body on a background thread so the constructor does not
		// block.
		new Thread(){
			public void run() {
				try {
					final JSONArray cards = (JSONArray) Game.getIntance().post("getcards","");
					// on the render thread, which builds the rows; rows built before the reply are built again
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							cardData = cards;
							// Copies items first because clear() empties the list; re-adding each
							// item makes the list build every row again with the card data.
							List<JSONObject> built = new ArrayList<JSONObject>(items);
							clear();
							for (JSONObject item : built)
								addItem(item);
						}
					});
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
