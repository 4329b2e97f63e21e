/*
 * Builds the arena dialog. A bar at the top shows how many challenges are left today. A left panel
 * shows the player's level, rank, win reward and rank reward, all read from the shared UserData. A
 * right panel holds a list view for the entries the server returns for the player's rank. The
 * constructor takes UserData first, then builds the whole actor tree top-down, and only then calls
 * initData. initData fetches the entries on a worker thread and passes them to the render thread,
 * which stores them in compFieldList and calls compField to attach an adapter to listView1.
 * Several builders read sizes of groups that earlier builders stored in fields, so their call
 * order matters.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.adapter.CompFieldAdapter;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.utils.Singleton;

public class CompFieldDialog extends BaseUIDialog {


	private LinearGroup mainGroup;
	/**
	 * Filled only on the render thread, by the runnable that initData posts; compField reads it to
	 * build the adapter.
	 */
	private List<JSONObject> compFieldList=new ArrayList<JSONObject>();
	private LinearGroup myInfoGroup;
	private LinearGroup myInfoPrizeGroup;
	private LinearGroup myInfoPrizesGroup;
	private LinearGroup challMansGroup;

	/**
	 * Created at 475x350 but resized to 475x175 in the constructor; it is added to the challenge
	 * panel with no adapter, and compField gives it one once the data arrives.
	 */
	private ListView listView1 = new ListView(475,350);
	private ListView listView2;
	/**
	 * Kept as a field because makeMyInfoPrizeGroup uses its height (36) to place the reward box.
	 */
	private LinearGroup myInfoLevelGroup;
	private UserData userData;
	public CompFieldDialog(Drawable titleFont) {
		super(titleFont);
		listView1.setSize(475, 175);
		// Must be set before makeMainGroup, because the labels for level, rank and remaining
		// challenges read from it.
		userData=Singleton.getIntance().getUserData();
		bgGroup.addActor(makeMainGroup());
		// Runs after the actor tree exists, so the posted update only has to fill the list and
		// attach an adapter.
		initData();
	}

	private LinearGroup makeMainGroup(){
		mainGroup = new LinearGroup(LinearGroup.VERTICAL);
		mainGroup.setSize(805, 405);
		// Centred horizontally in bgGroup and placed 35 above its bottom; mainGroup must be
		// assigned before the two builders below, which read its width and height.
		mainGroup.setPosition((bgGroup.getWidth()-mainGroup.getWidth())/2, 35);

		mainGroup.superAddActor(makeSurChallCountGroup());
		mainGroup.superAddActor(makeContentGroup());
		return mainGroup;
	}


	private LinearGroup makeSurChallCountGroup(){
		LinearGroup surChallCountGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		NinePatchDrawable draw=new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("65", TextureRegion.class),8,8,8,8));
		surChallCountGroup.setBackground(draw);
		surChallCountGroup.setSize(362, 30);
		// y is 405 - 5 = 400 and the height is 30, so the bar's top reaches 430 and extends above
		// mainGroup's top edge.
		surChallCountGroup.setPosition(360, mainGroup.getHeight()-5);
		//今日剩余挑战次数
		Label surChallCountLabel = new Label("今日剩余挑战次数: "+(12-userData.getJjc_count()), SkinFactory.getSkinFactory().getSkin(), "sky-blue");
		surChallCountLabel.setSize(160, 20);
		surChallCountLabel.setFontScale(.7f,.7f);
		surChallCountGroup.addActor(surChallCountLabel);
		return surChallCountGroup;
	}

	private LinearGroup makeContentGroup(){
		LinearGroup contentGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		contentGroup.setSize(750,380);
		// x is (805 - 750) / 2 = 27.5, which centres the content row inside mainGroup.
		contentGroup.setPosition((mainGroup.getWidth() - contentGroup.getWidth()) / 2, 15);
		contentGroup.setMargin(35);
		contentGroup.addActor(makeMyInfoGroup());
		contentGroup.addActor(makeChallGroup());
		return contentGroup;
	}


	/**
	 * 创建我的信息组
	 */
	private LinearGroup makeMyInfoGroup(){
		myInfoGroup = new LinearGroup(LinearGroup.VERTICAL);
		myInfoGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("91"));
		myInfoGroup.setSize(237, 380);
		// The level group must be built before the prize group, which reads myInfoLevelGroup's
		// height. myInfoGroup must already be assigned, since each builder centres itself against
		// its width of 237 and places itself from its height of 380.
		myInfoGroup.superAddActor(makeMyInfoTitleGroup());
		myInfoGroup.superAddActor(makeMyInfoLevelGroup());
		myInfoGroup.superAddActor(makeMyInfoOrderGroup());
		myInfoGroup.superAddActor(makeMyInfoCountGroup());
		myInfoGroup.superAddActor(makeMyInfoPrizeGroup());
		myInfoGroup.superAddActor(makeMyInfoPrizeInfoGroup());
		return myInfoGroup;
	}

	private LinearGroup makeMyInfoPrizeGroup(){
		myInfoPrizeGroup = new LinearGroup(LinearGroup.VERTICAL);
		myInfoPrizeGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		myInfoPrizeGroup.setSize(170, 60);
		// With these sizes, y is 380 - 60 - 36 * 5.5 = 122 and x is (237 - 170) / 2 = 33.5.
		myInfoPrizeGroup.setPosition((myInfoGroup.getWidth() - myInfoPrizeGroup.getWidth()) / 2, myInfoGroup.getHeight() - myInfoPrizeGroup.getHeight()-myInfoLevelGroup.getHeight()*5.5f);

		myInfoPrizeGroup.superAddActor(makeMyInfoOrderPrizeGroup());
		// Called only after myInfoPrizeGroup is assigned, because makeMyInfoPrizesGroup centres
		// its row against that group's width.
		showMyInfoPrizesGroup();
		return myInfoPrizeGroup;
	}

	/**
	 * Chooses the reward row from the rank. Ranks 1 to 3 get 10000 coins with badge drawable "75";
	 * rank 4 gets 2000 with "76"; ranks 5 to 10 get 2000 with "77"; each of these also shows 10
	 * badges. Ranks 11 to 50 get 2000 coins and no badge, ranks 51 to 100 get 1500, and any other
	 * rank adds no row.
	 */
	private void showMyInfoPrizesGroup(){
		int jjc=userData.getJjc();
		switch (jjc) {
		case 1:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(10000, "75",10));
			break;
		case 2:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(10000, "75",10));
			break;
		case 3:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(10000, "75",10));
			break;
		case 4:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "76",10));
			break;
		case 5:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "77",10));
			break;
		case 6:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "77",10));
			break;
		case 7:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "77",10));
			break;
		case 8:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "77",10));
			break;
		case 9:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "77",10));
			break;
		case 10:
			myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, "77",10));
			break;
		default:
			// For example, rank 30 lands here: the null badge and the count of 0 skip both badge
			// actors, so only the coin amount is shown.
			if(jjc>10&&jjc<=50){
				myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(2000, null,0));
			}else if(jjc>50&&jjc<=100){
				myInfoPrizeGroup.superAddActor(makeMyInfoPrizesGroup(1500, null,0));
			}
			break;
		}

	}

	private LinearGroup makeMyInfoPrizeInfoGroup(){
		LinearGroup myInfoPrizeInfoGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoPrizeInfoGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		myInfoPrizeInfoGroup.setSize(205,90);
		// x is (237 - 205) / 2 = 16, and the box sits 10 above the bottom of the panel.
		myInfoPrizeInfoGroup.setPosition((myInfoGroup.getWidth()-myInfoPrizeInfoGroup.getWidth())/2, 10);
		Label prizeInfoLabel = new Label("该奖励将会在当日24点\n结算", SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		prizeInfoLabel.setWidth(190);
		prizeInfoLabel.setFontScale(.7f,.7f);
		myInfoPrizeInfoGroup.addActor(prizeInfoLabel);
		return myInfoPrizeInfoGroup;
	}

	/**
	 * 创建我的奖励组
	 */
	private LinearGroup makeMyInfoPrizesGroup(int cornCount,String huizhangColor,int huizhangCount){
		// Each call replaces the myInfoPrizesGroup field. Inside the 167-wide row, the coin icon
		// and its amount sit at x 10 and 45, the badge icon at 100 and its count at 130.
		myInfoPrizesGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoPrizesGroup.setSize(167,30);
		myInfoPrizesGroup.setPosition((myInfoPrizeGroup.getWidth()-myInfoPrizesGroup.getWidth())/2, 0);
		//金币
		Image cornImage = new Image(SkinFactory.getSkinFactory().getDrawable("230"));
		cornImage.setScale(.7f, .7f);
		cornImage.setPosition(10, 5);
		myInfoPrizesGroup.superAddActor(cornImage);
		
		Label cornCountLabel = new Label(cornCount+"", SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		cornCountLabel.setFontScale(.7f,.7f);
		cornCountLabel.setPosition(45, 3);
		myInfoPrizesGroup.superAddActor(cornCountLabel);

		//荣誉徽章
		if(huizhangColor!=null){
			Image huizhangImage = new Image(SkinFactory.getSkinFactory().getDrawable(huizhangColor));
			huizhangImage.setScale(.7f, .7f);
			huizhangImage.setPosition(100, 5);
			myInfoPrizesGroup.superAddActor(huizhangImage);
		}
		// A count of 0 or less leaves out the count label, whether or not the badge image was
		// added.
		if(huizhangCount>0){
			Label huizhangCountLabel = new Label(huizhangCount+"", SkinFactory.getSkinFactory().getSkin(),"sky-blue");
			huizhangCountLabel.setFontScale(.7f,.7f);
			huizhangCountLabel.setPosition(130, 3);
			myInfoPrizesGroup.superAddActor(huizhangCountLabel);
		}
		return myInfoPrizesGroup;
	}

	private LinearGroup makeMyInfoOrderPrizeGroup(){
		LinearGroup myInfoOrderPrizeGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoOrderPrizeGroup.setSize(170,30);
		// Placed in the upper half of the 60-high reward box (y 30); the lower half takes the row
		// added at y 0 by showMyInfoPrizesGroup.
		myInfoOrderPrizeGroup.setPosition((myInfoPrizeGroup.getWidth()-myInfoOrderPrizeGroup.getWidth())/2, myInfoPrizeGroup.getHeight()/2);
		Label myInfoOrderPrizeLabel = new Label("排名奖励:", SkinFactory.getSkinFactory().getSkin(),"green");
		myInfoOrderPrizeLabel.setFontScale(.7f,.7f);
		myInfoOrderPrizeLabel.setPosition(10, (myInfoOrderPrizeGroup.getHeight()-myInfoOrderPrizeLabel.getHeight())/2);
		myInfoOrderPrizeGroup.superAddActor(myInfoOrderPrizeLabel);

		return myInfoOrderPrizeGroup;
	}

	/**
	 * 创建胜利奖励组
	 */
	private LinearGroup makeMyInfoCountGroup(){
		LinearGroup myInfoCountGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoCountGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		myInfoCountGroup.setSize(170, 36);
		// y is 380 - 36 * 5 = 200, which puts this row below the rank row.
		myInfoCountGroup.setPosition((myInfoGroup.getWidth() - myInfoCountGroup.getWidth()) / 2, myInfoGroup.getHeight() - myInfoCountGroup.getHeight()*5);
		//奖励
		Label myInfoPrizeLabel = new Label("胜利奖励:",SkinFactory.getSkinFactory().getSkin(),"green");
		myInfoPrizeLabel.setFontScale(.7f,.7f);
		myInfoPrizeLabel.setPosition(10, (myInfoCountGroup.getHeight()-myInfoPrizeLabel.getHeight())/2);
		myInfoCountGroup.superAddActor(myInfoPrizeLabel);
		
		Label myInfoCornCountLabel = new Label("500金币",SkinFactory.getSkinFactory().getSkin());
		myInfoCornCountLabel.setFontScale(.7f,.7f);
		myInfoCornCountLabel.setPosition(myInfoPrizeLabel.getWidth(), (myInfoCountGroup.getHeight()-myInfoCornCountLabel.getHeight())/2);
		myInfoCountGroup.superAddActor(myInfoCornCountLabel);
		
		return myInfoCountGroup;
	}

	/**
	 * 创建我的排名组
	 */
	private LinearGroup makeMyInfoOrderGroup(){
		LinearGroup myInfoOrderGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoOrderGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		myInfoOrderGroup.setSize(170, 36);
		// y is 380 - 36 * 3.5 = 254, between the level row and the win reward row.
		myInfoOrderGroup.setPosition((myInfoGroup.getWidth() - myInfoOrderGroup.getWidth()) / 2, myInfoGroup.getHeight() - myInfoOrderGroup.getHeight()*3.5f);

		Label myInfoOrderLabel = new Label("当前排名:",SkinFactory.getSkinFactory().getSkin(),"green");
		myInfoOrderLabel.setFontScale(.7f,.7f);
		myInfoOrderLabel.setPosition(10, (myInfoOrderGroup.getHeight()-myInfoOrderLabel.getHeight())/2);
		myInfoOrderGroup.superAddActor(myInfoOrderLabel);

		// Shows the same rank value that showMyInfoPrizesGroup switches on to choose the reward.
		Label myInfoOrderNumLabel = new Label(userData.getJjc()+"",SkinFactory.getSkinFactory().getSkin(),"white");
		myInfoOrderNumLabel.setPosition(myInfoOrderLabel.getWidth(), (myInfoOrderGroup.getHeight()-myInfoOrderNumLabel.getHeight())/2);
		myInfoOrderGroup.superAddActor(myInfoOrderNumLabel);

		return myInfoOrderGroup;
	}

	/**
	 * 创建等级组
	 */
	private LinearGroup makeMyInfoLevelGroup(){
		myInfoLevelGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoLevelGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		myInfoLevelGroup.setSize(170, 36);
		// y is 380 - 36 * 2 = 308, the first row under the title plate.
		myInfoLevelGroup.setPosition((myInfoGroup.getWidth() - myInfoLevelGroup.getWidth()) / 2,myInfoGroup.getHeight() - myInfoLevelGroup.getHeight()*2);

		Label myInfoLevelLabel = new Label("等级:",SkinFactory.getSkinFactory().getSkin(),"green");
		myInfoLevelLabel.setFontScale(.7f,.7f);
		myInfoLevelLabel.setPosition(10, (myInfoLevelGroup.getHeight()-myInfoLevelLabel.getHeight())/2);
		myInfoLevelGroup.superAddActor(myInfoLevelLabel);

		Label myInfoLevelNumLabel = new Label(userData.getLev()+"",SkinFactory.getSkinFactory().getSkin(),"white");
		myInfoLevelNumLabel.setPosition(myInfoLevelLabel.getWidth()+20, (myInfoLevelGroup.getHeight()-myInfoLevelNumLabel.getHeight())/2);
		myInfoLevelGroup.superAddActor(myInfoLevelNumLabel);

		return myInfoLevelGroup;
	}



	private LinearGroup makeMyInfoTitleGroup(){
		LinearGroup myInfoTitleGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		myInfoTitleGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("14"));
		myInfoTitleGroup.setSize(143, 55);
		// y is 380 - 55 / 2 = 352.5, so the title plate sits across the panel's top edge, with
		// half its height above it.
		myInfoTitleGroup.setPosition((myInfoGroup.getWidth()-myInfoTitleGroup.getWidth())/2,myInfoGroup.getHeight()-myInfoTitleGroup.getHeight()/2);
		myInfoTitleGroup.addActor(new Label("我的信息",SkinFactory.getSkinFactory().getSkin(),"brown"));
		return myInfoTitleGroup;
	}


	/**
	 * 创建挑战组
	 */
	private LinearGroup makeChallGroup(){
		challMansGroup = new LinearGroup(LinearGroup.VERTICAL);
		NinePatchDrawable challMansDraw =new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("95", TextureRegion.class),8, 8, 8, 8));

		challMansGroup.setBackground(challMansDraw);
		challMansGroup.setSize(485, 380);
		// listView1 is added empty; compField later places it at (10, 10) inside this 485x380
		// panel and sets its adapter.
		challMansGroup.superAddActor(listView1);
		return challMansGroup;
	}

	/**
	 * post runs on the started worker thread; the list and the adapter are filled in the runnable
	 * given to Gdx.app.postRunnable, on the render thread.
	 */
	private void initData(){
		GameManager.getIntance_2().startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The rank is read again from the singleton, not taken from userData.
					int jjc=Singleton.getIntance().getUserData().getJjc();
					// Runs off the render thread, and the reply is cast directly to JSONArray.
					final JSONArray compFieldArray = (JSONArray) GameManager.getIntance_2().post("requestCompField", jjc);
					// Actor changes are handed back to the render thread. If post throws, nothing
					// is posted and listView1 never gets an adapter.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							// If copying fails partway, the entries already added stay in the list
							// and compField still runs on that partial list.
							try {
								for (int i = 0; i < compFieldArray.size(); i++) {
									compFieldList.add(compFieldArray.getJSONObject(i));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							compField();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds a new adapter from every stored entry on each call; an empty list still sets an
	 * adapter that has no items.
	 */
	public void compField(){
		CompFieldAdapter compFieldAdapter=new CompFieldAdapter();
		for (int i = 0; i < compFieldList.size(); i++) {
			compFieldAdapter.addItem(compFieldList.get(i));
		}
		listView1.setPosition(10,10);
		listView1.setMarginX(20);
		listView1.setAdapter(compFieldAdapter, 4);
	}

	@Override
	public void hide() {
		// The singleton flag is set before the base hide runs.
		Singleton.getIntance().setShowJJC(true);
		super.hide();
	}
}
