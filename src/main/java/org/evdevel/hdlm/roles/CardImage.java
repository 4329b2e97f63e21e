/*
 * Builds a card picture from UserCardsData by stacking four skin images: a quality background, the
 * role portrait, a quality frame and a profession badge. The group takes the frame's size, and the
 * background and portrait are centred in it.
 */
package org.evdevel.hdlm.roles;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.datas.UserCardsData;

public class CardImage extends Group {
	// 角色属性
	public UserCardsData roleData;
	private float maxHp, curHp, lastHp;
	// 角色的身体
	public Image roleImage;
	// 职业图片
	public Image professionImage;
	public Image bg,frame;
	public CardImage(final UserCardsData roleData) {
		this.roleData = roleData;
		int card_quality = roleData.getCard_quality();
		int card_profession  = roleData.card_profession;
		int card_id = roleData.card_id;
		// Drawable names are offset integers turned into strings, e.g. card_quality 3 gives
		// background "150" and frame "140".
		bg = new Image(SkinFactory.getSkinFactory().getDrawable((card_quality+147)+""));
		frame = new Image(SkinFactory.getSkinFactory().getDrawable((card_quality+137)+""));
		professionImage = new Image(SkinFactory.getSkinFactory().getDrawable((card_profession+142)+""));
		// The portrait drawable name is the card id followed by "s", e.g. id 12 gives "12s".
		roleImage = new Image(SkinFactory.getSkinFactory().getDrawable(card_id+"s"));
		//设定大小
		setSize(frame.getWidth(), frame.getHeight());
		//设定身体坐标
		bg.setPosition((getWidth()-bg.getWidth())/2, (getHeight()-bg.getHeight())/2);
		roleImage.setPosition((getWidth()-roleImage.getWidth())/2, (getHeight()-roleImage.getHeight())/2);
		professionImage.setPosition(getWidth()-professionImage.getWidth(),0);
		//添加身体
		addActor(bg);
		addActor(roleImage);
		addActor(frame);
		addActor(professionImage);
		
	}

	public void updataHP(float curHp,float maxHp){
		this.curHp = curHp;
		this.maxHp = maxHp;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	

}
