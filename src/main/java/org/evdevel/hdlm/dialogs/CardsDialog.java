/*
 * Shows the player's cards whose card id is at most 22 in a list, shows the stats of the selected
 * card, and lets the player split that card into badges. The constructor builds a list panel, a
 * stats panel and an info panel, wires the split button, then calls initCards, which fills the
 * list and selects the first card. Taps on the list arrive through click, which changes
 * currentCard and redraws the panels. A confirmed split sends a CardDivide request on a background
 * thread. On success, a runnable on the render thread removes the card from the shared card list,
 * adds badges and rebuilds the list.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.adapter.CardListAdapter1;
import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.CardData;
import org.evdevel.hdlm.datas.Skill1;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.drawables.CardEntity;
import org.evdevel.hdlm.drawables.OffenseRange;
import org.evdevel.hdlm.drawables.StarShow;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;
import org.evdevel.hdlm.utils.UpdateDailyProcess;

/**
 * 卡牌分解
 * */
public class CardsDialog extends BaseUIDialog implements ListView.ListViewSelectedIndex{
	/**
	 * Holds exactly the cards added to the adapter, in the same order, so a ListView index from
	 * click maps straight to an entry here; each initCards call rebuilds it.
	 */
	private List<UserCardsData> heroList = new ArrayList<UserCardsData>();

	ListView cardsListView;

	CardEntity cEntity;
	Label lNameLabel,lPtLabel,lZd,lBdLabel,lHp,lDf,lDc;
	Label lProfession,lProSpecial,lCommand,lNeedLead,lNeedExp,lInformation;
	StarShow ssShow;
	OffenseRange or;

	/**
	 * The card whose details are shown and which the split button acts on; null when no card
	 * passes the filter in initCards.
	 */
	UserCardsData currentCard;

	JSONArray curArray;
	public CardsDialog() {
		super(SkinFactory.getSkinFactory().getDrawable("114"));
		// The three panels must be built before initCards runs at the end, because it fills
		// cardsListView and the labels these builders create.
		Group listGroup = leftGroup();
		listGroup.setPosition(65, 60);
		addActor(listGroup);

		Group middleGroup = middleGroup();
		middleGroup.setPosition(385, 60);
		addActor(middleGroup);

		Group rightGroup = rightgGroup();
		rightGroup.setPosition(640, 60);
		addActor(rightGroup);

		Label labelshow = new Label("将卡牌分解会获得一定数量的同等级徽章",SkinFactory.getSkinFactory().getSkin(),"brown");
		TextImageButton tiButton = new TextImageButton(SkinFactory.getSkinFactory().getDrawable("115",TextureRegion.class), SkinFactory.getSkinFactory().getSkin(),"small");
		tiButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// With no selection the button does nothing, and no confirm dialog opens.
				if(currentCard == null) return;
				MessageDialog md = MessageDialog.make("确定", "取消","分解后,卡牌将会销毁，并获得一定徽章，是否确认分解?");
				// Only the dialog's left button starts the split; the other button just closes it.
				md.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						// A card can be split only if its position is below 1, meaning it is not a
						// deployed card, and its quality is below 4. Each failed check shows its
						// own toast.
						// The card is kept, so a selection made while the request is pending does
						// not change which card is split.
						final UserCardsData card = currentCard;
						if(card.getCard_position() <1){
							if(card.getCard_quality() <4){
								// The request runs through GameManager's startThread, so the call
								// to controller.post does not run on the thread that draws the UI.
								GameManager.getIntance_2().startThread(new Runnable() {

									@Override
									public void run() {
										JSONObject j = new JSONObject();
										try {
											j.put("id", card.getId());
											// The shared card list is read here but changed only
											// inside the runnable posted below.
											final List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
											j.put("quality", card.getCard_quality());
											JSONObject json = (JSONObject) GameManager.getIntance_2().controller.post("CardDivide", j);

											// Any other code, or an exception from the request or
											// the JSON reads, leaves the card list and badge
											// counts unchanged; exceptions are only printed.
											if(json.getInt("code") == 0){
												// postRunnable moves the changes to state and actors
												// onto the libGDX render thread, where scene2d
												// actors are meant to be changed.
												Gdx.app.postRunnable(new Runnable() {

													@Override
													public void run() {
														SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_kapaifenjie);
														// Removes the first entry with the split card's id.
														// The break right after remove stops the for-each
														// loop before it steps again over the changed list,
														// which would throw ConcurrentModificationException.
														for(UserCardsData data : userCardsData){
															if(data.id == card.getId()){
																userCardsData.remove(data);
																break;
															}
														}
														// Reward by quality: 0 adds 5 to huizhang_0, 1 adds
														// 10 to huizhang_1, 2 adds 20 to huizhang_2 and 3
														// adds 100 to huizhang_3. Qualities 1 to 3 also call
														// UpdateDailyProcess.update with 3, 4 or 5 and the
														// same amount. Quality 4 and above is stopped by the
														// check before the request.
														switch (card.getCard_quality()) {
														case 0:
															Singleton.getIntance().getUserData().setHuizhang_0(Singleton.getIntance().getUserData().getHuizhang_0()+5);
															break;
														case 1:
															UpdateDailyProcess.update(3, 10);
															Singleton.getIntance().getUserData().setHuizhang_1(Singleton.getIntance().getUserData().getHuizhang_1()+10);
															break;
														case 2:
															UpdateDailyProcess.update(4, 20);
															Singleton.getIntance().getUserData().setHuizhang_2(Singleton.getIntance().getUserData().getHuizhang_2()+20);
															break;
														case 3:
															Singleton.getIntance().getUserData().setHuizhang_3(Singleton.getIntance().getUserData().getHuizhang_3()+100);
															UpdateDailyProcess.update(5, 100);
															break;
														}

														// Clearing and calling initCards rebuilds the list
														// from the shared list, so the split card disappears
														// and the selection moves back to the first
														// remaining card.
														cardsListView.clear();
														initCards();
													}
												});

											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}else{
								Toast.makeText(Game.getIntance().upperStage, "此等级别的卡不能分解").show();
							}
						}else{
							Toast.makeText(Game.getIntance().upperStage, "出战卡牌不能分解").show();
						}

					}
				});
				md.show(getStage());
			}
		});
		labelshow.setPosition(420, 420);
		labelshow.setFontScale(0.8f);
		addActor(labelshow);
		tiButton.setPosition(780, 410);
		addActor(tiButton);
		initCards();
	}
	/**
	 * Left panel: a nine-patch background of 290 by 400 with the card list inset by 10 on each
	 * side.
	 */
	public Group leftGroup(){
		Group leftGroup = new Group();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("89",TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 20, 20, 20, 20));
		imgbg.setSize(290, 400);
		leftGroup.setSize(300, 410);
		leftGroup.addActor(imgbg);


		cardsListView = new ListView(270, 380, "default");
		cardsListView.setPosition(10, 10);
		// Registers this dialog as the selection callback, so taps on a row reach click.
		cardsListView.setListViewSelectedIndex(this);
		leftGroup.addActor(cardsListView);
		return leftGroup;
	}

	public Group middleGroup(){
		Group middleGroup = new Group();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("99",TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 10, 10, 10, 10));
		imgbg.setSize(240, 350);
		middleGroup.setSize(250, 350);
		middleGroup.addActor(imgbg);

		lNameLabel = new Label("James",SkinFactory.getSkinFactory().getSkin(),"white");
		lNameLabel.setFontScale(0.8f);
		lNameLabel.setPosition(25, 310);
		middleGroup.addActor(lNameLabel);

		// Starts with fixed values; updateInfomation redraws it through updateData for each
		// selected card.
		cEntity = new CardEntity(10, 180, 0, 1, 3,0);
		middleGroup.addActor(cEntity);

		Image imgbg1 = new Image(SkinFactory.getSkinFactory().getDrawable("116"));
		imgbg1.setPosition(140, 250);
		middleGroup.addActor(imgbg1);

		// Each stat row stacks an icon at x 120, a background at x 140 and a yellow value label at
		// x 170. The rows are 30 apart, from y 250 down to y 190.
		Image imgHp  = new Image(SkinFactory.getSkinFactory().getDrawable("86"));
		imgHp.setPosition(120, 250);
		middleGroup.addActor(imgHp);

		lHp = new Label("9999",SkinFactory.getSkinFactory().getSkin(),"yellow");
		lHp.setPosition(170, 250);
		lHp.setFontScale(0.6f);
		middleGroup.addActor(lHp);

		Image imgbg2 = new Image(SkinFactory.getSkinFactory().getDrawable("116"));
		imgbg2.setPosition(140, 220);
		middleGroup.addActor(imgbg2);

		Image imgDc  = new Image(SkinFactory.getSkinFactory().getDrawable("88"));
		imgDc.setPosition(120, 220);
		middleGroup.addActor(imgDc);

		lDf = new Label("9999",SkinFactory.getSkinFactory().getSkin(),"yellow");
		lDf.setPosition(170, 220);
		lDf.setFontScale(0.6f);
		middleGroup.addActor(lDf);

		Image imgbg3 = new Image(SkinFactory.getSkinFactory().getDrawable("116"));
		imgbg3.setPosition(140, 190);
		middleGroup.addActor(imgbg3);

		Image imgDf = new Image(SkinFactory.getSkinFactory().getDrawable("87"));
		imgDf.setPosition(120, 190);
		lDc = new Label("9999",SkinFactory.getSkinFactory().getSkin(),"yellow");
		lDc.setPosition(170, 190);
		lDc.setFontScale(0.6f);
		middleGroup.addActor(lDc);
		middleGroup.addActor(imgDf);

		ButtonTitle bt1 = new ButtonTitle(30, 150, "攻击方式");
		middleGroup.addActor(bt1);

		ButtonTitle bt2 = new ButtonTitle(30, 120, "普通技能");
		middleGroup.addActor(bt2);

		ButtonTitle bt3 = new ButtonTitle(30, 90, "攻击范围");
		middleGroup.addActor(bt3);

		ButtonTitle bt4 = new ButtonTitle(30, 5, "特殊技能");
		middleGroup.addActor(bt4);

		// Reset for each selection through or.change with the profession and skill number.
		or = new OffenseRange(9);
		or.setPosition(120, 40);
		middleGroup.addActor(or);

		// These texts are placeholders that updateInfomation replaces once a card is selected.
		lPtLabel = new Label("攻击方式",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lPtLabel.setPosition(150, 150);
		lPtLabel.setFontScale(0.6f);
		middleGroup.addActor(lPtLabel);

		lZd = new Label("普通技能",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lZd.setPosition(150, 120);
		lZd.setFontScale(0.6f);
		middleGroup.addActor(lZd);

		lBdLabel = new Label("特殊技能",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lBdLabel.setPosition(150, 5);
		lBdLabel.setFontScale(0.6f);
		middleGroup.addActor(lBdLabel);
		return middleGroup;
	}

	public Group rightgGroup(){
		Group rightGroup = new Group();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("98",TextureRegion.class);
		Image imgbg = new Image(new NinePatch(tr, 10, 10, 10, 10));
		imgbg.setSize(240, 350);
		rightGroup.setSize(250, 350);
		rightGroup.addActor(imgbg);

		TextureRegion tr2 = SkinFactory.getSkinFactory().getDrawable("117",TextureRegion.class);
		Image imgbg2 = new Image(new NinePatch(tr2, 10, 10, 10, 10));
		imgbg2.setSize(230, 120);
		imgbg2.setPosition(5, 5);
		rightGroup.addActor(imgbg2);

		Label label1 =  new Label("职业",SkinFactory.getSkinFactory().getSkin(),"brown");
		label1.setPosition(20, 300);
		label1.setFontScale(0.7f);
		rightGroup.addActor(label1);

		lProfession = new Label("职业1",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lProfession.setPosition(120, 300);
		lProfession.setFontScale(0.6f);
		rightGroup.addActor(lProfession);

		Label label2 =  new Label("职业特点",SkinFactory.getSkinFactory().getSkin(),"brown");
		label2.setPosition(10, 265);
		label2.setFontScale(0.7f);
		rightGroup.addActor(label2);

		lProSpecial = new Label("职业特点1",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lProSpecial.setPosition(120, 265);
		lProSpecial.setFontScale(0.6f);
		rightGroup.addActor(lProSpecial);

		Label label3 =  new Label("推荐占位",SkinFactory.getSkinFactory().getSkin(),"brown");
		label3.setPosition(10, 230);
		label3.setFontScale(0.7f);
		rightGroup.addActor(label3);

		lCommand= new Label("推荐占位1",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lCommand.setPosition(120, 230);
		lCommand.setFontScale(0.6f);
		rightGroup.addActor(lCommand);

		Label label4 =  new Label("当前品阶",SkinFactory.getSkinFactory().getSkin(),"brown");
		label4.setPosition(10, 195);
		label4.setFontScale(0.7f);
		rightGroup.addActor(label4);

		// Redrawn with the card's quality and star count in updateInfomation.
		ssShow = new StarShow(0, 1);
		ssShow.setPosition(120, 195);
		rightGroup.addActor(ssShow);

		Label label5 =  new Label("需要领导力",SkinFactory.getSkinFactory().getSkin(),"brown");
		label5.setPosition(10, 160);
		label5.setFontScale(0.7f);
		rightGroup.addActor(label5);

		lNeedLead= new Label("需要领导力1",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lNeedLead.setPosition(120, 160);
		lNeedLead.setFontScale(0.6f);
		rightGroup.addActor(lNeedLead);

		Label label6 =  new Label("升级所需经验",SkinFactory.getSkinFactory().getSkin(),"brown");
		label6.setPosition(10, 125);
		label6.setFontScale(0.7f);
		rightGroup.addActor(label6);

		lNeedExp= new Label("10000000",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lNeedExp.setPosition(120, 125);
		lNeedExp.setFontScale(0.6f);
		rightGroup.addActor(lNeedExp);

		// Wraps the card description within its set width of 350.
		lInformation = new Label("1000sdfsd",SkinFactory.getSkinFactory().getSkin(),"sky-blue");
		lInformation.setSize(350,120);
		lInformation.setPosition(10,15);
		lInformation.setFontScale(0.6f);
		lInformation.setWrap(true);
		rightGroup.addActor(lInformation);
		return rightGroup;
	}

	/**
	 * Builds a new adapter and refills heroList from the shared card list, keeping both in the
	 * same order.
	 */
	public void initCards(){
		heroList.clear();
		CardListAdapter1 sa = new CardListAdapter1();
		List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
		for (UserCardsData data : userCardsData) {
			// Cards with an id above 22 stay in the shared list but cannot be listed, selected or
			// split here.
			if(data.getCard_id()<=22){
				heroList.add(data);
				sa.addItem(data);
			}
		}
		// The first listed card becomes the selection; with none there is no selection and the
		// split button does nothing.
		currentCard = heroList.isEmpty() ? null : heroList.get(0);
		cardsListView.setAdapter(sa, 1);
		if(currentCard != null)
			updateInfomation(currentCard);
	}

	/**
	 * Calls init on the card, then fills every label, the card picture, the stars and the attack
	 * range from the card and from the card and skill maps.
	 */
	public void updateInfomation(UserCardsData obj){
		try {
			obj.init();
			int role = obj.getCard_id();
			// Four parallel arrays indexed by profession 0 to 4. A profession outside that range
			// throws, and the catch below leaves the panels partly updated.
			String[] zy = { "战士", "法师", "刺客", "射手", "牧师" };
			String[] zytd = { "血厚并且防御高", "大范围魔法伤害", "强力的单体攻击", "精确的物理打击", "队伍的后勤补给" };
			String[] wz = { "前排", "后排", "前排", "中间", "后排" };
			String[] profession = {"z","f","c","s","m"};

			int quality = obj.getCard_quality();
			int star = obj.getCard_star();
			int pro = obj.getCard_profession();

			// Static card data is looked up by the card id as a string, and its skill id is the
			// key into the skill map.
			CardData cardData = Tools.getObjectByMap(Singleton.getIntance().getCardsMap().get(role+""), CardData.class);

			String skillId = cardData.getSkill();
			Skill1 skill1 = Tools.getObjectByMap(Singleton.getIntance().getSkillMap().get(skillId), Skill1.class);

			lNameLabel.setText(obj.getName()+"");

			lHp.setText((int)obj.getCard_hp()+"");
			// Professions 1 and 4 show magic, and the others show attack; the next row shows
			// defense. All values are cut to whole numbers.
			if(pro == 1  || pro ==4){
				lDf.setText((int)obj.getCard_magic()+"");
			}else{
				lDf.setText((int)obj.getCard_atk()+"");
			}
			lDc.setText((int)obj.getCard_def()+"");

			// Profession 4 is labelled as healing, and professions 0 to 3 as attack.
			if(pro < 4){
				lPtLabel.setText("攻击");
			}else{
				lPtLabel.setText("治疗");
			}

			lZd.setText(skill1.getName());
			// Reads the skill id after its first character as a number, so an id "a7" gives 7;
			// or.change uses it.
			int i = Integer.parseInt(skill1.getId().substring(1));

			// The special skill key is the profession letter plus card_skill, so profession 2 with
			// skill "3" gives "c3". The value "-1" means no special skill, and the label is
			// blanked.
			JSONObject skillJsonObject = Singleton.getIntance().getSkillMap().get(profession[pro]+ obj.getCard_skill());
			if(obj.getCard_skill().equals("-1")){
				lBdLabel.setText("");
			}else{
				lBdLabel.setText(skillJsonObject.getString("name"));
			}
			lProfession.setText(zy[pro]);
			lProSpecial.setText(zytd[pro]);
			lCommand.setText(wz[pro]);
			lNeedLead.setText(obj.getLingdaoli()+"");

			// Shows the experience still needed. With getExpLong 100, getlastExp 250 and card exp
			// 300, exp2 is 50 and the label shows 50.
			int exp1 = ToolUtils.getExpLong(obj.getCard_level());
			int exp2 = obj.getCard_exp() - ToolUtils.getlastExp(obj.getCard_level());
			lNeedExp.setText((exp1 - exp2)+"");
			
			lInformation.setText(obj.getCard().getDesc());
			cEntity.updateData(quality, role , star ,pro);
			ssShow.update(quality, star);
			or.change(pro, i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assumes the ListView index matches heroList order, which initCards keeps by adding each card
	 * to both in the same loop.
	 */
	@Override
	public void click(int index) {
		currentCard = heroList.get(index);
		updateInfomation(currentCard);
	}


	/**
	 * A section heading with its background at (x, y) and its label 10 to the right. The group
	 * itself is not moved, so x and y are taken relative to the panel it is added to.
	 */
	private class ButtonTitle extends Group{
		Image imgbg = new Image(SkinFactory.getSkinFactory().getDrawable("100"));
		Label label = new Label("11111",SkinFactory.getSkinFactory().getSkin(),"brown");

		public ButtonTitle(int x, int y, String name) {
			label.setFontScale(0.6f);
			label.setText(name);

			imgbg.setPosition(x, y);
			label.setPosition(x+10, y);

			addActor(imgbg);
			addActor(label);
		}

	}
}
