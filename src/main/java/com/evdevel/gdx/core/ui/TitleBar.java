/*
 * Lays out tab items left to right inside a group and switches the selected state when one is
 * clicked. addTitleBarItem gives each item a definite state, places it after the bar's current
 * width, grows the bar to fit and hooks a click listener that calls select. select leaves only the
 * clicked item selected and then tells the one registered listener, if any.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡栏: 标签横向排列，点击一个标签时选中它，取消其他标签，并通知监听
 */
public class TitleBar extends Group {
	private List<TitleBarItem> items = new ArrayList<TitleBarItem>();
	private TitleBarListener titleBarListener;
	/**
	 * 默认选中第一个标签
	 */
	private boolean selectFirst;
	/**
	 * 再次点击已选中的标签时也通知监听
	 */
	private boolean repeat;

	/**
	 * 选项卡切换的监听，actor为点中的TitleBarItem
	 */
	public interface TitleBarListener {
		public void changeTitleBarItem(Actor actor);
	}

	public TitleBar(boolean selectFirst) {
		this(selectFirst, false);
	}

	public TitleBar(boolean selectFirst, boolean repeat) {
		super();
		this.selectFirst = selectFirst;
		this.repeat = repeat;
	}

	public void addTitleBarItem(TitleBarItem item) {
		addTitleBarItem(item, false, 0);
	}

	/**
	 * 添加标签
	 * 
	 * @param selected
	 *            是否选中(已经选中的标签保持选中)
	 * @param gap
	 *            与前一个标签的间距
	 */
	public void addTitleBarItem(final TitleBarItem item, boolean selected, float gap) {
		// Every item gets a definite state here: a new TitleBarItem shows both layers until
		// setSelected is called.
		item.setSelected(selected || item.isSelected() || (selectFirst && items.isEmpty()));
		// The first item starts at x 0, and each later one at the bar's current width plus gap.
		// For example, width 120 and gap 10 put the next item at x 130.
		float x = items.isEmpty() ? 0 : getWidth() + gap;
		item.setPosition(x, 0);
		items.add(item);
		item.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				select(item);
			}
		});
		addActor(item);
		// The width becomes the new item's right edge, and the height stays that of the tallest
		// item so far.
		setSize(x + item.getWidth(), Math.max(getHeight(), item.getHeight()));
	}

	/**
	 * 选中item，取消其他标签，并通知监听
	 */
	private void select(TitleBarItem item) {
		// A click on the already selected item does nothing unless repeat is set. With repeat set,
		// the states are applied again and the listener fires again.
		if (item.isSelected() && !repeat)
			return;
		for (TitleBarItem titleBarItem : items) {
			titleBarItem.setSelected(titleBarItem == item);
		}
		// The listener is optional; with none set, a click only changes the selection.
		if (titleBarListener != null)
			titleBarListener.changeTitleBarItem(item);
	}

	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}
}
