/*
 * A bag slot: a grey frame (skin key "5") holding an optional item picture and an optional count
 * label. The constructors differ in how the picture and count are chosen. The three that build a
 * slot call initialize, which enables touch and adds a listener, and then disable touch again for
 * an empty slot. minus uses up one unit, and at the last unit setEquit hides the picture and
 * blocks touch. setClick and setNonClick swap the picture between the goodid+"b" and goodid+"s"
 * images.
 */
package org.evdevel.hdlm.drawables;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.utils.Singleton;

/**
 * 所有道具的模板物品
 * 
 */
public class BagItem extends Division {
	Division bgDivision;
	Division goodDivision;// 道具内容图片
	 
	private SingleClickListener clickListener;
	boolean  isChecked;
	boolean isDisabled ; 
	public int count = 1; 
	public Label countLabel;
	public String eqname;
	public int posX, posY;
	public int goodid; 
	public JSONObject goodObject;
	 
	/**
	 * Uses the item's own goodid+"s" image as the frame and leaves goodDivision null, so setClick,
	 * setNonClick and setEquit, which dereference goodDivision, must not be used on such an item.
	 */
	public BagItem(int goodid) {
		bgDivision = new Division(SkinFactory.getSkinFactory().getDrawable(goodid + "s"));

		if (goodDivision != null) {// 不是空位置，添加道具的图片
			bgDivision.add(goodDivision);
		}
		this.goodid = goodid;
		add(bgDivision, true);
		// The height is taken from the width too, so the slot is square whatever the frame's
		// height.
		setSize(bgDivision.getWidth(), bgDivision.getWidth());
		initialize();
		
		instance = this;
	} 

	public BagItem(TextureRegion textureRegion, int goodid) {
		if (textureRegion != null) {
			goodDivision = new Division(textureRegion);
		} else {
			goodDivision = new Division();
		}
		bgDivision = new Division(SkinFactory.getSkinFactory().getDrawable("5"));// 灰色框

		if (goodDivision != null) {// 不是空位置，添加道具的图片
			bgDivision.add(goodDivision);
		}
		this.goodid = goodid;
		add(bgDivision, true);
		// Shrinks the bounds by 5 pixels on each axis; for example, a 100-pixel-wide frame gives a
		// 95 by 95 slot.
		setSize(bgDivision.getWidth()-5, bgDivision.getWidth()-5);
		initialize();
		// A null region marks an empty slot; touch is disabled after initialize because initialize
		// re-enables it.
		if (textureRegion == null) {
		setTouchable(Touchable.disabled);
		} 	
		instance = this;
	}
	
	/**
	 * isnull marks an empty slot. With type 1 the count comes from user data for goodids 282 to
	 * 285, with type 2 it comes from the JSON "count" field, and any other type shows no label.
	 */
	public BagItem(boolean isnull, int goodid, JSONObject object, int type) {
		goodObject = object;
		if (!isnull) {
			goodDivision = new Division(SkinFactory.getSkinFactory().getDrawable(goodid + "s"));
		} else {
			goodDivision = new Division();
		}
		bgDivision = new Division(SkinFactory.getSkinFactory().getDrawable("5"));// 灰色框

		if (goodDivision != null) {// 不是空位置，添加道具的图片
			// The picture is stretched to the frame's size so it fills the grey box.
			bgDivision.add(goodDivision).size(bgDivision.getWidth(), bgDivision.getHeight());
		}
		if (!isnull) {
			if (type==1) { 
			// Any other goodid under type 1 keeps count at 1 but still gets a label.
			switch (goodid) {
			case 282:
				count = Singleton.getIntance().getUserData().getHuizhang_0();
				break;
			case 283:
				count = Singleton.getIntance().getUserData().getHuizhang_3();
				break;
			case 284:
				count =Singleton.getIntance().getUserData().getHuizhang_2();;
				break;
			case 285:
				count = Singleton.getIntance().getUserData().getHuizhang_1();
				break; 
			}
			countLabel = new Label(count + "", SkinFactory.getSkinFactory().getSkin());
			countLabel.setFontScale(0.7f);
			bgDivision.addActor(countLabel);
			// Anchored at the bottom right: x = frame width - label width - 5, so an 80-wide frame
			// and a 20-wide label give x = 55.
			countLabel.setPosition(bgDivision.getWidth() - countLabel.getWidth() - 5, 5);
			countLabel.setVisible(true);
			}
			if (type==2 ) { 
				// Without a "count" key no label is made and count stays 1, so minus on this item
				// empties the slot at once.
				if(goodObject.has("count")) {
				try {
					// If reading the field fails, count keeps its default of 1 and the label still
					// shows it.
					count = object.getInt("count");
				} catch (Exception e) {
					e.printStackTrace();
				}
				countLabel = new Label(count + "", SkinFactory.getSkinFactory().getSkin());
				bgDivision.addActor(countLabel);
				countLabel.setPosition(bgDivision.getWidth() - countLabel.getWidth() - 15, 10);
				countLabel.setVisible(true);
				}
			} 
		}
		this.goodid = goodid;
		add(bgDivision, true);
		setSize(bgDivision.getWidth(), bgDivision.getWidth());
		initialize();
		if (isnull) {
			setTouchable(Touchable.disabled);
		}
		instance = this;
	} 
	
	/**
	 * Builds nothing: no frame, no listener and no size, and goodDivision and instance stay null.
	 */
	public BagItem(boolean isnull,JSONObject object) {
	} 

	public void setCount() {
		 
		}
	public BagItem getInstance() {
		return instance;
}

	/**
	 * Every constructor except the (boolean, JSONObject) one sets this to the item itself.
	 */
	public BagItem instance;

	private void initialize() {
		setTouchable(Touchable.enabled);
		addListener(clickListener = new SingleClickListener() {
			public void onClick(InputEvent event, float x, float y) {
				if (!isDisabled) {
					if (isChecked)
						;
					else
						;
				}
			}
		});
	}

	public void setPos(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}
 
	public void setClick() {
		this.goodDivision.setBackground(SkinFactory.getSkinFactory().getDrawable(goodid + "b")); 
	}

	public void setNonClick() { 
		this.goodDivision.setBackground(SkinFactory.getSkinFactory().getDrawable(goodid + "s")); 
	}

	/**
	 * Runs when the last unit is used: the picture and count are hidden and the slot ignores
	 * touch, but the grey frame stays visible.
	 */
	public void setEquit() {
		setNonClick();
		goodDivision.setVisible(false);
		setTouchable(Touchable.disabled);
		if(countLabel!=null)countLabel.setVisible(false);//设置点击后统计框的不可见

	}

	/**
	 * When count > 1, countLabel must exist, which means the item was built with type 1 or 2. The
	 * count goes down by one and the label shows it; the last unit empties the slot.
	 */
	public void minus() {
		if (count > 1) {
			count--;
			countLabel.setText(count + "");
		} else {
			setEquit();
		}
	}
}
