/*
 * Shows a shop dialog whose single list view is switched between two catalogues by a two-tab title
 * bar, with a coin display and a top-up button above it. The constructor builds the list first,
 * fills it with cards, adds the coin group and tabs, then writes the current balances. Tab changes
 * clear the list and rebuild it from either the card map or the goods map held by Singleton.
 * Closing the dialog refreshes HomeScreen before the base hide runs.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.adapter.CardShopAdapter;
import org.evdevel.hdlm.adapter.ShopAdapter;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

public class ShopDialog extends BaseUIDialog implements TitleBar.TitleBarListener {

	ListView goodsListView;
	CardShopAdapter cardShopAdapter;
	/**
	 * Both labels start with placeholder text until updateMoney overwrites it at the end of the
	 * constructor; moneyGroup and updateMoney work on these same two instances.
	 */
	Label lHcoin = new Label("9999", SkinFactory.getSkinFactory().getSkin(), "white");
	Label lMcoin = new Label("9999", SkinFactory.getSkinFactory().getSkin(), "white");
	Image imgIndex;
	int hCoin = 0;
	int mCoin = 0;
	int flag = 0;
	private TitleBar titleBar;
	private TitleBarItem item0,item1;

	/**
	 * Holds the nine-patch background and the list view together, so both move as one at (70, 80)
	 * in the dialog.
	 */
	Group allgoods = new Group();

	public ShopDialog() {
		super(SkinFactory.getSkinFactory().getDrawable("66"));

		allgoods.setSize(900 , 340);
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("120", TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 20, 20, 20, 20));
		imgbg.setSize(800, 300);
		imgbg.setPosition(3, 3);
		allgoods.addActor(imgbg);
		allgoods.setPosition(70, 80);
		goodsListView = new ListView(700, 260, "default");
		goodsListView.setPosition(40, 20);
		allgoods.addActor(goodsListView);
		addActor(allgoods);

		// Must run after goodsListView exists, because it sets the adapter on it; cards load first
		// to match item0 being pre-selected.
		initShopCards();
		Group mGroup = moneyGroup();
		mGroup.setPosition(470, 400);
		addActor(mGroup);

		titleBar = new TitleBar(true);
		item0 = new TitleBarItem(new Label("卡牌", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
		item0.setSelected(true);
		titleBar.addTitleBarItem(item0, false, 10);
		item1 = new TitleBarItem(new Label("礼包", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
		titleBar.addTitleBarItem(item1, false, 10);
		titleBar.setPosition(60, 400);
		titleBar.setTitleBarListener(this);
		addActor(titleBar);

		// Runs last so the labels already placed by moneyGroup show real balances instead of the
		// placeholder.
		updateMoney();

	}

	/** Hcoin and Mcoin display with a recharge button. */
	public Group moneyGroup() {
		Group money = new Group();
		money.setSize(500, 30);
		TextureRegion region = SkinFactory.getSkinFactory().getDrawable("65", TextureRegion.class);
		Image img = new Image(new NinePatch(region, 5, 5, 5, 5));
		img.setWidth(400);
		img.setPosition(0, 0);
		money.addActor(img);
		// Hcoin
		Image imgH = new Image(SkinFactory.getSkinFactory().getDrawable("67"));
		imgH.setPosition(30, 20);
		money.addActor(imgH);

		lHcoin.setPosition(50, 15);
		money.addActor(lHcoin);

		// Mcoin
		Image imgM = new Image(SkinFactory.getSkinFactory().getDrawable("68"));
		imgM.setPosition(160, 20);
		money.addActor(imgM);

		lMcoin.setPosition(190, 15);
		money.addActor(lMcoin);
		TextImageButton tbCZ = new TextImageButton(SkinFactory.getSkinFactory().getDrawable("69", TextureRegion.class), SkinFactory.getSkinFactory().getSkin(), "blue_small");
		tbCZ.setPosition(300, 5);
		// The top-up dialog opens on whatever stage this dialog is currently shown on, on top of
		// the shop.
		tbCZ.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				ChongzhiDialog chongzhiDialog = new ChongzhiDialog(false);
				chongzhiDialog.show(getStage());
			}
		});
		money.addActor(tbCZ);
		return money;
	}

	public void updateGoods() {
		ShopAdapter sa = new ShopAdapter(this);
		// Reads eight goods with string keys "274" through "281" from the shared goods map, in
		// order.
		for (int i = 274; i < 282; i++) {
			JSONObject jo = Singleton.getIntance().getGoodsMap().get(i + "");
			sa.addItem(jo);
		}
		// Replaces the card adapter with a fresh one each time the goods tab is chosen, using the
		// same second argument 5 as the card list.
		goodsListView.setAdapter(sa, 5);
		// Balances are re-read here on each switch to the goods tab, but not in initShopCards.
		updateMoney();
	}

	public void initShopCards() {
		cardShopAdapter = new CardShopAdapter(this);

		// The key is i + 1, so the twelve cards use keys "11" to "22": i = 10 gives "11" and i =
		// 21 gives "22".
		for (int i = 10; i < 22; i++) {
			JSONObject jo = Singleton.getIntance().getCardsMap().get(i + 1 + "");
			cardShopAdapter.addItem(jo);
		}

		goodsListView.setAdapter(cardShopAdapter, 5);

	}

	public void updateMoney() {
		lHcoin.setText(Singleton.getIntance().getUserData().getHcoin() + "");
		lMcoin.setText(Singleton.getIntance().getUserData().getMcoin() + "");

	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		// The list view is cleared before either adapter is rebuilt; an actor that matches neither
		// stored item leaves the list cleared with no new content.
		goodsListView.clear();
		if (actor.equals(item0)) {
			initShopCards();
		}
		if (actor.equals(item1)) {
			updateGoods();
		}
	}

	@Override
	public void hide() {
		// HomeScreen is updated on every close, before the base class hides the dialog.
		HomeScreen.getInstance().update();
		super.hide();
	}

}
