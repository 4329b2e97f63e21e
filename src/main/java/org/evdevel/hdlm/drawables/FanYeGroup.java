/*
 * A page switcher: a left arrow, a "current/total" label and a mirrored right arrow are laid out
 * in a row and centered in this table. One shared click listener serves both arrows and tells them
 * apart by actor name. A right click raises the page up to the total and a left click lowers it
 * down to 1, then notifies the optional FanYeInterface. init must run before any setter, because
 * it creates the label the setters write to.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.utils.SkinFactory;

public class FanYeGroup extends Table {
	/**
	 * 当前页数
	 */
	int currNum;
	/**
	 * 总页数
	 */
	int zongNum;
	Label currlabel;
	FanYeInterface fanYeInterface;
	FanyeGroupStyle style;

	public FanYeGroup(int currNum, int zongNum, Skin skin, String styleName) {
		this(currNum, zongNum, skin.get(styleName, FanyeGroupStyle.class));
	}

	public FanYeGroup(int currNum, int zongNum, Skin skin) {
		this(currNum, zongNum, skin.get(FanYeGroup.FanyeGroupStyle.class));
	}

	public FanYeGroup(int currNum, int zongNum, FanyeGroupStyle style) {
		init(currNum, zongNum, style);
	}

	public void init(int currNum, int zongNum, FanyeGroupStyle style) {
		if (style == null)
			throw new IllegalArgumentException("style cannot be null.");
		// Only a current page above the total is rejected: 3 of 2 throws, but 0 of 2 passes.
		if(currNum > zongNum)
			throw new IllegalArgumentException("目前页数不能大于最大页数");
		this.style = style;
		this.currNum = currNum;
		this.zongNum = zongNum;
		// An unsized table defaults to 320x50, so the row below has an area to be centered in.
		if (getWidth() == 0)
			setSize(320, 50);
		//横向组
		LinearGroup hor = new LinearGroup(LinearGroup.HORIZONTAL);
		hor.setMargin(25);
		//左边箭头
		Image leftJianTou = new Image(style.jiantou);
		leftJianTou.setSize(leftJianTou.getWidth() * 0.9f,
				leftJianTou.getHeight() * 0.9f);
		Group leftGroup = new Group();
		leftGroup.setSize(leftJianTou.getWidth(), leftJianTou.getHeight());
		// The origin is the center, so the later mirror (scaleX -1) and the 1.1 press scaling
		// pivot in place instead of around the corner.
		leftGroup.setOrigin(leftGroup.getWidth() / 2,
				leftGroup.getHeight() / 2);
		leftGroup.addActor(leftJianTou);

		leftGroup.setName("left");
		// The listener field is set by its initializer before the constructor body calls init, so
		// it is never null here.
		leftGroup.addListener(listener);
		//右边箭头
		Image rightJianTou = new Image(style.jiantou);
		rightJianTou.setSize(rightJianTou.getWidth() * 0.9f,
				rightJianTou.getHeight() * 0.9f);
		Group rightGroup = new Group();
		rightGroup.setSize(rightJianTou.getWidth(), rightJianTou.getHeight());
		rightGroup.setOrigin(rightGroup.getWidth() / 2,
				rightGroup.getHeight() / 2);
		rightGroup.addActor(rightJianTou);
		// Mirroring reuses the left arrow drawable as a right arrow; touchDown and touchUp detect
		// this arrow by its negative scaleX.
		rightGroup.setScaleX(-1);
		rightGroup.setName("right");

		rightGroup.addListener(listener);
		//中间部分

		Table middleTable;
		// middleBackGroup is optional; when it is null the middle cell has no background.
		if (style.middleBackGroup == null) {
			middleTable = new Table();
		} else {
			middleTable = new Table(style.middleBackGroup);
		}
		middleTable.setSize(60, 40);
		// The label takes its "bigwhite" style from SkinFactory's skin, not from the skin passed
		// to the constructor.
		currlabel = new Label(currNum + "/" + zongNum, SkinFactory
				.getSkinFactory().getSkin(), "bigwhite");
		currlabel.setWidth(60);
		currlabel.setAlignment(Align.center);
		// This centers the 60-wide label in the 60x40 middle cell.
		currlabel.setPosition(
				(middleTable.getWidth() - currlabel.getWidth()) / 2,
				(middleTable.getHeight() - currlabel.getHeight()) / 2);
		middleTable.addActor(currlabel);

		hor.addActor(leftGroup);
		hor.addActor(middleTable);
		hor.addActor(rightGroup);
		hor.setPosition((getWidth() - hor.getWidth()) / 2,
				(getHeight() - hor.getHeight()) / 2);
		addActor(hor);

	}

	public void setStyle(FanyeGroupStyle style) {
		if (style == null)
			throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}

	public void setFanYeInterface(FanYeInterface fanYeInterface) {
		this.fanYeInterface = fanYeInterface;
	}

	/**
	 * 设置当前页码数
	 * 
	 * @param num
	 */
	public void setCurrNum(int num) {
		// This does no range check and calls no callback; only arrow clicks notify the
		// FanYeInterface.
		this.currNum = num;
		currlabel.setText(currNum + "/" + zongNum);
	}

	/**
	 * 设置总页数
	 * @param num
	 */
	public void setZongNum(int num) {
		this.zongNum = num;
		currlabel.setText(currNum + "/" + zongNum);
	}

	/**
	 * 设置当前页数和总页数
	 */
	public void setNum(int currnum, int zongnum) {
		this.zongNum = zongnum;
		this.currNum = currnum;
		currlabel.setText(currNum + "/" + zongNum);
	}

	/**
	 * 获取当前页数
	 * @return
	 */
	public int getCurrNum() {
		return this.currNum;
	}

	/**
	 * One instance serves both arrows, so every branch reads the actor from the event instead of
	 * holding a reference to it.
	 */
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Actor actor = event.getListenerActor();
			// The resting right arrow has scaleX exactly -1; it grows to -1.1/1.1 so it stays
			// mirrored while it looks pressed.
			if (actor.getScaleX() == -1) {
				actor.setScaleX(-1.1f);
				actor.setScaleY(1.1f);
			} else {
				actor.setScale(1.1f);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			Actor actor = event.getListenerActor();
			// A scaleX below -1 can only be the pressed right arrow, which is restored to -1/1;
			// the left arrow goes back to 1.
			if (actor.getScaleX() < -1) {
				actor.setScaleX(-1f);
				actor.setScaleY(1f);
			} else {
				actor.setScale(1f);
			}
			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public void onClick(InputEvent event, float x, float y) {
			if (event.getListenerActor().getName().equals("right")) {
				// The page count is already updated when the callback runs, so a listener can read
				// getCurrNum: 3/5 becomes 4/5 before fanyeright fires, and at 5/5 nothing happens
				// and no callback is made.
				if (currNum < zongNum) {
					currNum++;
					currlabel.setText(currNum + "/" + zongNum);
					System.out.println(currlabel);
					if (fanYeInterface != null) {
						fanYeInterface.fanyeright();
					}
				}
			} else {
				// The lower bound is 1: at 1/5 a left click is ignored and fanyeleft is not
				// called.
				if (currNum > 1) {
					currNum--;
					currlabel.setText(currNum + "/" + zongNum);
					if (fanYeInterface != null) {
						fanYeInterface.fanyeleft();
					}
				}
			}
		}

	};

	public static class FanyeGroupStyle {
		public Drawable middleBackGroup;
		public Drawable jiantou;

		public FanyeGroupStyle(Drawable middleBackGroup, Drawable jiantou) {
			this.middleBackGroup = middleBackGroup;
			this.jiantou = jiantou;
		}

		public FanyeGroupStyle() {
		}
	}
	/**
	 * 翻页时响应
	 *
	 */
	public interface FanYeInterface {
		public void fanyeright();

		public void fanyeleft();
	}
}
