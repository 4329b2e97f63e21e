package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的数据适配器<br>
 * 添加或删除数据时通知监听(ListView)，参数为该数据的位置
 */
public abstract class Adapter<T> {
	protected List<T> items = new ArrayList<T>();
	protected AdapterListener adapterListener;

	/**
	 * 数据改变的监听
	 */
	public interface AdapterListener {
		public void addItem(int position);

		public void removeItem(int position);
	}

	/**
	 * 为第position个数据建立一个新的Actor
	 */
	public abstract Actor getView(int position);

	public T getItem(int position) {
		return items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public void addItem(T item) {
		items.add(item);
		if (adapterListener != null)
			adapterListener.addItem(items.size() - 1);
	}

	/**
	 * An item not in the list is ignored.
	 */
	public void removeItem(T item) {
		int position = items.indexOf(item);
		if (position > -1) {
			items.remove(position);
			if (adapterListener != null)
				adapterListener.removeItem(position);
		}
	}

	/**
	 * 换成给定的列表(不通知监听，之后再setAdapter)
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Removes from the last item down, so every position told to the listener is still valid.
	 */
	public void clear() {
		for (int i = items.size() - 1; i > -1; i--) {
			items.remove(i);
			if (adapterListener != null)
				adapterListener.removeItem(i);
		}
	}

	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}
}
