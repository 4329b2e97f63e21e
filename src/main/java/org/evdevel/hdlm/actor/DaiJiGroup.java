/*
 * Builds a 355×76 horizontal row for one reserve card in a single pass in the constructor. The row
 * holds a framed portrait, a column with stars, name and level, and a two-by-two table of stats.
 * The background is the region "65" wrapped in a nine-patch with 10 px borders, so it stretches to
 * the row size without distorting its edges. The index is only stored for callers to read back.
 * setSelected adds and stops a looping 0.5–1 alpha pulse, as ChuZhanGroup does.
 */
package org.evdevel.hdlm.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.datas.UserCardsData;

/**
 * 组装备用卡牌
 * 
 */
public class DaiJiGroup extends LinearGroup {
	private UserCardsData data;
	private int index;
	private boolean isSelected;
	private SkinFactory skinFactory = SkinFactory.getSkinFactory();
	/**
	 * Icon keys for the stat slots. getCardAttribute passes indices 0–3 for hp, defense, attack
	 * and leadership, in that order.
	 */
	private int[] attributeImage = { 86, 87, 88, 231 };

	RepeatAction shanShuoAction = shanShuoAction();

	public DaiJiGroup(UserCardsData data, int index) {
		super(HORIZONTAL);
		this.data = data;
		this.index = index;
		setBackground(new NinePatchDrawable(new NinePatch(skinFactory.getDrawable("65", TextureRegion.class),
				10, 10, 10, 10)));
		
		setSize(355, 76f);
		Group headImage = getHeadImage(data);
		Table starGroup = getStarGroup(data);
		Table cardAttribute = getCardAttribute(data);

		addActor(headImage);
		addActor(starGroup);
		addActor(cardAttribute);
	}

	private Table getCardAttribute(UserCardsData data) {
		int atk1;
		// Professions 1 and 4 show card_magic and all others show card_atk. The int cast drops the
		// fraction, so 123.9 shows as 123.
		if (data.getCard_profession() != 1
				&& data.getCard_profession() != 4)
			atk1 = (int) data.card_atk; // 物攻
		else
			atk1 = (int) data.card_magic; // 法攻

		Table group = new Table();

		LinearGroup hp = getAttributeItem((int) data.card_hp, 0);
		LinearGroup def = getAttributeItem((int) data.card_def, 1);
		LinearGroup atk = getAttributeItem(atk1, 2);
		LinearGroup lingdaoli = getAttributeItem(data.lingdaoli, 3);

		// The stats are arranged as hp and defense on the first row, then attack and leadership on
		// the second.
		group.add(hp);
		group.add(def);
		group.row();
		group.add(atk);
		group.add(lingdaoli);

		// Layout and pack size the table to its cells before the row positions it.
		group.layout();
		group.pack();
		return group;
	}

	// 属性数值
	private LinearGroup getAttributeItem(int attribute, int index) {
		LinearGroup group = new LinearGroup(LinearGroup.HORIZONTAL);
		group.setSize(85, 36);
		// The index must be 0–3, or the array access throws ArrayIndexOutOfBoundsException.
		group.addActor(new Image(skinFactory.getDrawable(attributeImage[index]
				+ "")));
		Label attributeLabel = new Label(attribute+"", skinFactory.getSkin(), "white");
		attributeLabel.setSize(50f, 36f);
		// Only the horizontal font scale is reduced, which narrows the numbers without shortening
		// them.
		attributeLabel.setFontScaleX(0.7f);
		attributeLabel.setAlignment(Align.center | Align.left);
		group.addActor(attributeLabel);
		return group;
	}

	// 返回一个含有星级和等级的group
	private Table getStarGroup(UserCardsData data) {
		Table group = new Table(100f, 74f);
		LinearGroup starGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		// The method draws star+1 colored stars followed by 2−star gray "108" stars, which is
		// three in total for star 0–2. Star 1, for example, gives two colored stars and one gray.
		int bold = data.getCard_star();
		int card_quality = data.getCard_quality();
		int other = 2 - data.getCard_star();
		String starName = "";
		// The quality-to-star mapping (0→111, 1→113, 2→109, 3→112, 4→110) is the same as in
		// CardOvenItem.updateStar.
		switch (card_quality) {
		case 0:
			starName = 111 + "";
			break;

		case 1:
			starName = 113 + "";
			break;
		case 2:
			starName = 109 + "";
			break;
		case 3:
			starName = 112 + "";
			break;
		case 4:
			starName = 110 + "";
			break;
		}

		for (int i = 0; i < bold + 1; i++) {
			starGroup.addActor(new Image(skinFactory.getDrawable(starName)));
		}

		for (int i = 0; i < other; i++) {
			starGroup.addActor(new Image(skinFactory.getDrawable(108 + "")));
		}

		// The name comes from the card object attached to the data, not from a JSON map lookup.
		Label cardName = new Label(data.card.getName(), skinFactory.getSkin(),
				"white");

		LinearGroup lvGroup = new LinearGroup(LinearGroup.HORIZONTAL);

		Image lvImage = new Image(skinFactory.getDrawable(106 + ""));
		Label lvLabel = new Label(data.getCard_level() + "",
				skinFactory.getSkin(), "white");
		lvLabel.setFontScale(0.8f);
		lvLabel.layout();

		lvGroup.addActor(lvImage);
		lvGroup.addActor(lvLabel);
		lvGroup.setSize(70f, 20f);

		group.add(starGroup).row().padTop(-15f);
		group.add(cardName).row().padTop(3f);
		group.add(lvGroup);
		return group;
	}

	// 返回一个头像加边框的group
	private Group getHeadImage(UserCardsData data) {
		// The framed portrait is built as in ChuZhanGroup: the frame key is quality + 152, the
		// portrait is 15 px smaller and centered, and the frame sits on top.
		Group group = new Group();
		int card_quality = data.getCard_quality();
		int card_id = data.getCard_id();

		Image frame = new Image(skinFactory.getDrawable((card_quality + 152)
				+ ""));

		Image head = new Image(skinFactory
				.getDrawable(card_id + "t"));
		head.setSize(frame.getWidth() - 15, frame.getHeight() - 15);
		head.setPosition((frame.getWidth() - head.getWidth()) / 2,
				(frame.getHeight() - head.getHeight()) / 2);
		group.setSize(frame.getWidth(), frame.getHeight());

		group.addActor(head);
		group.addActor(frame);
		return group;
	}

	public UserCardsData getData() {
		return data;
	}

	public void setData(UserCardsData data) {
		this.data = data;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (isSelected) {
			shanShuoAction = shanShuoAction();
			// Each selection adds a new forever pulse. Deselecting finishes only the most recent
			// one.
			addAction(shanShuoAction);
			shanShuoAction.restart();
		} else {
			if (shanShuoAction != null) {
				shanShuoAction.finish();
			}
		}
	}

	private RepeatAction shanShuoAction() {
		return Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.6f),
				Actions.alpha(1f, 0.6f)));
	}
}
