/*
 * Shows one deployed-card slot as an 83×112 vertical group: a head area above a level bar. The
 * head area holds either an empty background or the card's framed portrait. The constructor
 * converts the slot position with ToolUtils.ZhenTOCardPosition, writes the result into the data,
 * and then hands the visible state to updateChuZhanInfo. updateChuZhanInfo can be called again to
 * swap the card shown. setSelected starts or stops a looping fade that highlights the slot.
 */
package org.evdevel.hdlm.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.utils.ToolUtils;

/**
 * 可以战斗卡牌
 * 
 */
public class ChuZhanGroup extends LinearGroup {
	private UserCardsData data;
	private Drawable bgDrawable;
	private LinearGroup headGroup;
	private Group headImage;
	private Label lvLabel;
	private boolean isSelected;

	private SkinFactory skinFactory = SkinFactory.getSkinFactory();

	/**
	 * Created once here; setSelected replaces it with a fresh action each time the slot is
	 * selected.
	 */
	RepeatAction shanShuoAction = shanShuoAction();

	public ChuZhanGroup(UserCardsData data, int position) {
		super(VERTICAL);
		this.data = data;
		boolean hasCard = false;
		setBackground(skinFactory.getDrawable("83"));
		setSize(83f, 112f);

		bgDrawable = SkinFactory.getSkinFactory().getDrawable("85");
		headGroup = new LinearGroup(LinearGroup.VERTICAL);
		headGroup.setSize(71f, 76f);
		headGroup.setBackground(bgDrawable);
		headImage = getHeadImage(data);

		int card_position = ToolUtils.ZhenTOCardPosition(position);
		// Writes the converted position into the caller's data object, so the caller sees the
		// change.
		data.card_position = card_position;

		LinearGroup lvGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		lvGroup.setBackground(skinFactory.getDrawable("84"));
		lvGroup.setSize(61f, 20f);

		lvLabel = new Label("lv " + data.getCard_level(), skinFactory.getSkin(),
				"white");
		lvLabel.setFontScale(0.8f);
		lvLabel.setSize(50f, 20f);
		lvLabel.setAlignment(Align.left);

		if (!hasCard)
			lvLabel.setText("");

		lvGroup.addActor(lvLabel);

		addActor(headGroup);
		addActor(lvGroup);
		
		// Sets the head and the level text from the data, which overwrites the label text set
		// earlier in the constructor.
		updateChuZhanInfo(data);
	}

	// 返回一个头像加边框的group
	private Group getHeadImage(UserCardsData data) {
		// The frame key is quality + 152. The portrait is 15 px smaller than the frame in each
		// direction and is centered: an 80×80 frame gets a 65×65 portrait at (7.5, 7.5). The
		// portrait is added first so the frame draws over it.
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

	public void updateChuZhanInfo(UserCardsData data) {
		this.data = data;
		// A card id of 0 means the slot is empty. The background returns and any portrait is
		// removed.
		if (data.getCard_id() == 0) {   //如果没有的话就显示的是背景图片
			new UserCardsData();
			bgDrawable = SkinFactory.getSkinFactory().getDrawable("85");
			headGroup.setBackground(bgDrawable);
			headGroup.removeActor(headImage);
			lvLabel.setText(" ");
		} else {
			bgDrawable = null;

			headGroup.setBackground(bgDrawable);

			// The old portrait is removed before a new one is built, so repeated updates do not
			// stack portraits.
			headGroup.removeActor(headImage);
			headImage = getHeadImage(data);
			headGroup.addActor(headImage);
			lvLabel.setText("lv " + data.getCard_level());
		}
	}

	public UserCardsData getData() {
		return data;
	}

	public void setData(UserCardsData data) {
		this.data = data;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (isSelected) {
			// A new forever action is added on every selection. Deselecting calls finish on the
			// current one so that it stops repeating.
			shanShuoAction = shanShuoAction();
			addAction(shanShuoAction);
			shanShuoAction.restart();
		} else {
			if (shanShuoAction != null) {
				shanShuoAction.finish();
			}
		}
	}

	/**
	 * Fades alpha to 0.5 over 0.6 s and back to 1 over 0.6 s, repeating forever as a 1.2 s pulse.
	 */
	private RepeatAction shanShuoAction() {
		return Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.6f),
				Actions.alpha(1f, 0.6f)));
	}
}
