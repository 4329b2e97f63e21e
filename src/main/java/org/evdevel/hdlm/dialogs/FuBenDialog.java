/*
 * Builds the dungeon screen. A scrollable left column holds six chapter cards, and one ScrollPane
 * shows either the normal set or the elite set; the right panel's ListView lists the stages of the
 * selected chapter. The title bar swaps which card set sits in the pane, and clicking a card picks
 * a chapter. Both paths move the 1.05 highlight scale, store the chapter in lastZhang and rebuild
 * the list through updateRight or updateJYRight. Unlock and completion state come from the user's
 * progress value: its hundreds give the chapter count and its remainder gives the stage.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.actor.XinShouGroup;
import org.evdevel.hdlm.adapter.FubenAdapter;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

/**
 * 副本主页面
 */
public class FuBenDialog extends BaseUIDialog implements TitleBar.TitleBarListener {

	private ListView guanListView;
	private ScrollPane leftPane;
	private LinearGroup putongFubenGroup;
	private LinearGroup jingyingFubenGroup;
	/**
	 * Normal cards in chapter order; the index matches each card's name and lastZhang, so the
	 * highlight can be reset and moved by index.
	 */
	private List<LinearGroup> leftGroups = new ArrayList<LinearGroup>();
	private List<LinearGroup> leftJYGroups =new ArrayList<LinearGroup>();
	/**
	 * Minimum player level per chapter index. It is shown as the unlock label and checked before
	 * entering; the normal recommended level is this value plus 3.
	 */
	int[] xianzhi = { 1, 15, 30, 45, 60, 75 };
	/**
	 * Recommended level per chapter index, shown on the elite cards.
	 */
	int[] jyXianzhi=new int[]{30,50,70,90,110,130};
	private Image leftBgImage;
	public Label tiliLabel;

	/**
	 * 左侧点击章节切换右侧关卡的监听器
	 */
	SingleClickListener zhangjieListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			// Each card's name is its chapter index, set when it is built, so the parse yields 0
			// to 5.
			int curzhang = Integer.valueOf(event.getListenerActor().getName());
			if (lastZhang != curzhang) { // 点击的地图不是上次点击的
				int progress = Singleton.getIntance().getUserData()
						.getProgress();
				// For example, progress 305 gives maxZhang 3, so chapters 0 to 2 open and a click
				// on chapter 3 shows the locked toast.
				int maxZhang = progress / 100;
				if (curzhang + 1 > maxZhang) { // 未解锁的地图不可以进入
					Game.getIntance().showToast("暂未解锁");
				} else if (Singleton.getIntance().getUserData().getLev() < xianzhi[curzhang]) {
					Game.getIntance().showToast("未达到开启副本等级!");
				} else {
					// An elite chapter also needs the next chapter open: with maxZhang 3, elite
					// chapter 1 passes (1+2=3) while chapter 2 fails. Until the first tab change
					// the name is empty, which counts as normal.
					if(titleBarItemName.equals("1") && curzhang+2>maxZhang){
						Game.getIntance().showToast("必须通关本地图才能解锁精英副本！");
					}else{
						if(isJingYing){
							// The old card is unscaled before lastZhang moves, so only one card
							// stays enlarged.
							leftJYGroups.get(lastZhang).setScale(1);
							lastZhang = curzhang;
							leftJYGroups.get(lastZhang).setScale(1.05f);
							updateJYRight();
						}else{
							leftGroups.get(lastZhang).setScale(1);
							lastZhang = curzhang;
							leftGroups.get(lastZhang).setScale(1.05f);
							updateRight();
						}
					}
					
				}
			}
		}

	};
	/**
	 * Name of the last chosen tab item, "0" for normal and "1" for elite.
	 */
	private String titleBarItemName="";
	private boolean isJingYing;
	/**
	 * Selected chapter index, shared by both card lists and both list rebuilds; it starts at 0.
	 */
	private int lastZhang;
	
	/**
	 * 副本left所在页面
	 * 
	 */
	public FuBenDialog(HomeScreen hs) {
		super(SkinFactory.getSkinFactory().getDrawable("96"));
		this.hs = hs;
		// leftGroup must run first, because rightGroup places its panel from leftBgImage's
		// position and size.
		leftGroup();
		rightGroup();
	}

	/**
	 * 副本左侧滚动面板
	 */
	public void leftGroup() {
		leftBgImage = new Image(SkinFactory.getSkinFactory().getDrawable("91"));
		leftBgImage.setOrigin(leftBgImage.getWidth() / 2,
				leftBgImage.getHeight() / 2);
		leftBgImage.setSize(leftBgImage.getWidth() * 1.05f +20,
				leftBgImage.getHeight() * 1.05f);
		
		putongFubenGroup =  putongFubenGroup();
		jingyingFubenGroup = jingyingFubenGroup();
		// The pane starts on the normal cards; the elite group is built now but only shown after a
		// tab change.
		leftPane = new ScrollPane(putongFubenGroup);
		leftPane.setX(50);
		leftPane.setSize(240, 320);
		leftBgImage.setPosition(80,65);
		// Centres the pane over the enlarged background, with small fixed offsets.
		leftPane.setPosition(leftBgImage.getX()-15 + (leftBgImage.getWidth() * 1.05f-leftPane.getWidth())/2+5, leftBgImage.getY() + (leftBgImage.getHeight() - leftPane.getHeight())/2-10);
		bgGroup.addActor(leftBgImage);
		bgGroup.addActor(leftPane);
		
		
		String[] itemName = { "普通副本", "精英副本" };
		TitleBar bar = new TitleBar(true,false);
		bar.setTitleBarListener(this);
		for (int i = 0; i < itemName.length; i++) {
			Label label = new Label(itemName[i], SkinFactory.getSkinFactory()
					.getSkin(),"brown");
			TitleBarItem item = new TitleBarItem(label, SkinFactory
					.getSkinFactory().getSkin(), .7f, 1.1f);
			// These names are what changeTitleBarItem compares to choose normal or elite.
			item.setName(i + "");
			item.setMarginTop(-5);
			item.setMarginLeft(5);
			bar.addTitleBarItem(item, false, 15);
		}
		bar.setPosition(leftPane.getX()+(leftPane.getWidth()-bar.getWidth())/2-15, leftPane.getY()+leftPane.getHeight()+5);
		bgGroup.addActor(bar);
		// Highlights chapter 0 at start; leftGroups was filled by putongFubenGroup above.
		leftGroups.get(lastZhang).setScale(1.05f);
	}

	/**
	 * 精英副本滑动面板
	 */
	private LinearGroup jingyingFubenGroup() {
		int mapIndex;
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setMargin(10);
		// Same six-card layout as the normal set, but the info side shows elite recommended levels
		// and the cards go into leftJYGroups.
		for (int i = 0; i < 6; i++) {
			LinearGroup leftInfoGroup =   new LinearGroup(LinearGroup.HORIZONTAL);
			leftInfoGroup.setGravity(LinearGroup.RIGHT);
			mapIndex = i;
			// 第一章与第六章的地图图片互换
			if (mapIndex == 0){
				mapIndex = 5;
			}else if (mapIndex == 5){
				mapIndex = 0;
			}
			LinearGroup mapGroupLeft = mapGroupLeft(SkinFactory.getSkinFactory().getDrawable("map" + (mapIndex + 1)),i);
			LinearGroup mapGroupRight = mapGroupRight(i,true);
			leftInfoGroup.setMargin(5);

			leftInfoGroup.addActor(mapGroupLeft);
			leftInfoGroup.addActor(mapGroupRight);
			leftInfoGroup.setSize(mapGroupLeft.getWidth()+mapGroupRight.getWidth()+10, mapGroupLeft.getHeight());
			leftInfoGroup.addListener(zhangjieListener);
			leftInfoGroup.setName(i+"");
			// Origin at left middle, so the 1.05 highlight grows to the right and evenly up and
			// down.
			leftInfoGroup.setOrigin(0, leftInfoGroup.getHeight()/2);
			leftJYGroups.add(leftInfoGroup);
			group.addActor(leftInfoGroup);
		}
		return group;
	}

	/**
	 * 普通副本滑动面板
	 */
	private LinearGroup putongFubenGroup() {
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setMargin(10);
		for (int i = 0; i < 6; i++) {
			int mapIndex;
			mapIndex = i;
			// 第一章与第六章的地图图片互换
			if (mapIndex == 0){
				mapIndex = 5;
			}else if (mapIndex == 5){
				mapIndex = 0;
			}
			LinearGroup leftInfoGroup =   new LinearGroup(LinearGroup.HORIZONTAL);
			leftInfoGroup.setGravity(LinearGroup.RIGHT);
			LinearGroup mapGroupLeft = mapGroupLeft(SkinFactory.getSkinFactory().getDrawable("map" + (mapIndex + 1)),i);
			LinearGroup mapGroupRight = mapGroupRight(i,false);
			leftInfoGroup.setMargin(5);

			leftInfoGroup.addActor(mapGroupLeft);
			leftInfoGroup.addActor(mapGroupRight);
			leftInfoGroup.setSize(mapGroupLeft.getWidth()+mapGroupRight.getWidth()+10, mapGroupLeft.getHeight());
			leftInfoGroup.addListener(zhangjieListener);
			leftInfoGroup.setName(i+"");
			leftInfoGroup.setOrigin(0, leftInfoGroup.getHeight()/2);
			leftGroups.add(leftInfoGroup);
			group.addActor(leftInfoGroup);
		}
		return group;
	}
	/**
	 * 初始和更新右侧关ListView
	 */
	private void updateRight() {
		int zhang = lastZhang;
		FubenAdapter fubenAdapter = new FubenAdapter(fuBenDialog);
		fubenAdapter.setStage(stage);
		// Each chapter owns 20 stage keys; chapter 2 reads keys "41" to "60".
		for (int i = zhang * 20 + 1; i < zhang * 20 + 20 + 1; i++) {
			JSONObject  guanInfo = Singleton.getIntance()
					.getGuanMap().get("" + i);
			fubenAdapter.addItem(guanInfo);
		}
		this.guanListView.clear();
		this.guanListView.setAdapter(fubenAdapter,5);
	}
	private void updateJYRight() {
		int zhang = lastZhang;
		guanListView.clear();
		FubenAdapter fubenAdapter = new FubenAdapter(fuBenDialog);
		fubenAdapter.setStage(stage);
		fubenAdapter.setJingying(true);
		// Each elite chapter has two stages from key 121 up: chapter 0 reads "121" and "122",
		// chapter 5 reads "131" and "132".
		for (int i = zhang * 2 + 121; i < zhang * 2 + 123; i++) {
			JSONObject  guanInfo = Singleton.getIntance().getGuanMap().get("" + i);
			fubenAdapter.addItem(guanInfo);
		}
		this.guanListView.setAdapter(fubenAdapter,5);
	}
	/**
	 * 副本右侧关ListView所在页面
	 */
	public void rightGroup() {
		LinearGroup group = new LinearGroup(LinearGroup.HORIZONTAL);
		// The 40 px nine-patch borders let the background stretch to 520x350 without stretching
		// its corners.
		group.setBackground(new NinePatchDrawable(new NinePatch(SkinFactory
				.getSkinFactory().getDrawable("95", TextureRegion.class), 40,
				40, 40, 40)));
		group.setSize(520, 350);

		// The list is 20 px smaller than the panel each way and centred, shifted 8 px right.
		guanListView = new ListView(group.getWidth()-20, group.getHeight()-20);
		guanListView.setSize(group.getWidth()-20, group.getHeight()-20);
		guanListView.setPosition(group.getWidth()/2-guanListView.getWidth()/2+8,
				group.getHeight()/2-guanListView.getHeight()/2);
		group.superAddActor(guanListView);
		// The right panel sits 30 px right of the left background and shares its bottom edge.
		group.setPosition(leftBgImage.getX()+leftBgImage.getWidth()+30,leftBgImage.getY());
		bgGroup.addActor(group);

		LinearGroup topGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		topGroup.setBackground(new NinePatchDrawable(new NinePatch(SkinFactory
				.getSkinFactory().getDrawable("65", TextureRegion.class), 8, 8,
				8, 8)));
		topGroup.setSize(360, 38);
		topGroup.setPosition(group.getX() + (group.getWidth() - topGroup.getWidth()) / 2 ,
				group.getY() + group.getHeight() + 5);
		UserData userData = Singleton.getIntance().getUserData();          
		
		// Stamina and coin values are read once, when the dialog is built; only tiliLabel is kept
		// in a field.
		tiliLabel = new Label("体力  "+userData.getTili()+"/300",
				SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		tiliLabel.setSize(120, topGroup.getHeight());
		tiliLabel.setFontScale(0.8f);
		tiliLabel.setAlignment(Align.center);

		LinearGroup hcoinGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		hcoinGroup.setSize(120, topGroup.getHeight());
		Image hcoinImage = new Image(
				SkinFactory.getSkinFactory().getDrawable("67"));
		Label hcoinLabel = new Label(userData.getHcoin()+"",
				SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		hcoinLabel.setFontScale(0.8f);
		hcoinGroup.addActor(hcoinImage);
		hcoinGroup.addActor(hcoinLabel);
		
		
		topGroup.setMargin(50);

		topGroup.addActor(tiliLabel);
		topGroup.addActor(hcoinGroup);
		

		bgGroup.addActor(topGroup);
	}
	/**
	 * 副本滑动面板的左侧组
	 */
	public LinearGroup mapGroupLeft(Drawable mapDrawable,int shunxu) {
		Image mapImage = new Image(mapDrawable);

		LinearGroup group = new LinearGroup(LinearGroup.HORIZONTAL);
		group.setSize(mapImage.getWidth(), mapImage.getHeight());

		Group mapGroup = new Group();
		mapGroup.setSize(mapImage.getWidth(), mapImage.getHeight());

		mapGroup.addActor(mapImage);
		// A card is covered when its chapter is not yet open or the level is too low. Progress 305
		// leaves 2, so chapter 3 is covered; level 10 covers chapter 1, which needs 15.
		if (Singleton.getIntance().getUserData().getProgress()/100-1 < shunxu||
				Singleton.getIntance().getUserData().getLev() < xianzhi[shunxu]) { //未开启 加白屏
			LinearGroup dengjiGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		NinePatchDrawable whiteBg = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("84",TextureRegion.class),8,8,8,8));
			dengjiGroup.setBackground(whiteBg);
			dengjiGroup.setSize(mapGroup.getWidth() - 4, 19);
			dengjiGroup.setPosition(
					(mapGroup.getWidth() - dengjiGroup.getWidth()) / 2,
					(mapGroup.getHeight() - dengjiGroup.getHeight()) / 2);
			Label label = new Label(xianzhi[shunxu] + "级解锁",
					SkinFactory.getSkinFactory().getSkin(),"green");
			label.setSize(dengjiGroup.getWidth(), dengjiGroup.getHeight());
			label.setAlignment(Align.center);
			label.setFontScale(0.7f);
			dengjiGroup.addActor(label);
			mapGroup.addActor(dengjiGroup);
		}

		group.addActor(mapGroup);

		return group;
	}

	/**
	 * 副本滑动面板的右侧组
	 */
	public LinearGroup mapGroupRight(int shunxu,boolean isJingYing) {

		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);

		group.setBackground(SkinFactory.getSkinFactory().getDrawable("117"));
		group.setSize(100, 70);
		group.setMargin(5);

		// shunxu indexes ToolUtils.MapName directly, so it must stay inside that array.
		String mapName = ToolUtils.MapName[shunxu];
		Label nameLabel = new Label(mapName,
				SkinFactory.getSkinFactory().getSkin(),"green");
		nameLabel.setSize(group.getWidth(), 15);
		nameLabel.setAlignment(Align.center);
		nameLabel.setFontScale(0.7f);
		group.addActor(nameLabel);

		String tuijian;
		if(isJingYing){
			tuijian="推荐等级:"+jyXianzhi[shunxu];
		}else{
			// Normal chapter 1 shows 15+3 = 18.
			tuijian="推荐等级:"+(xianzhi[shunxu]+3);
		}
		Label dengjiLabel = new Label(tuijian,SkinFactory.getSkinFactory().getSkin());
		dengjiLabel.setSize(group.getWidth() - 15,
				(group.getHeight() - dengjiLabel.getHeight() - 5) / 3);
		dengjiLabel.setAlignment(Align.left);
		dengjiLabel.setFontScale(0.65f);
		group.addActor(dengjiLabel);

		int progress = Singleton.getIntance().getUserData().getProgress();
		// Progress 305 gives maxZhang 2 and maxJie 4: chapter 2 shows (4/20)*100 = 20%, chapters 0
		// and 1 show 100% and later ones 0%. Dividing by 20f keeps the fraction until the int
		// cast.
		int maxZhang = progress / 100-1;
		int maxJie = progress - progress/100*100-1;

		int wanchengdu;
		wanchengdu=0;
		if (maxZhang > shunxu) {
			wanchengdu = 100;
		} else if(maxZhang==shunxu) {
			wanchengdu = (int) ((maxJie / 20f) * 100);
		}
		
		Label wanchengLabel = new Label("完成度:" + wanchengdu + "%",
				SkinFactory.getSkinFactory().getSkin());
		wanchengLabel.setSize(group.getWidth() - 15,
				(group.getHeight() - wanchengLabel.getHeight() - 5) / 3);
		wanchengLabel.setAlignment(Align.left);
		wanchengLabel.setFontScale(0.65f);
		group.addActor(wanchengLabel);

		return group;
	}
	

	@Override
	public void changeTitleBarItem(Actor actor) {
		// Prints the previous tab name, before it is overwritten.
		System.out.println(titleBarItemName);
		titleBarItemName=actor.getName();
		// Each branch unscales the other list's card at lastZhang, resets the chapter to 0,
		// highlights card 0 in the new list and swaps the pane content.
		if(titleBarItemName.equals("0")){
			leftJYGroups.get(lastZhang).setScale(1);
			lastZhang=0;
			leftGroups.get(lastZhang).setScale(1.05f);
			leftPane.setWidget(putongFubenGroup);
			updateRight();
			isJingYing=false;
		}else{
			leftGroups.get(lastZhang).setScale(1);
			lastZhang=0;
			leftJYGroups.get(lastZhang).setScale(1.05f);
			isJingYing=true;
			leftPane.setWidget(jingyingFubenGroup);
			updateJYRight();	
		}
	}
	private Stage stage;
	/**
	 * Passed to each FubenAdapter built in the list rebuilds.
	 */
	private FuBenDialog fuBenDialog = this;
	private HomeScreen hs;
	@Override
	public Dialog show(Stage stage) {
		// Stored before updateRight, which hands this stage to the new adapter.
		this.stage=stage;
		updateRight();
		Dialog show = super.show(stage);
		// At tutorial steps 3 and 10, the list is rebuilt and a XinShouGroup guide is attached to
		// the actor named "0" inside the list's grid pane.
		if (Singleton.getIntance().getUserData().getIsteach() == 3||Singleton.getIntance().getUserData().getIsteach() == 10)
		{
			updateRight();
			new   XinShouGroup(stage,guanListView.getGridLayout().getPane().findActor("0"),XinShouGroup.Type.SCROLLPANE,this);
		}
		return show;
	}

	@Override
	public void hide() {
		super.hide();
		// After hiding, the home screen is reset, the shown flag is cleared and the home screen
		// refreshes.
		hs.firstSet();

		Singleton.getIntance().setShowFuben(false);
		HomeScreen.getInstance().update();
		
	}
	
	
}
