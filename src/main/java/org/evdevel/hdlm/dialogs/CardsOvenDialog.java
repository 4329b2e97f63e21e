/*
 * Runs a dialog with three tabs around one selected hero card: strengthening by consuming other
 * cards, advancing star and quality, and rolling then learning a special skill. The left list
 * holds the cards with id up to 22, and clicking a row sets currentCard. The tab bar sets flag and
 * rebuilds or swaps the content of brGroup. Then updateStrengh, updateImprove or updateSkill
 * copies the card's stats into labels. Each action posts JSON through GameManager's controller on
 * a worker thread and applies the reply on the render thread via Gdx.app.postRunnable, updating
 * Singleton's card list and balances to match. Many widgets are static, so updateStrengh writes
 * into whatever the latest strength() call created.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.evdevel.hdlm.actor.CardListItem;
import org.evdevel.hdlm.actor.CardOvenItem;
import org.evdevel.hdlm.actor.XinShouGroup;
import org.evdevel.hdlm.adapter.CardListAdapter1;
import org.evdevel.hdlm.adapter.CardListAdapter2;
import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.CardData;
import org.evdevel.hdlm.datas.Skill1;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.drawables.CardEntity;
import org.evdevel.hdlm.drawables.ProcessBar;
import org.evdevel.hdlm.drawables.ScrollCards;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

/**
 * 卡牌炼化
 * 
 */
public class CardsOvenDialog extends BaseUIDialog implements TitleBar.TitleBarListener,
		ListView.ListViewSelectedIndex {
	/**
	 * Static, so one bar is shared by every instance of the dialog. Each strength() call restyles
	 * it, resets it to 0 and adds it to the newly built group.
	 */
	static ProcessBar expBar = new ProcessBar(SkinFactory.getSkinFactory()
			.getDrawable("20", TextureRegion.class));
	/**
	 * Strength-tab widgets, reassigned on every strength() call. The static updateStrengh writes
	 * into the set created last, so it must not run before the first strength() call.
	 */
	static Label lNameLabel, lLevel, hp, offense, defense, lJBJN;
	/**
	 * Improve-tab stats, filled by updateImprove. The "1" labels hold current values, the "2"
	 * labels the values after a 20% rise, and the "Up" labels the difference.
	 */
	static Label loffense1, loffense2, loffenseUp;
	static Label ldefense1, ldefense2, ldefenseUp;
	/**
	 * Card picture on the strength tab; updateStrengh passes it quality, id, star and profession.
	 */
	static CardEntity ce;
	static Label lhp1, lhp2, lhpUp;
	static Label lZhandouli; // 战斗力
	/**
	 * lneeddiamond is built by rightGroup and shows the refresh cost. The other three are built by
	 * improve() and filled by updateImprove as balance or level over requirement.
	 */
	Label lneeddiamond, lneedCoin, lneedLevel, lneedHcoin;// 使用英雄升级需要钻石金币
	/**
	 * Card scroller on the improve tab; the two arrow images move it and updateImprove feeds it
	 * card id, profession and star.
	 */
	ScrollCards hg;
	/**
	 * Strength-tab list of cards with ids 23 to 38, filled by initCards2; show() looks up its item
	 * named "0" for the tutorial guide.
	 */
	ListView cardsListView2;
	CardListAdapter1 sa1;
	CardOvenItem coi;

	Image imgPortrait, imgPortraitFrame;
	Group brGroup = new Group();
	private Group listGroup;
	Group middleGroup;
	Group rightGroup;
	private TitleBar titleBar;
	private TitleBarItem item0, item1, item2;
	Image imgIndex;
	private CardListAdapter2 sa2;
	/**
	 * JSON of the first card in the strength-tab list, set by initCards2 and kept when that list
	 * turns out empty.
	 */
	static JSONObject currentJson2;
	/**
	 * Highlighted row of the left list, set in leftCardsList. It is read by updateStrengh,
	 * updateImprove and swallow to refresh the row after a change.
	 */
	public static CardListItem currentItem;
	/**
	 * Card every tab and action works on; starts as heroList.get(0) and is replaced by row clicks.
	 */
	UserCardsData currentCard;
	/**
	 * Visible tab: 0 strength, 1 improve, 2 skill. bigRight reads it to pick its content, and row
	 * clicks use it to choose which update method runs.
	 */
	int flag = 0;
	Image imgshowSkill;
	CardEntity ce2;
	Label lNameLabel2, lPtLabel, lZd, lBdLabel;
	/**
	 * Rows are named by their heroList index ("0", "1", ...); improveCard renames them after
	 * removing a consumed copy so names keep matching indices.
	 */
	private LinearGroup leftCardsList;
	private ScrollPane leftPane;
	JSONArray curArray;
	JSONArray curArray2;
	Label lSkillLevel, lSkillIntroduce, lSkillLevelName;
	/**
	 * Screen notified through firstSet when the dialog hides.
	 */
	public HomeScreen hs;
	public static String[] putskill = { "旋风斩", "暴风雪", "死亡破绽", "穿甲弹", "神恩术" };
	/**
	 * Last roll stored by refresh and sent by learn; skillLevel is 0 to 3 and whichskill is 5 to
	 * 8.
	 */
	int skillLevel;
	int whichskill;

	/**
	 * Field initializers such as heroList, refresh, learn and the imgBDJN images have already run
	 * when this body starts. bigRight runs strength(), which creates the static labels before
	 * initCards calls updateStrengh. leftGroup must come after initCards because leftCardsList
	 * reads heroList.
	 */
	public CardsOvenDialog(final HomeScreen hs) {
		super(SkinFactory.getSkinFactory().getDrawable("97"));
		this.hs = hs;
		// Built once and kept; changeTitleBarItem only re-adds these two panels, so their text
		// survives tab switches.
		middleGroup = middleGroup();

		rightGroup = rightGroup();
		// Coordinates inside brGroup once the skill tab adds them: x 10 and x 270 in the 520-wide
		// area.
		middleGroup.setPosition(10, 0);
		rightGroup.setPosition(270, 0);

		brGroup.setSize(520, 350);
		brGroup.setPosition(365, 60);
		brGroup.addActor(bigRight());
		addActor(brGroup);
		// Fills heroList, picks its first card and shows it on the strength tab built just above.
		initCards();

		listGroup = leftGroup();
		listGroup.setPosition(65, 60);
		addActor(listGroup);

		// Three tab items, each added with spacing 10; the listener routes tab clicks to
		// changeTitleBarItem.
		titleBar = new TitleBar(true);
		item0 = new TitleBarItem(new Label("卡牌强化", SkinFactory.getSkinFactory()
				.getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(),
				"big");
		// Starts selected so the bar agrees with flag 0 and with the strength content already in
		// brGroup.
		item0.setSelected(true);
		titleBar.addTitleBarItem(item0, false, 10);
		item1 = new TitleBarItem(new Label("卡牌进阶", SkinFactory
				.getSkinFactory().getSkin(), "white"), SkinFactory
				.getSkinFactory().getSkin(), "big");
		titleBar.addTitleBarItem(item1, false, 10);
		item2 = new TitleBarItem(new Label("卡牌技能", SkinFactory
				.getSkinFactory().getSkin(), "white"), SkinFactory
				.getSkinFactory().getSkin(), "big");
		titleBar.addTitleBarItem(item2, false, 10);
		titleBar.setPosition(430, 415);
		titleBar.setTitleBarListener(this);
		addActor(titleBar);

		// Scaled to 0.8 around its centre and hidden at start.
		imgIndex = new Image(SkinFactory.getSkinFactory().getDrawable("130"));
		imgIndex.setOrigin(imgIndex.getWidth() / 2, imgIndex.getHeight() / 2);
		// Fades to alpha 0.2 over one second and back to 1 over one second, repeating for as long
		// as the actor lives.
		imgIndex.addAction(Actions.forever(Actions.sequence(
				Actions.alpha(0.2f, 1), Actions.alpha(1, 1))));
		imgIndex.setScale(0.8f);
		imgIndex.setVisible(false);
		addActor(imgIndex);
	}

	/**
	 * 290 by 400 nine-patch background with 20-pixel borders, and a 270 by 380 scroll pane inset
	 * 10 pixels that wraps the card rows.
	 */
	public Group leftGroup() {
		Group leftGroup = new Group();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("89",
				TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 20, 20, 20, 20));
		imgbg.setSize(290, 400);
		leftGroup.setSize(300, 410);
		leftGroup.addActor(imgbg);
		leftCardsList = leftCardsList();
		leftPane = new ScrollPane(leftCardsList);
		leftPane.setSize(270, 380);
		leftPane.setPosition(10, 10);
		leftGroup.addActor(leftPane);
		return leftGroup;
	}

	/**
	 * Left panel of the skill tab. It holds the name, the card picture and three titled rows whose
	 * values lPtLabel, lZd and lBdLabel receive. Below them are four icons that updateSkill swaps
	 * per profession.
	 */
	public Group middleGroup() {
		Group middleGroup = new Group();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("99",
				TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 10, 10, 10, 10));
		imgbg.setSize(240, 350);
		middleGroup.setSize(250, 350);
		middleGroup.addActor(imgbg);

		lNameLabel2 = new Label("James", SkinFactory.getSkinFactory().getSkin());
		lNameLabel2.setPosition(25, 310);
		middleGroup.addActor(lNameLabel2);
		ce2 = new CardEntity(20, 180, 0, 1, 2, 1);
		middleGroup.addActor(ce2);

		// Titles sit at y 150, 120 and 90, level with the value labels placed at x 150 further
		// down.
		ButtonTitle bt1 = new ButtonTitle(30, 150, "攻击方式");
		middleGroup.addActor(bt1);

		ButtonTitle bt2 = new ButtonTitle(30, 120, "普通技能");
		middleGroup.addActor(bt2);

		ButtonTitle bt4 = new ButtonTitle(30, 90, "特殊技能");
		middleGroup.addActor(bt4);

		Label lshow = new Label("该职业可选择特殊技能:", SkinFactory.getSkinFactory()
				.getSkin(), "brown");
		lshow.setPosition(30, 60);
		lshow.setFontScale(0.7f);
		middleGroup.addActor(lshow);

		lPtLabel = new Label("sfdsdf", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lPtLabel.setPosition(150, 150);
		lPtLabel.setFontScale(0.6f);
		middleGroup.addActor(lPtLabel);

		lZd = new Label("sfdsdf", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lZd.setPosition(150, 120);
		lZd.setFontScale(0.6f);
		middleGroup.addActor(lZd);

		lBdLabel = new Label("sfdsdf", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lBdLabel.setPosition(150, 90);
		lBdLabel.setFontScale(0.6f);
		middleGroup.addActor(lBdLabel);

		// Negative spacing makes the 0.8-scaled icons overlap slightly. The starting "z5" to "z8"
		// match what updateSkill sets for profession 0.
		HorizontalGroup hGroup = new HorizontalGroup();
		imgBDJN1 = new Image(SkinFactory.getSkinFactory().getDrawable("z5"));
		imgBDJN2 = new Image(SkinFactory.getSkinFactory().getDrawable("z6"));
		imgBDJN3 = new Image(SkinFactory.getSkinFactory().getDrawable("z7"));
		imgBDJN4 = new Image(SkinFactory.getSkinFactory().getDrawable("z8"));
		hGroup.setSpacing(-5);
		imgBDJN1.setScale(0.8f);
		imgBDJN2.setScale(0.8f);
		imgBDJN3.setScale(0.8f);
		imgBDJN4.setScale(0.8f);
		hGroup.addActor(imgBDJN1);
		hGroup.addActor(imgBDJN2);
		hGroup.addActor(imgBDJN3);
		hGroup.addActor(imgBDJN4);
		hGroup.setPosition(5, 40);
		middleGroup.addActor(hGroup);

		return middleGroup;
	}

	/**
	 * Right panel of the skill tab: the rolled skill's level, name, description and icon, plus
	 * refresh and learn buttons and the diamond balance.
	 */
	public Group rightGroup() {
		Group rightGroup = new Group();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("98",
				TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 10, 10, 10, 10));
		imgbg.setSize(240, 350);
		rightGroup.setSize(250, 350);
		rightGroup.addActor(imgbg);

		Label ltsjn = new Label("特殊技能", SkinFactory.getSkinFactory().getSkin(),
				"white");
		ltsjn.setPosition(20, 290);
		rightGroup.addActor(ltsjn);

		lSkillLevel = new Label("", SkinFactory.getSkinFactory().getSkin(),
				"brown");
		lSkillLevel.setFontScale(0.6f);
		lSkillLevel.setWidth(100);
		lSkillLevel.setPosition(20, 260);
		rightGroup.addActor(lSkillLevel);

		lSkillLevelName = new Label("", SkinFactory.getSkinFactory().getSkin(),
				"default");
		lSkillLevelName.setFontScale(0.6f);
		lSkillLevelName.setWidth(100);
		lSkillLevelName.setPosition(100, 260);
		rightGroup.addActor(lSkillLevelName);

		// Wraps because the description filled in by refresh can run longer than one line.
		lSkillIntroduce = new Label("",
				SkinFactory.getSkinFactory().getSkin(), "sky-blue");
		lSkillIntroduce.setFontScale(0.6f);
		lSkillIntroduce.setWidth(300);
		lSkillIntroduce.setWrap(true);
		lSkillIntroduce.setPosition(20, 220);
		rightGroup.addActor(lSkillIntroduce);

		imgshowSkill = new Image(
				SkinFactory.getSkinFactory().getDrawable("z5"));
		// Stays hidden until a refresh succeeds; learn treats its visibility as proof that a roll
		// exists, and row clicks on the skill tab hide it again.
		imgshowSkill.setVisible(false);
		imgshowSkill.setPosition(80, 140);
		rightGroup.addActor(imgshowSkill);

		TextImageButton tbRefresh = new TextImageButton(SkinFactory
				.getSkinFactory().getDrawable("101", TextureRegion.class),
				SkinFactory.getSkinFactory().getSkin(), "small");
		tbRefresh.setPosition(25, 30);
		// refresh and learn are field initializers, so they are already set when this builder runs
		// from the constructor.
		tbRefresh.addListener(refresh);
		rightGroup.addActor(tbRefresh);

		TextImageButton tbLearn = new TextImageButton(SkinFactory
				.getSkinFactory().getDrawable("102", TextureRegion.class),
				SkinFactory.getSkinFactory().getSkin(), "small");
		tbLearn.setPosition(125, 30);
		tbLearn.addListener(learn);
		rightGroup.addActor(tbLearn);

		Image imgdia = new Image(SkinFactory.getSkinFactory()
				.getDrawable("67"));
		imgdia.setPosition(30, 10);
		rightGroup.addActor(imgdia);

		// Hcoin balance over 5, the amount refresh requires (more than 4) and deducts after a
		// successful roll.
		lneeddiamond = new Label(Singleton.getIntance().getUserData()
				.getHcoin() + "/5", SkinFactory.getSkinFactory().getSkin(),
				"white");
		lneeddiamond.setFontScale(0.9f);
		lneeddiamond.setPosition(60, 5);
		rightGroup.addActor(lneeddiamond);
		return rightGroup;
	}

	/**
	 * Chooses content by flag, so callers set flag first, as changeTitleBarItem does. Any flag
	 * other than 0 yields the improve content.
	 */
	public Group bigRight() {
		Group bGroup = new Group();
		bGroup.setSize(520, 350);
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("120",
				TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 10, 10, 10, 10));
		imgbg.setSize(520, 350);
		bGroup.addActor(imgbg);
		if (flag == 0) {
			bGroup.addActor(strength());
		} else
			bGroup.addActor(improve());
		return bGroup;
	}

	Image imgBDJN1 = null;
	Image imgBDJN2 = null;
	Image imgBDJN3 = null;
	Image imgBDJN4 = null;

	/**
	 * Builds a fresh strength page and reassigns the static labels, the card entity and
	 * cardsListView2. It ends with initCards2 to fill the new list.
	 */
	public Group strength() {
		Group strength = new Group();

		expBar.setBackgroundRegion(SkinFactory.getSkinFactory().getDrawable(
				"37", TextureRegion.class));
		expBar.setWidth(150);
		expBar.setPercent(0);
		strength.setSize(520, 350);

		lNameLabel = new Label("James", SkinFactory.getSkinFactory().getSkin());
		lNameLabel.setPosition(35, 310);
		strength.addActor(lNameLabel);

		ce = new CardEntity(40, 180, 2, 1, 3, 1);
		strength.addActor(ce);

		Image imgL = new Image(SkinFactory.getSkinFactory()
				.getDrawable("106"));
		imgL.setPosition(60, 155);
		strength.addActor(imgL);

		lLevel = new Label("10", SkinFactory.getSkinFactory().getSkin(),
				"white");
		lLevel.setPosition(80, 150);
		strength.addActor(lLevel);

		// ShowBasic at (30, 30) puts its icon rows at y 90, 60 and 30, level with the hp, offense
		// and defense labels below.
		ShowBasic sb1 = new ShowBasic(30, 30, 0);
		strength.addActor(sb1);

		hp = new Label("100", SkinFactory.getSkinFactory().getSkin(), "yellow");
		hp.setFontScale(0.6f);
		hp.setPosition(75, 90);
		strength.addActor(hp);

		offense = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"yellow");
		offense.setFontScale(0.6f);
		offense.setPosition(75, 60);
		strength.addActor(offense);

		defense = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"yellow");
		defense.setFontScale(0.6f);
		defense.setPosition(75, 30);
		strength.addActor(defense);

		expBar.setPercent(0);
		expBar.setPosition(25, 130);
		// Placeholder progress; updateStrengh later moves the bar to the card's real ratio.
		expBar.processTo(50);
		strength.addActor(expBar);

		cardsListView2 = new ListView(320, 300, "default");
		cardsListView2.setPosition(190, 10);
		strength.addActor(cardsListView2);

		lJBJN = new Label("基本技能", SkinFactory.getSkinFactory().getSkin(),
				"default");
		lJBJN.setFontScale(0.8f);
		lJBJN.setPosition(40, 5);
		strength.addActor(lJBJN);

		// Must follow the creation of cardsListView2, which initCards2 clears and fills.
		initCards2();

		return strength;
	}

	/**
	 * Builds the advance page. It compares current stats with a 20% rise, shows coin, level and
	 * diamond requirements, a portrait of the copy to be consumed, two advance buttons and the
	 * card scroller.
	 */
	public Group improve() {
		Group improve = new Group();
		improve.size(520, 350);
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("127",
				TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 10, 10, 10, 10));
		imgbg.setSize(500, 100);
		imgbg.setPosition(10, 80);
		improve.addActor(imgbg);

		// 当前
		ShowBasic sb = new ShowBasic(20, 85, 0);
		improve.addActor(sb);

		lhp1 = new Label("100", SkinFactory.getSkinFactory().getSkin(), "yellow");
		lhp1.setFontScale(0.6f);
		lhp1.setPosition(75, 145);
		improve.addActor(lhp1);

		loffense1 = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"yellow");
		loffense1.setFontScale(0.6f);
		loffense1.setPosition(75, 115);
		improve.addActor(loffense1);

		ldefense1 = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"yellow");
		ldefense1.setFontScale(0.6f);
		ldefense1.setPosition(75, 85);
		improve.addActor(ldefense1);

		Image imgOrient = new Image(SkinFactory.getSkinFactory().getDrawable(
				"130"));
		imgOrient.setPosition(140, 105);
		improve.addActor(imgOrient);

		// 提升后
		ShowBasic sb2 = new ShowBasic(220, 85, 1);
		improve.addActor(sb2);

		Image imgZDL = new Image(SkinFactory.getSkinFactory().getDrawable(
				"128"));
		imgZDL.setPosition(400, 90);
		improve.addActor(imgZDL);

		lZhandouli = new Label("999", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lZhandouli.setFontScale(0.6f);
		lZhandouli.setPosition(430, 100);
		improve.addActor(lZhandouli);

		Label lneedC = new Label("需要金币", SkinFactory.getSkinFactory().getSkin(),
				"white");
		Label lneedL = new Label("需要等级", SkinFactory.getSkinFactory().getSkin(),
				"white");
		lneedC.setFontScale(0.6f);
		lneedL.setFontScale(0.6f);
		lneedL.setPosition(10, 10);
		lneedC.setPosition(10, 40);
		improve.addActor(lneedL);
		improve.addActor(lneedC);

		lneedCoin = new Label("999", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lneedLevel = new Label("999", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lneedCoin.setFontScale(0.6f);
		lneedLevel.setFontScale(0.6f);
		lneedCoin.setPosition(80, 40);
		lneedLevel.setPosition(80, 10);
		improve.addActor(lneedLevel);
		improve.addActor(lneedCoin);

		// Shown or hidden by updateImprove; improveCard's coin path at star 2 refuses to send the
		// request while it is hidden.
		imgPortrait = new Image(SkinFactory.getSkinFactory().getDrawable("1t"));
		imgPortrait.setScale(0.9f);
		imgPortrait.setPosition(205, 10);
		improve.addActor(imgPortrait);

		imgPortraitFrame = new Image(SkinFactory.getSkinFactory().getDrawable(
				"152"));
		imgPortraitFrame.setPosition(200, 0);
		improve.addActor(imgPortraitFrame);

		TextImageButton tibJinjie = new TextImageButton(SkinFactory
				.getSkinFactory().getDrawable("132", TextureRegion.class),
				SkinFactory.getSkinFactory().getSkin(), "small");
		TextImageButton tibZSJinjie = new TextImageButton(SkinFactory
				.getSkinFactory().getDrawable("131", TextureRegion.class),
				SkinFactory.getSkinFactory().getSkin(), "small");
		tibJinjie.setPosition(300, 25);
		tibZSJinjie.setPosition(400, 25);
		// Type 0 pays in coins (Mcoin); star and quality are read from currentCard at click time,
		// not at build time.
		tibJinjie.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				improveCard(currentCard.getCard_star(),
						currentCard.getCard_quality(), 0);
			}
		});
		// Type 1 pays in diamonds (Hcoin), which never needs the second-copy portrait.
		tibZSJinjie.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				improveCard(currentCard.getCard_star(),
						currentCard.getCard_quality(), 1);
			}
		});
		improve.addActor(tibJinjie);
		improve.addActor(tibZSJinjie);

		hg = new ScrollCards();

		hg.setNum(3);
		hg.layout();
		hg.setPosition(90, 190);
		improve.addActor(hg);

		Image imgLeft = new Image(SkinFactory.getSkinFactory().getDrawable("8"));
		Image imgRight = new Image(
				SkinFactory.getSkinFactory().getDrawable("8"));
		// Flipping on X around a centred origin mirrors the arrow in place, so one drawable serves
		// both directions.
		imgRight.setOrigin(imgRight.getWidth() / 2, imgRight.getHeight() / 2);
		imgRight.setScaleX(-1);
		imgLeft.setPosition(20, 240);
		imgRight.setPosition(440, 240);
		imgLeft.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hg.left();
			}
		});
		improve.addActor(imgLeft);

		imgRight.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hg.right();
			}
		});
		improve.addActor(imgRight);

		lhp2 = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		lhp2.setFontScale(0.6f);
		lhp2.setPosition(255, 145);
		improve.addActor(lhp2);

		loffense2 = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		loffense2.setFontScale(0.6f);
		loffense2.setPosition(255, 115);
		improve.addActor(loffense2);

		ldefense2 = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"sky-blue");
		ldefense2.setFontScale(0.6f);
		ldefense2.setPosition(255, 85);
		improve.addActor(ldefense2);

		Image imgUp1 = new Image(SkinFactory.getSkinFactory()
				.getDrawable("129"));
		Image imgUp2 = new Image(SkinFactory.getSkinFactory()
				.getDrawable("129"));
		Image imgUp3 = new Image(SkinFactory.getSkinFactory()
				.getDrawable("129"));
		imgUp1.setPosition(300, 155);
		imgUp2.setPosition(300, 125);
		imgUp3.setPosition(300, 95);
		improve.addActor(imgUp1);
		improve.addActor(imgUp2);
		improve.addActor(imgUp3);

		lhpUp = new Label("100", SkinFactory.getSkinFactory().getSkin(), "white");
		lhpUp.setFontScale(0.6f);
		lhpUp.setPosition(330, 145);
		improve.addActor(lhpUp);

		loffenseUp = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"white");
		loffenseUp.setFontScale(0.6f);
		loffenseUp.setPosition(330, 115);
		improve.addActor(loffenseUp);

		ldefenseUp = new Label("100", SkinFactory.getSkinFactory().getSkin(),
				"white");
		ldefenseUp.setFontScale(0.6f);
		ldefenseUp.setPosition(330, 85);
		improve.addActor(ldefenseUp);

		Image imgdia = new Image(SkinFactory.getSkinFactory()
				.getDrawable("67"));
		imgdia.setPosition(400, 5);
		improve.addActor(imgdia);

		lneedHcoin = new Label("", SkinFactory.getSkinFactory().getSkin(),
				"white");
		lneedHcoin.setFontScale(0.7f);
		lneedHcoin.setPosition(425, 12);
		improve.addActor(lneedHcoin);
		return improve;
	}

	/**
	 * Static so it can be called without the dialog. Exceptions such as a missing card template, a
	 * missing skill or a zero explong are printed, and labels set before the failure keep their
	 * new text.
	 */
	public static void updateStrengh(UserCardsData obj) {
		try {
			obj.init();
			int level = obj.getCard_level();
			lLevel.setText(level + "");
			int allHp = (int) obj.getCard_hp();
			int allOff = (int) obj.getCard_atk();
			int allmagic = (int) obj.getCard_magic();
			int allDef = (int) obj.getCard_def();
			lNameLabel.setText(obj.getName());
			hp.setText(allHp + "");
			// Professions 1 and 4 show the magic value in the offense row; the rest show attack.
			if (obj.getCard_profession() == 1 || obj.getCard_profession() == 4)
				offense.setText(allmagic + "");
			else
				offense.setText(allOff + "");
			defense.setText(allDef + "");
			ce.updateData(obj.card_quality, obj.card_id, obj.card_star,
					obj.card_profession);

			// Looks up the card's template by id string, then its basic skill by the template's
			// skill id, to label the skill row.
			CardData cardData = Tools.getObjectByMap(
					Singleton.getIntance().getCardsMap()
							.get("" + obj.getCard_id()), CardData.class);
			String skillId = cardData.getSkill();
			Skill1 skill1 = Tools.getObjectByMap(
					Singleton.getIntance().getSkillMap().get(skillId),
					Skill1.class);
			lJBJN.setText(skill1.getName());

			// Progress inside the current level: with a last-level threshold of 100, card exp 150
			// and level span 200, exp is 50 and the ratio is 50 * 100 / 200 = 25.
			int exp = obj.getCard_exp() - ToolUtils.getlastExp(level);
			int explong = ToolUtils.getExpLong(level);
			int ratio = exp * 100 / explong;
			expBar.processTo(ratio);
			// currentItem is static and can be null before the left list exists.
			if (currentItem != null)
				currentItem.updateLevel(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the improve tab for a card. It also writes into the static lLevel created by the last
	 * strength() call.
	 */
	public void updateImprove(UserCardsData obj) {

		try {
			obj.init();
			int level = obj.getCard_level(), quality = obj.getCard_quality(), star = obj
					.getCard_star();
			lLevel.setText("" + level);
			int allHp = (int) obj.getCard_hp(), allOff = (int) obj
					.getCard_atk(), allDef = (int) obj.getCard_def();
			int allMagic = (int) obj.getCard_magic();
			lhp1.setText(allHp + "");

			if (obj.getCard_profession() == 1 || obj.getCard_profession() == 4)
				loffense1.setText(allMagic + "");
			else
				loffense1.setText(allOff + "");
			ldefense1.setText(allDef + "");

			// Integer-truncated 20% preview: allHp 250 gives 300 here and 50 below.
			lhp2.setText(((int) (allHp * (1 + 0.2))) + "");
			loffense2.setText(((int) (allOff * (1 + 0.2))) + "");
			ldefense2.setText(((int) (allDef * (1 + 0.2))) + "");

			lhpUp.setText(((int) (allHp * 0.2)) + "");
			loffenseUp.setText(((int) (allOff * 0.2)) + "");
			ldefenseUp.setText(((int) (allDef * 0.2)) + "");

			lZhandouli.setText(obj.getCard_zhanli() + "");

			int money = Singleton.getIntance().getUserData().getMcoin();
			int hcoin = Singleton.getIntance().getUserData().getHcoin();

			// Costs are indexed by quality * 3 + star; quality 2 and star 1 give index 7.
			// improveCard checks against the same index.
			lneedCoin.setText(money + "/"
					+ ToolUtils.needMcoin(quality * 3 + star));
			lneedLevel.setText(level + "/"
					+ ToolUtils.needLevel(quality * 3 + star));
			lneedHcoin.setText(hcoin + "/"
					+ ToolUtils.needHcoin(quality * 3 + star));
			int card_id = obj.getCard_id();
			imgPortrait.setDrawable(SkinFactory.getSkinFactory().getDrawable(
					card_id + "t"));
			// Frame name is quality plus 152, so quality 0 uses "152", the drawable improve()
			// starts with.
			imgPortraitFrame.setDrawable(SkinFactory.getSkinFactory()
					.getDrawable((quality + 152) + ""));
			// Counts heroList cards with the same card id and quality as currentCard, including
			// currentCard itself, so a count above 1 means another copy is held.
			int zhujueCount = 0;
			for (int i = 0; i < heroList.size(); i++) {
				if (heroList.get(i).getCard_id() == currentCard.getCard_id()
						&& heroList.get(i).getCard_quality() == currentCard
								.getCard_quality())
					zhujueCount++;
			}
			// The portrait of the copy to consume shows only when the card sits at star 2 below
			// quality 4 and another copy exists.
			if (star == 2 && quality != 4 && zhujueCount > 1) {
				imgPortrait.setVisible(true);
				imgPortraitFrame.setVisible(true);
			} else {
				imgPortrait.setVisible(false);
				imgPortraitFrame.setVisible(false);
			}
			hg.updateScroll(card_id, obj.getCard_profession(), star);
			// Updates the selected row's quality and star display; a null currentItem ends here
			// inside the try.
			currentItem.update(quality, star);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the skill tab's left panel. It shows the card, swaps the four profession icons and
	 * names the basic skill and the learned special skill.
	 */
	public void updateSkill(UserCardsData card) {
		try {
			card.init();
			int pro = card.getCard_profession();
			int role = card.getCard_id();
			// Profession index to drawable and skill-key prefix; refresh uses the same mapping. A
			// profession outside 0 to 4 throws at the lookup below, and the error is printed.
			String[] profession = { "z", "f", "c", "s", "m" };
			lNameLabel2.setText(card.getName());
			ce2.updateData(card.getCard_quality(),
					card.getCard_id(), card.getCard_star(), pro);

			// Icons use the profession prefix with suffixes 5 to 8, the same range getSkillLevel
			// rolls for whichSkill.
			switch (pro) {
			case 0:
				imgBDJN1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"z5"));
				imgBDJN2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"z6"));
				imgBDJN3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"z7"));
				imgBDJN4.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"z8"));
				break;
			case 1:
				imgBDJN1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"f5"));
				imgBDJN2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"f6"));
				imgBDJN3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"f7"));
				imgBDJN4.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"f8"));
				break;
			case 2:
				imgBDJN1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"c5"));
				imgBDJN2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"c6"));
				imgBDJN3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"c7"));
				imgBDJN4.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"c8"));
				break;
			case 3:
				imgBDJN1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"s5"));
				imgBDJN2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"s6"));
				imgBDJN3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"s7"));
				imgBDJN4.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"s8"));
				break;
			case 4:
				imgBDJN1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"m5"));
				imgBDJN2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"m6"));
				imgBDJN3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"m7"));
				imgBDJN4.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						"m8"));
				break;
			default:
				break;
			}
			// Professions 0 to 3 get the first text and profession 4 the second.
			if (pro < 4)
				lPtLabel.setText("攻击");
			else
				lPtLabel.setText("治疗");
			CardData cardData = Tools.getObjectByMap(
					Singleton.getIntance().getCardsMap()
							.get("" + role), CardData.class);
			String skillId = cardData.getSkill();
			Skill1 skill1 = Tools.getObjectByMap(
					Singleton.getIntance().getSkillMap().get(skillId),
					Skill1.class);
			lZd.setText(skill1.getName());

			// Key is prefix plus learned skill, so profession 1 with skill "6" reads "f6".
			JSONObject skillJsonObject = Singleton.getIntance()
					.getSkillMap()
					.get(profession[pro] + card.getCard_skill());
			// "-1" clears the label; the lookup above is not read in that case.
			if (card.getCard_skill().equals("-1"))
				lBdLabel.setText("");
			else
				lBdLabel.setText(skillJsonObject.getString("name"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the strength-tab list from shared cards with ids 23 to 38, calling init on each and
	 * making a new adapter every time. It runs from strength() and again after a swallow.
	 */
	public void initCards2() {
		List<UserCardsData> userCardsData = Singleton.getIntance()
				.getUserCardsData();
		List<UserCardsData> tempCardsDatas = new ArrayList<UserCardsData>();
		for (UserCardsData data : userCardsData) {
			if (data.getCard_id() > 22 && data.getCard_id() < 39) {
				data.init();
				tempCardsDatas.add(data);
			}
		}
		sa2 = new CardListAdapter2(this);
		for (int i = 0; i < tempCardsDatas.size(); i++) {
			sa2.addItem(tempCardsDatas.get(i).getObj());
		}
		cardsListView2.clear();
		// With no matching cards the view stays cleared, no adapter is set and currentJson2 keeps
		// its old value.
		if (tempCardsDatas.size() > 0) {
			currentJson2 = tempCardsDatas.get(0).getObj();
			cardsListView2.setAdapter(sa2, 1);
			cardsListView2.setListViewSelectedIndex(Index2);
		}
	}

	/**
	 * Selection handler for the strength list; clicks do nothing here.
	 */
	ListView.ListViewSelectedIndex Index2 = new ListView.ListViewSelectedIndex() {
		public void click(int index) {
		}
	};

	/**
	 * Hero cards (id up to 22) in the shared list's order; it is a field initializer, so it exists
	 * before initCards runs. improveCard removes consumed copies from it.
	 */
	private List<UserCardsData> heroList = new ArrayList<UserCardsData>();

	/**
	 * Appends without clearing and runs once from the constructor. An empty heroList makes get(0)
	 * throw out of the constructor.
	 */
	public void initCards() {
		List<UserCardsData> userCardsData = Singleton.getIntance()
				.getUserCardsData();
		for (UserCardsData data : userCardsData) {
			if (data.getCard_id() <= 22)
				heroList.add(data);
		}
		currentCard = heroList.get(0);
		updateStrengh(currentCard);
	}

	/**
	 * Consumes the card with eat_id into currentCard. A card at level 120 or above gets a toast
	 * and no request.
	 */
	public void swallow(final int eat_id, final int exp) {
		if (currentCard.getCard_level()<120) {
			// The exp comes from the level of the card eaten, as its row shows it.
			int eatLevel = 0;
			// If no card has eat_id, eatLevel stays 0 and getEatExp(0) sets the gain.
			for (UserCardsData date : Singleton.getIntance().getUserCardsData())
				if (date.getId() == eat_id)
					eatLevel = date.getCard_level();
			final int eatExp = ToolUtils.getEatExp(eatLevel);
			GameManager.getIntance_2().startThread(new Runnable() {

				public void run() {
					try {
						currentCard.init();
						int id = currentCard.getId();
						JSONObject jo = new JSONObject();
						// Level and exp are computed here and sent to the server. For example, 300
						// current exp plus 120 gained sends exp 420 and the level getLevel(420, 1)
						// returns.
						int finalexp= eatExp+currentCard.getCard_exp(),level =ToolUtils.getLevel(finalexp, 1);
						jo.put("id", id);
						jo.put("eat_id", eat_id);
						jo.put("level",level );
						jo.put("exp",finalexp );
						JSONObject object1 = (JSONObject) GameManager.getIntance_2().controller
								.post("swallow", jo);
						if (object1.getInt("code") == 0) {
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									SkinFactory.getSkinFactory().playSound(
											LoadPubAssets.sound_kapaitunshi);
									Toast.makeText(
											Game.getIntance().upperStage,
											"操作成功").show();
									// The eaten card leaves the shared list, so the initCards2
									// call below rebuilds the strength list without it.
									UserCardsData tempdate = null;
									for (UserCardsData date : Singleton
											.getIntance().getUserCardsData()) {
										if (date.getId() == eat_id) {
											tempdate = date;
											break;
										}
									}
									if (tempdate != null)
										Singleton.getIntance().getUserCardsData()
												.remove(tempdate);
									currentCard
											.setCard_exp(finalexp);
									currentCard
											.setCard_level(level);
									updateStrengh(currentCard);
									currentItem.updateLevel(level);
									initCards2();
									// During tutorial step 12 the same request object gets a step
									// field and goes to updateTeach on another thread. isteach
									// becomes 13 on the render thread unless that post throws a
									// timeout.
									if(Singleton.getIntance().getUserData().getIsteach()==12){
										try {
											jo.put("step",12);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Game.getIntance().startThread(new Runnable() {
											public void run() {
												try {
													JSONObject object5 = (JSONObject) GameManager.getIntance_2().controller
															.post("updateTeach", jo);
													Gdx.app.postRunnable(new Runnable() {

														
														public void run() {
															Singleton.getIntance().getUserData().setIsteach(13);
														}
													});
													
												} catch (TimeroutException e) {
													e.printStackTrace();
												}
												
											}
										});
									}
									
								}
							});
						} else
							Toast.makeText(Game.getIntance().upperStage, "操作失败").show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else
			Toast.makeText(Game.getIntance().upperStage, "等级已经是满级了").show();
	}

	/**
	 * Title strip for the skill panel: a background image with a 0.6-scaled label offset 12 right
	 * and 1 down.
	 */
	private class ButtonTitle extends Group {
		Image imgbg = new Image(SkinFactory.getSkinFactory()
				.getDrawable("100"));
		Label label = new Label("11111", SkinFactory.getSkinFactory().getSkin(),
				"brown");

		public ButtonTitle(int x, int y, String name) {
			label.setFontScale(0.6f);
			label.setText(name);
			imgbg.setPosition(x, y);
			label.setPosition(x + 12, y - 1);
			addActor(imgbg);
			addActor(label);
		}
	}

	/**
	 * Three bars and three icons in rows 30 apart. The flag argument shadows the dialog's flag and
	 * only picks bar width: 100 for 0, 170 otherwise.
	 */
	public class ShowBasic extends Group {

		public ShowBasic(int x, int y, int flag) {
			Image i1 = new Image(SkinFactory.getSkinFactory().getDrawable(
					"126"));
			i1.setPosition(x, y + 63);
			Image i2 = new Image(SkinFactory.getSkinFactory().getDrawable(
					"126"));
			i2.setPosition(x, y + 33);
			Image i3 = new Image(SkinFactory.getSkinFactory().getDrawable(
					"126"));
			i3.setPosition(x, y + 3);
			if (flag == 0) {
				i1.setWidth(100);
				i2.setWidth(100);
				i3.setWidth(100);
			} else {
				i1.setWidth(170);
				i2.setWidth(170);
				i3.setWidth(170);
			}
			addActor(i1);
			addActor(i2);
			addActor(i3);

			Image ihp = new Image(

			SkinFactory.getSkinFactory().getDrawable("86"));
			ihp.setPosition(x, y + 60);
			addActor(ihp);

			Image idc = new Image(

			SkinFactory.getSkinFactory().getDrawable("88"));
			idc.setPosition(x, y + 30);
			addActor(idc);

			Image idf = new Image(

			SkinFactory.getSkinFactory().getDrawable("87"));
			idf.setPosition(x, y);
			addActor(idf);
		}
	}

	/**
	 * Rolls a skill first, then checks for more than 4 Hcoin before posting. On code 0 it shows
	 * the roll, deducts 5 locally and updates the balance label; any other code shows nothing.
	 */
	public ClickListener refresh = new SingleClickListener(true) {
		public void onClick(InputEvent event, float x, float y) {
			try {
				JSONObject jo = getSkillLevel();
				skillLevel = jo.getInt("skillLevel");
				whichskill = jo.getInt("whichSkill");
				int pro = currentCard.getCard_profession();
				String[] s = { "z", "f", "c", "s", "m" };
				// Profession 3 and whichskill 7 give "s7", used both as the skill map key and as
				// the icon's drawable name.
				final String skillshowString = s[pro] + whichskill;
				if (Singleton.getIntance().getUserData().getHcoin()>4) {
					GameManager.getIntance_2().startThread(new Runnable() {
						public void run() {
							try {
								JSONObject object3 = (JSONObject) GameManager.getIntance_2().controller
										.post("refresh", new JSONObject());
								if (object3.getInt("code") == 0) {
									Gdx.app.postRunnable(new Runnable() {
										public void run() {
											SkinFactory.getSkinFactory()
													.playSound(
															LoadPubAssets.sound_jinengshuaxin);
											switch (skillLevel) {
											case 0:
												lSkillLevel.setText("初级");
												break;
											case 1:
												lSkillLevel.setText("中级");
												break;
											case 2:
												lSkillLevel.setText("高级");
												break;
											case 3:
												lSkillLevel.setText("大师级");
												break;
											default:
												break;
											}
											JSONObject  skillObject= Singleton.getIntance().getSkillMap().get(skillshowString);
											String newString = null;
											try {
												// Each "&" in the description becomes the value of
												// the rolled level's field plus "%"; skillLevel 1
												// reads "lev2". If a field is missing, the text set
												// below is null.
												newString = skillObject.getString("desc").replaceAll("&",skillObject.getString("lev"+(skillLevel+1))+"%");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											
											lSkillIntroduce.setText(newString);
											imgshowSkill.setDrawable(SkinFactory.getSkinFactory().getDrawable(
													skillshowString));
											imgshowSkill.setVisible(true);
											Singleton.getIntance().getUserData().setHcoin(Singleton.getIntance().getUserData().getHcoin()-5);
											lneeddiamond.setText(Singleton.getIntance().getUserData().getHcoin()+"/5");
								 	 		try {
												lSkillLevelName.setText(skillObject.getString("name"));
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				} else
					Toast.makeText(Game.getIntance().upperStage, "钻石不足")
							.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sends the card id with the stored roll, only while the rolled icon is visible. On success
	 * the card's skill becomes the whichskill string, so updateSkill shows the learned name.
	 */
	public ClickListener learn = new SingleClickListener(true) {
		public void onClick(InputEvent event, float x, float y) {
			final JSONObject learnObject = new JSONObject();
			try {
				learnObject.put("id", currentCard.getId());
				learnObject.put("skillLevel", skillLevel);
				learnObject.put("whichskill", whichskill);
				if (imgshowSkill.isVisible()) {
					GameManager.getIntance_2().startThread(new Runnable() {
						public void run() {
							try {
								JSONObject object3 = (JSONObject) GameManager
										.getIntance_2().controller.post(
												"learnSkill", learnObject);
								try {
									if (object3.getInt("code") == 0) {
										Gdx.app.postRunnable(new Runnable() {
											public void run() {
												Toast.makeText(
														Game.getIntance().upperStage,
														"成功学习了技能").show();
												currentCard.setCard_skill(whichskill+"");
												updateSkill(currentCard);
											}
										});
									} else
										Toast.makeText(
												Game.getIntance().upperStage,
												"学习失败").show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} catch (TimeroutException e) {
								e.printStackTrace();
							}
						}
					});
				}

				else
					Toast.makeText(Game.getIntance().upperStage, "请刷新技能")
							.show();
			} catch (Exception e1) {
			}

		}
	};

	/**
	 * Returns a fresh roll: whichSkill uniform over 5 to 8, and skillLevel drawn from r in 0 to
	 * 99.
	 */
	public JSONObject getSkillLevel() {

		JSONObject object = new JSONObject();
		try {
			Random r1 = new Random();
			Random r2 = new Random();
			int skillLevel;
			int whichSkill = r1.nextInt(4);
			int r = r2.nextInt(100);
			// r 0 to 1 gives 3 (2%), 2 to 7 gives 2 (6%), 8 to 19 gives 1 (12%), and 20 to 99
			// gives 0 (80%).
			if (r < 2) {
				skillLevel = 3;
			} else if (r > 1 && r < 8)
				skillLevel = 2;
			else if (r > 7 && r < 20)
				skillLevel = 1;
			else
				skillLevel = 0;
			// Offset 5 maps 0 to 3 onto the suffixes 5 to 8 used by skill keys and icons.
			object.put("whichSkill", whichSkill + 5);
			object.put("skillLevel", skillLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * Empties brGroup and refills it for the clicked tab. Tabs 0 and 1 rebuild through bigRight,
	 * so flag is set before the call; tab 2 re-adds the two panels kept from the constructor.
	 */
	@Override
	public void changeTitleBarItem(Actor actor) {
		brGroup.clear();
		if (actor.equals(item0)) {
			flag = 0;
			brGroup.addActor(bigRight());
			updateStrengh(currentCard);
		}
		if (actor.equals(item1)) {
			flag = 1;
			brGroup.addActor(bigRight());
			updateImprove(currentCard);
		}
		if (actor.equals(item2)) {
			flag = 2;
			// These panels are reused rather than rebuilt, so a rolled skill stays shown after
			// leaving and returning to the tab.
			brGroup.addActor(middleGroup);
			brGroup.addActor(rightGroup);
			updateSkill(currentCard);
		}
	}

	@Override
	public void click(int index) {

	}

	/**
	 * Raises star by one, or at star 2 resets star to 0 and raises quality, paying coins (type 0)
	 * or diamonds (type 1). Checks run in order: quality-star limit, level, balance, then the
	 * second copy for coins at star 2. Each failure shows a toast.
	 */
	public void improveCard(final int star, final int quality, final int type) {
		try {
			currentCard.init();
			final JSONObject obj = new JSONObject();
			int id = currentCard.getId();
			final int card_id = currentCard.getCard_id();
			obj.put("id", id);
			obj.put("card_id", card_id);
			obj.put("star", star);
			obj.put("quality", currentCard.getCard_quality());
			// quality 3 at star 2 gives 6 and proceeds; quality 4 at star 2 gives 8 and stops.
			if (quality * star < 8) {
				if (currentCard.getCard_level() >= ToolUtils
						.needLevel(quality * 3 + star)) {

					if (type == 0) {
						// Strictly greater: a balance equal to the cost is refused.
						if (Singleton.getIntance().getUserData().getMcoin() > ToolUtils
								.needMcoin(quality * 3 + star)) {
							obj.put("consume",
									ToolUtils.needMcoin(quality * 3 + star));
							obj.put("type", 0);
							// At star 2 the coin path needs the second-copy portrait that
							// updateImprove shows only when another matching copy exists.
							if (star == 2) {
								if (imgPortrait.isVisible()) {
									GameManager.getIntance_2().startThread(
											new Runnable() {
												public void run() {
													try {
														JSONObject jo = (JSONObject) GameManager
																.getIntance_2().controller
																.post("improve",
																		obj);
														Gdx.app.postRunnable(new Runnable() {
															public void run() {
																try {
																	if (jo.getInt("code") == 0) {
																		SkinFactory
																				.getSkinFactory()
																				.playSound(
																						LoadPubAssets.sound_kapaishengxing);
																		Toast.makeText(
																				Game.getIntance().upperStage,
																				"操作成功")
																				.show();
																		if (type == 0) {
																			int mResult = Singleton
																					.getIntance()
																					.getUserData()
																					.getMcoin()
																					- ToolUtils
																							.needMcoin(quality
																									* 3
																									+ star);
																			Singleton
																					.getIntance()
																					.getUserData()
																					.setMcoin(
																							mResult);
																		} else {
																			int hResult = Singleton
																					.getIntance()
																					.getUserData()
																					.getHcoin()
																					- ToolUtils
																							.needHcoin(quality
																									* 3
																									+ star);
																			Singleton
																					.getIntance()
																					.getUserData()
																					.setMcoin(
																							hResult);
																		}
																		// At star 2 the card wraps to star 0 of the next
																		// quality, and the consumed copy is dropped locally.
																		if (currentCard
																				.getCard_star() >= 2) {
																			currentCard
																					.setCard_star(0);
																			currentCard
																					.setCard_quality(currentCard
																							.getCard_quality() + 1);
																			for (int i = 0; i < heroList
																					.size(); i++) {
																				UserCardsData data = heroList
																						.get(i);
																				// The reply's id2 names the copy consumed by the
																				// server; it is matched against each card's id.
																				if (data.id == jo
																						.getInt("id2")) {
																					Singleton
																							.getIntance()
																							.getUserCardsData()
																							.remove(data);
																					heroList.remove(data);
																					// Row names equal heroList indices, so index i finds
																					// the row of the removed copy.
																					leftCardsList
																							.removeActor(leftCardsList
																									.findActor(i
																											+ ""));
																					// The rows below move up one, so their names follow their new indices.
																					for (int j = i; j < heroList.size(); j++)
																						leftCardsList.findActor((j + 1) + "").setName(j + "");
																					break;
																				}
																			}
																		} else
																			currentCard
																					.setCard_star(currentCard
																							.getCard_star() + 1);
																		SkinFactory
																				.getSkinFactory()
																				.playSound(
																						LoadPubAssets.sound_kapaishengxing);
																		updateImprove(currentCard);
																	} else
																		Toast.makeText(
																				Game.getIntance().upperStage,
																				"操作失败")
																				.show();
																} catch (JSONException e) {
																	e.printStackTrace();
																}
															}
														});
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
								} else
									Toast.makeText(Game.getIntance().upperStage,
											"没有可以提供升级的卡牌").show();
							} else {
								GameManager.getIntance_2().startThread(
										new Runnable() {
											public void run() {
												try {
													JSONObject jo = (JSONObject) GameManager
															.getIntance_2().controller
															.post("improve", obj);
													Gdx.app.postRunnable(new Runnable() {
														public void run() {
															try {
																if (jo.getInt("code") == 0) {
																	SkinFactory
																			.getSkinFactory()
																			.playSound(
																					LoadPubAssets.sound_kapaishengxing);
																	Toast.makeText(
																			Game.getIntance().upperStage,
																			"操作成功")
																			.show();
																	if (type == 0) {
																		int mResult = Singleton
																				.getIntance()
																				.getUserData()
																				.getMcoin()
																				- ToolUtils
																						.needMcoin(quality
																								* 3
																								+ star);
																		Singleton
																				.getIntance()
																				.getUserData()
																				.setMcoin(
																						mResult);
																	} else {
																		int hResult = Singleton
																				.getIntance()
																				.getUserData()
																				.getHcoin()
																				- ToolUtils
																						.needHcoin(quality
																								* 3
																								+ star);
																		Singleton
																				.getIntance()
																				.getUserData()
																				.setMcoin(
																						hResult);
																	}
																	// Below star 2 only the star rises; a wrap here
																	// leaves heroList untouched.
																	if (currentCard
																			.getCard_star() < 2)
																		currentCard
																				.setCard_star(currentCard
																						.getCard_star() + 1);
																	else {
																		currentCard
																				.setCard_star(0);
																		currentCard
																				.setCard_quality(currentCard
																						.getCard_quality() + 1);
																	}
																	SkinFactory
																			.getSkinFactory()
																			.playSound(
																					LoadPubAssets.sound_kapaishengxing);
																	updateImprove(currentCard);
																} else
																	Toast.makeText(
																			Game.getIntance().upperStage,
																			"操作失败")
																			.show();
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
							}

						} else
							Toast.makeText(Game.getIntance().upperStage, "金币不够")
									.show();
					} else {
						// Strictly greater, as in the coin path.
						if (Singleton.getIntance().getUserData().getHcoin() > ToolUtils
								.needHcoin(quality * 3 + star)) {
							obj.put("consume",
									ToolUtils.needHcoin(quality * 3 + star));
							obj.put("type", 1);
							GameManager.getIntance_2().startThread(
									new Runnable() {
										public void run() {
											try {
												JSONObject jo = (JSONObject) GameManager
														.getIntance_2().controller
														.post("improve", obj);
												// This path reads the reply code on the worker
												// thread and posts only the success handling.
												if (jo.getInt("code") == 0) {
													Gdx.app.postRunnable(new Runnable() {
														public void run() {
															SkinFactory
																	.getSkinFactory()
																	.playSound(
																			LoadPubAssets.sound_kapaishengxing);
															Toast.makeText(
																	Game.getIntance().upperStage,
																	"操作成功")
																	.show();
															if (type == 0) {
																int mResult = Singleton
																		.getIntance()
																		.getUserData()
																		.getMcoin()
																		- ToolUtils
																				.needMcoin(quality
																						* 3
																						+ star);
																Singleton
																		.getIntance()
																		.getUserData()
																		.setMcoin(
																				mResult);
															} else {
																int hResult = Singleton
																		.getIntance()
																		.getUserData()
																		.getHcoin()
																		- ToolUtils
																				.needHcoin(quality
																						* 3
																						+ star);
																Singleton
																		.getIntance()
																		.getUserData()
																		.setHcoin(
																				hResult);
															}
															if (currentCard
																	.getCard_star() < 2)
																currentCard
																		.setCard_star(currentCard
																				.getCard_star() + 1);
															else {
																currentCard
																		.setCard_star(0);
																currentCard
																		.setCard_quality(currentCard
																				.getCard_quality() + 1);
																// The server deleted the copy used up (id2).
																for (int i = 0; i < heroList.size(); i++) {
																	UserCardsData data = heroList.get(i);
																	if (data.id == jo.optInt("id2")) {
																		Singleton.getIntance().getUserCardsData().remove(data);
																		heroList.remove(data);
																		leftCardsList.removeActor(leftCardsList.findActor(i + ""));
																		for (int j = i; j < heroList.size(); j++)
																			leftCardsList.findActor((j + 1) + "").setName(j + "");
																		break;
																	}
																}
															}
															updateImprove(currentCard);
														}
													});
												} else
													Toast.makeText(
															Game.getIntance().upperStage,
															"操作失败").show();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						} else
							Toast.makeText(Game.getIntance().upperStage, "钻石不足")
									.show();
					}

				} else
					Toast.makeText(Game.getIntance().upperStage, "等级不足").show();
			} else
				Toast.makeText(Game.getIntance().upperStage, "已经是最高品阶了，无需提升")
						.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * During tutorial step 12 a guide points at the first left-list row, named "0" by
	 * leftCardsList.
	 */
	@Override
	public Dialog show(final Stage stage) {
		Dialog show = super.show(stage);
		if(Singleton.getIntance().getUserData().getIsteach() == 12)
		new XinShouGroup(stage, listGroup.findActor("0"),
				XinShouGroup.Type.SCROLLPANE, this) {
			@Override
			public int getTag() {
				return 0;
			}
			@Override
			public boolean removeActor() {
				// When the first guide is removed and the tutorial is still at step 12, a second
				// guide points at the first row of the strength list.
				if(Singleton.getIntance().getUserData().getIsteach() == 12){
				new XinShouGroup(stage, cardsListView2.getGridLayout().getPane().findActor("0"),XinShouGroup.Type.SCROLLPANE, CardsOvenDialog.this){
					@Override
					public int getTag() {
						return 1;
					}
				};
				}
				return super.removeActor();
			}
		};
		return show;
	}
	
	/**
	 * Notifies the home screen after the dialog closes.
	 */
	@Override
	public void hide() {
		super.hide();
		hs.firstSet();
	}

	/**
	 * Vertical list of hero rows with a 10-pixel margin, in heroList order. Each row's click
	 * selects it and refreshes the visible tab.
	 */
	private LinearGroup leftCardsList() {
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setGravity(LinearGroup.TOP);
		group.setSize(260, 370);
		group.setMargin(10);
		for (int i = 0; i < heroList.size(); i++) {
			CardListItem cardListItem = new CardListItem(heroList.get(i));
			// The first row starts selected to match currentCard, which initCards set to
			// heroList.get(0).
			if (i == 0) {
				cardListItem.setClick();
				currentItem = cardListItem;
			}
			cardListItem.addListener(new SingleClickListener() {
				public void onClick(InputEvent event, float x, float y) {
					// The listener's own actor is the clicked row, so no index lookup is needed.
					CardListItem cli = (CardListItem) event.getListenerActor();
					if (currentItem != null)
						currentItem.setNoClick();
					currentItem = cli;
					currentCard = cli.getData();
					cli.setClick();
					if(flag==0){
						updateStrengh(currentCard);
					}
					if (flag == 1) {
						updateImprove(currentCard);
					}
					// Clearing the rolled skill hides imgshowSkill, so learn asks for a new
					// refresh for the newly chosen card.
					if (flag == 2) {
						updateSkill(currentCard);
						lSkillLevel.setText("");
						lSkillIntroduce.setText("");
						imgshowSkill.setVisible(false);
						lSkillLevelName.setText("");
					}
				}
			});
			// Index names are what show() and improveCard pass to findActor.
			cardListItem.setName(i + "");
			group.addActor(cardListItem);
		}
		return group;
	}

}
