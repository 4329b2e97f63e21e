/*
 * Builds one row per daily mission and claims mission rewards through server posts. The
 * constructor starts a background fetch of progress (getdaily) into dataObj; until a reply arrives
 * dataObj is empty, mission rows show zero progress, and the first reply rebuilds the rows.
 * getView reads the row's id and lets getCompleted set the shared target and reward fields. It
 * then adds a progress bar, a claim button, a grayed claimed button or the login button to the
 * row's right-hand group rlg. Claim clicks run their posts on new threads and hand widget changes
 * back to the render thread through Gdx.app.postRunnable.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.roles.MissionProcess;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class DailyMissionAdapter extends Adapter<JSONObject>{
	SkinFactory factory;
	/**
	 * Right-hand group of the row being built, replaced by each getView; initProcess, initButton,
	 * initView and alreadyRewarded add to it, so they must run inside that same getView call.
	 */
	private LinearGroup rlg;
	/**
	 * Progress reply, where an empty object means no reply yet, which getView and getDailyData
	 * both test with length() == 0. Keys m1..m10 hold counts, a negative count means claimed, and
	 * login == 1 means the login reward was taken.
	 */
	private JSONObject dataObj = new JSONObject();
	/**
	 * Target count and reward of the row being built, set by getCompleted before the row's widgets
	 * are made; id 64 leaves both as the previous row set them.
	 */
	private int completed = 0;
	private int reward = 0;
	private UserData userData;
	
	public DailyMissionAdapter() {
		// Returns at once; the progress is fetched on a background thread and applied later on the
		// render thread.
		getDailyData();
userData = Singleton.getIntance().getUserData();
System.out.println("已完成项目 "+dataObj.toString());
	}
	
	@Override
	public Actor getView(int position) {
		// id stays 0 when the item has no int id, which falls to the default case and leaves the
		// right-hand group empty.
		int id = 0;
		final JSONObject data = getItem(position);
		try {
			id = data.getInt("id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		factory = SkinFactory.getSkinFactory();
		
		LinearGroup contentView = new LinearGroup(LinearGroup.HORIZONTAL);
		contentView.setSize(600,50);
		contentView.setBackground(factory.getDrawable("65"));
		contentView.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		
		LinearGroup infoGroup = new LinearGroup(LinearGroup.VERTICAL);
		infoGroup.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		infoGroup.setSize(460,50);
		Label nameLabel=null;
		try {
			nameLabel = new Label(data.getString("name"), factory.getSkin());
			nameLabel.setFontScale(0.85f);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String desc = null;
		try {
			// Joins the condition with getReward's text, e.g. an item with exp "500" and empty
			// jinbi and daoju ends in "奖励500经验".
			desc = data.getString("condition") + "，奖励" +getReward(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Label descLabel = new Label(desc, factory.getSkin());
		descLabel.setColor(Color.GREEN);
		descLabel.setFontScale(0.7f);
		
		infoGroup.addActor(nameLabel);
		infoGroup.addActor(descLabel);
		contentView.addActor(infoGroup);
		
		// A new group per row, so the helpers called from the switch add to this row only.
		rlg = new LinearGroup(LinearGroup.VERTICAL);
		rlg.setGravity(LinearGroup.CENTER);
		rlg.setSize(140,50);
		contentView.addActor(rlg);
		
		// mission ids 56..65 map to progress keys m1..m10; 64 is the login reward
		switch(id){
		case 56:
			getCompleted(56);
			try {
				// With no reply yet, progress 0 is shown. Otherwise a negative count shows the
				// claimed button, and a count below the target shows progress (m1 = 4 with target
				// 10 shows 4 of 10). A count at or above the target shows the claim button. A
				// reply without the key throws and leaves the group empty.
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m1")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m1")<completed){
						initProcess(dataObj.getInt("m1"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 57:
			getCompleted(57);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m2")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m2")<completed){
						initProcess(dataObj.getInt("m2"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 58:
			getCompleted(58);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m3")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m3")<completed){
						initProcess(dataObj.getInt("m3"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 59:
			getCompleted(59);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m4")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m4")<completed){
						initProcess(dataObj.getInt("m4"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 60:
			getCompleted(60);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m5")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m5")<completed){
						initProcess(dataObj.getInt("m5"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 61:
			getCompleted(61);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m6")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m6")<completed){
						initProcess(dataObj.getInt("m6"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 62:
			getCompleted(62);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m7")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m7")<completed){
						initProcess(dataObj.getInt("m7"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 63:
			getCompleted(63);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m8")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m8")<completed){
						initProcess(dataObj.getInt("m8"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 64:
			getCompleted(64);
			try {
				// With no reply yet dataObj has no login key, so initView throws after adding its
				// button and before attaching a listener.
				initView(data);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 65:
			getCompleted(65);
			try {
				if(dataObj.length()==0){
					initProcess(0);
				}else{
					if(dataObj.getInt("m10")<0){
						alreadyRewarded();
					}else if(dataObj.getInt("m10")<completed){
						initProcess(dataObj.getInt("m10"));
					}else{
						initButton(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			
		}
		return contentView;
	}
	
	/**
	 * Sets the shared completed (target count) and reward (experience sent on claim) for a mission
	 * id; id 64 and unknown ids change neither.
	 */
	private void getCompleted(int id){
		switch(id){
		case 56:
			completed = 10;
			reward = 10000;
			break;
		case 57:
			completed = 10;
			reward = 10000;
			break;
		case 58:
			completed = 10;
			reward = 5000;
			break;
		case 59:
			completed = 10;
			reward = 10000;
			break;
		case 60:
			completed = 10;
			reward = 20000;
			break;
		case 61:
			completed = 10;
			reward = 10000;
			break;
		case 62:
			completed = 5;
			reward = 10000;
			break;
		case 63:
			completed = 3;
			reward = 10000;
			break;
		case 64:
			break;
		case 65:
			completed = 3;
			reward = 5000;
			break;
		default:
			break;
		}
	}
	/**
	 * Each later non-empty field replaces the earlier text, so daoju wins over jinbi and jinbi
	 * over exp. A missing key or a jinbi that does not parse as an int stops at the exception and
	 * returns the text built so far.
	 */
	private String getReward(final JSONObject obj){
		String reward = "";
		try {
			if(obj.getString("exp").length()>0){
				reward = obj.getString("exp")+"经验";
			}
			if(obj.getString("jinbi").length()>0){
				String mcoin = obj.getString("jinbi");
				 Integer.parseInt(mcoin);
				reward = "连续登录奖励";
			}
			if(obj.getString("daoju").length()>0){
				reward = obj.getString("daoju")+"道具";
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return reward;
	}
	/**
	 * Grays and disables the button when login is 1; otherwise a click posts signup on a new
	 * thread. Throws JSONException to getView when dataObj has no login key.
	 */
	private void initView(final JSONObject data) throws JSONException{
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36",TextureRegion.class);
		final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(), "blue_big");
		rlg.addActor(button);
		
		if(dataObj.getInt("login")==1){
			button.setColor(Color.GRAY);
			button.setDisabled(true);
			button.addListener(new SingleClickListener() {
				
				@Override
				public void onClick(InputEvent event, float x, float y) {
					Game.getIntance().showToast("已经领过登录奖励");
				}
			});
		}else{
			button.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					// Gray stands for already claimed; colors are compared by their string form.
					if(button.getColor().toString().equals(Color.GRAY.toString())){
						Game.getIntance().showToast("已经领过登录奖励");
						return;
					}
					new Thread(){
						public void run() {
							try {
								JSONObject obj = (JSONObject) Game.getIntance().post("signup", "");
								final boolean success = obj.getBoolean("success");
								// The coin reward is lasts times 1000, e.g. lasts 3 gives 3000.
								final int mcoin = obj.getInt("lasts")*1000;
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										// Both outcomes hide the button and drop the item from the
										// list; only success credits the coins.
										if(success){
											Game.getIntance().showToast("奖励领取成功");
											userData.setMcoin(userData.getMcoin()+mcoin);
											button.setColor(Color.GRAY);
											button.setVisible(false);
											removeItem(data);
										}else{
											button.setColor(Color.GRAY);
											button.setVisible(false);
											removeItem(data);
											Game.getIntance().showToast("明日登陆领取更多奖励");
										}
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
		}
	}
	
	/**
	 * A click posts expReward with this row's reward and mission id; on success it marks the
	 * mission claimed and updates experience and level.
	 */
	private void initButton(final JSONObject data){
		// this row's reward: the field is overwritten by every row built after it
		final int reward = this.reward;
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36",TextureRegion.class);
		final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(), "blue_big");
		rlg.addActor(button);
		button.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				if(button.getColor().toString().equals(Color.GRAY.toString())){
					Game.getIntance().showToast("已经领过登录奖励");
					return;
				}
				new Thread(){
					public void run() {
						// The progress indicator is hidden after the try block, so it clears on
						// success, failure and exception alike.
						GameManager.getIntance_2().showProgress();
						try {
							JSONObject o = new JSONObject();
							o.put("exp", reward);
							final int type = data.getInt("id");
							o.put("type", type);
							System.out.println("data====="+data);
							System.out.println("o====="+o);
							JSONObject obj = (JSONObject) Game.getIntance().post("expReward", o);
							boolean success = obj.getBoolean("issuccess");
							if(success){
								// only a credited reward marks the mission claimed (progress below 0);
								// the progress is read again once that is stored
								new Thread(){
									public void run() {
										try {
											JSONObject obj = new JSONObject();
											// type - 55 turns the mission id into its m-key
											// number, e.g. 58 becomes 3 for m3 and 65 becomes 10
											// for m10.
											obj.put("type", type-55);
											obj.put("num", -100);
											Game.getIntance().post("updateDaily", obj);
											// dataObj is no longer empty here, so this re-read
											// only replaces dataObj and does not rebuild rows; the
											// claimed state shows when rows are next built.
											getDailyData();
										} catch (Exception e) {
											e.printStackTrace();
										}
									};
								}.start();
								Game.getIntance().showToast("成功领取奖励");
								// The next setExp replaces this sum with the value the server
								// returns, e.g. newexp [{"exp":1500}] sets 1500.
								userData.setExp(userData.getExp()+reward);
								System.out.println("obj getInt(0)"+obj.getJSONArray("newexp").get(0));
								userData.setExp(((JSONObject) obj.getJSONArray("newexp").get(0)).getInt("exp"));
								// Level is derived from the stored experience, posted as
								// updatelev, then kept locally.
								int lev = ToolUtils.getLevel(Singleton.getIntance().getUserData().getExp(), 0);
								Game.getIntance().post("updatelev", lev);
								userData.setLev(lev);
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										// Graying here sends later clicks into the claimed check
										// at the top of the listener.
										button.setColor(Color.GRAY);
										button.setDisabled(true);
									}
								});
							}else{
								Game.getIntance().showToast("领取奖励失败");
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						GameManager.getIntance_2().hiddenProgress();
					};
				}.start();
			}
		});
	}
	/**
	 * 任务进度
	 */
	private void initProcess(int count){
		// Uses the target that getCompleted set for this row, e.g. count 4 against completed 10.
		MissionProcess mp = new MissionProcess(count, completed);
		rlg.addActor(mp);
	}

	/**
	 * 奖励已领的按钮
	 */
	private void alreadyRewarded(){
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("36",TextureRegion.class);
		final TextImageButton button = new TextImageButton(tr, SkinFactory.getSkinFactory().getSkin(), "blue_big");
		button.setColor(Color.GRAY);
		button.setDisabled(true);
		button.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The button starts gray, so while the color stays gray a click only shows the
				// claimed toast.
				if(button.getColor().toString().equals(Color.GRAY.toString())){
					Game.getIntance().showToast("已经领过登录奖励");
				}else{
					button.setColor(Color.GRAY);
					button.setDisabled(true);
					Game.getIntance().showToast("已经领取过奖励");
				}
			}
		});
		rlg.addActor(button);
	}

	private void getDailyData(){
		new Thread(){
			public void run() {
				try {
					final JSONObject daily = (JSONObject) Game.getIntance().post("getdaily", "");
					// on the render thread, which builds the rows; rows built before the first reply,
					// without progress, are built again
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Checked before the swap: only the reply that replaces an empty
							// dataObj rebuilds the rows.
							boolean first = dataObj.length() == 0;
							dataObj = daily;
							if (first) {
								// Copied first because clear() runs before the items are added
								// back.
								List<JSONObject> built = new ArrayList<JSONObject>(items);
								clear();
								for (JSONObject item : built)
									addItem(item);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
}
