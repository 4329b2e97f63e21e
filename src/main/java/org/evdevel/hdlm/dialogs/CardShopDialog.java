/*
 * Builds a card shop dialog with four colour tabs, a row of badge counters and a card list. The
 * selected tab index is kept in the static pinjie: it is reset to 0 on construction and changed by
 * changeTitleBarItem, which then clears the list and rebuilds it through updateCards. updateCards
 * always fills a new adapter from card map keys "1" to "10" and then rewrites the badge labels.
 * The tutorial step value decides two things: step 3 shows a blinking marker over the list, and
 * step 5 adds a guide aimed at the first list item when the dialog is shown.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.actor.XinShouGroup;
import org.evdevel.hdlm.adapter.CardShopAdapter;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 卡牌商店
 */
public class CardShopDialog extends BaseUIDialog implements TitleBar.TitleBarListener {
	
	/**
	 * Static, so every instance shares it and code outside the dialog can read it; it is set to 0,
	 * 1, 2 or 3 only by this class.
	 */
	public static int pinjie = 0;
	/**
	 * Replaced with a new adapter on each updateCards call.
	 */
	private CardShopAdapter sa;
	private HomeScreen hScreen;

	private TitleBar titleBar;
	private TitleBarItem item0;
	private TitleBarItem item1;
	private TitleBarItem item2;
	private TitleBarItem item3;
	/**
	 * Kept as fields so updateHuizhang can rewrite the four badge counts after the labels are
	 * built.
	 */
	Label lwhiteLabel;
	Label lgreenLabel;
	Label lblueLabel;
	Label lvoiletLabel;
	
	Group allgoods;
	ListView cardsListView;
	
	Image imgIndex;
	public CardShopDialog(HomeScreen hs) {
		super(SkinFactory.getSkinFactory().getDrawable("74"));
		hScreen = hs;
		titleBar = new TitleBar(true);
		item0 = new TitleBarItem(new Label("白色卡牌", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), 0.7f, 1.0f);
		// Only the first tab starts selected, which matches the pinjie = 0 set before the first
		// load.
		item0.setSelected(true);
		titleBar.addTitleBarItem(item0, false, 5.0f);
		item1 = new TitleBarItem(new Label("绿色卡牌", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), 0.7f, 1.0f);
		titleBar.addTitleBarItem(item1, false, 5.0f);
		item2 = new TitleBarItem(new Label("蓝色卡牌", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), 0.7f, 1.0f);
		titleBar.addTitleBarItem(item2, false, 5.0f);
		item3 = new TitleBarItem(new Label("紫色卡牌", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), 0.7f, 1.0f);
		titleBar.addTitleBarItem(item3, false, 5.0f);
		titleBar.setPosition(100, 400);
		titleBar.setTitleBarListener(this);
		this.addActor(titleBar);
		
		HorizontalGroup badgeGroup = new HorizontalGroup();
		badgeGroup.size(450,30);
		badgeGroup.setSpacing(2);
		Image imgWhite = new Image(SkinFactory.getSkinFactory().getDrawable("78"));
		// These starting values are overwritten at once when updateCards calls updateHuizhang.
		int w = Singleton.getIntance().getUserData().getHuizhang_0();
		int g = Singleton.getIntance().getUserData().getHuizhang_1();
		int b = Singleton.getIntance().getUserData().getHuizhang_2();
		int v = Singleton.getIntance().getUserData().getHuizhang_3();
		lwhiteLabel = new Label(w+"",SkinFactory.getSkinFactory().getSkin(),"brown");
		lwhiteLabel.setWidth(40);
		Image imgGreen = new Image(SkinFactory.getSkinFactory().getDrawable("77"));
		lgreenLabel = new Label(g+"",SkinFactory.getSkinFactory().getSkin(),"brown");
		lgreenLabel.setWidth(40);
		Image imgBlue = new Image(SkinFactory.getSkinFactory().getDrawable("76"));
		lblueLabel = new Label(b+"",SkinFactory.getSkinFactory().getSkin(),"brown");
		lblueLabel.setWidth(40);
		Image imgVoilet = new Image(SkinFactory.getSkinFactory().getDrawable("75"));
		lvoiletLabel = new Label(v+"",SkinFactory.getSkinFactory().getSkin(),"brown");
		lvoiletLabel.setWidth(40);
		badgeGroup.addActor(imgWhite);
		badgeGroup.addActor(lwhiteLabel);
		badgeGroup.addActor(imgGreen);
		badgeGroup.addActor(lgreenLabel);
		badgeGroup.addActor(imgBlue);
		badgeGroup.addActor(lblueLabel);
		badgeGroup.addActor(imgVoilet);
		badgeGroup.addActor(lvoiletLabel);
		badgeGroup.setPosition(550, 400);
		this.addActor(badgeGroup);
		
		allgoods = new Group();
		allgoods.setSize(900, 340);
		allgoods.setPosition(70, 80);
		// The list sits inside the 800x300 background at (30,20), and the whole group is offset to
		// (70,80) in the dialog.
		cardsListView = new ListView(700, 260,"default");
		cardsListView.setPosition(30,20);
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("120", TextureRegion.class);
		// A nine-patch with 20 px borders keeps the corners unscaled when stretched to 800x300.
		Image imgbg = new Image(new NinePatch(tr, 20, 20, 20, 20));
		imgbg.setSize(800, 300);
		imgbg.setPosition(3, 3);
		allgoods.addActor(imgbg);
		allgoods.addActor(cardsListView);
		addActor(allgoods);

		// This must run after cardsListView and the four badge labels exist, because it fills the
		// list and then rewrites the labels. The dialog opens on the white tab.
		pinjie = 0;
		updateCards();

		imgIndex = new Image(SkinFactory.getSkinFactory().getDrawable("130"));
		imgIndex.setOrigin(imgIndex.getWidth() / 2, imgIndex.getHeight() / 2);
		// Fades to 20% alpha over one second and back over one second, repeating every two
		// seconds.
		imgIndex.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.2F, 1.0f), Actions.alpha(1.0F, 1.0f))));
		imgIndex.setScale(0.8f);
		imgIndex.setVisible(false);
		addActor(imgIndex);
		
		if (Singleton.getIntance().getUserData().getIsteach() == 3) {
			imgIndex.setPosition(70, 120);
			imgIndex.setVisible(true);
		}
	}

	public void updateCards() {

		// Map keys are strings, so i = 0 looks up "1"; the same ten entries load for every tab.
		sa = new CardShopAdapter(this);

		for (int i = 0; i < 10; i++) {
			JSONObject jo = Singleton.getIntance().getCardsMap().get(""+(i+1));
			sa.addItem(jo);
		}
		cardsListView.setAdapter(sa, 5);
		
		updateHuizhang();
	}
	
	public void updateHuizhang(){
		lwhiteLabel.setText(Singleton.getIntance().getUserData().getHuizhang_0()+"");
		lgreenLabel.setText(Singleton.getIntance().getUserData().getHuizhang_1()+"");
		lblueLabel.setText(Singleton.getIntance().getUserData().getHuizhang_2()+"");
		lvoiletLabel.setText(Singleton.getIntance().getUserData().getHuizhang_3()+"");
	}
	
	@Override
	public void changeTitleBarItem(Actor actor) {
		// The checks have no else, so an actor matching no tab leaves pinjie unchanged but still
		// reloads the list.
		if(actor.equals(item0))
			pinjie = 0;
		if(actor.equals(item1))
			pinjie = 1;
		if(actor.equals(item2))
			pinjie = 2;
		if(actor.equals(item3))
			pinjie = 3;
		// The old content is cleared before the new adapter is set.
		cardsListView.clear();
		updateCards();
	}
	
	public Dialog show(Stage stage) {
		Dialog show = super.show(stage);
		if (Singleton.getIntance().getUserData().getIsteach() == 5){
			// findActor returns null when no child is named "0", so the guide depends on the list
			// having built its first item.
			new XinShouGroup(stage, cardsListView.getGridLayout().getPane().findActor("0"), XinShouGroup.Type.SCROLLPANE,this);
		}
		return show;
	}
	public void hide() {
		// The dialog is hidden first, then the home screen runs firstSet.
		super.hide();
		hScreen.firstSet();
	}
}
