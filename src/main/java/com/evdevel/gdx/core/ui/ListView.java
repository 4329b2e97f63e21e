/*
 * A Group that lays out the views of an Adapter in a GridLayout with the given column count and
 * reports clicks by position. setAdapter gives the adapter a listener whose addItem and removeItem
 * add a view at the end of the grid or remove one. Each view's name holds its position as a
 * string, and the shared click listener parses it back and passes it to the ListViewSelectedIndex
 * callback.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.GridLayout;

/**
 * UI listView 控件
 */
public class ListView extends Group
{

	/**
	 * Passed, with the scroll pane style name, to every GridLayout this view builds.
	 */
	protected float w, h;
	protected String scrollPanyStyleName = "";

	public interface ListViewSelectedIndex
	{
		public abstract void click(int position);
	}

	public interface ListViewTouchDownAndUp
	{
		public abstract void touchDown(int position);
	}

	public ListView(float w, float h)
	{
		this.w = w;
		this.h = h;
	}

	public ListView(float w, float h, String scrollPanyStyleName)
	{
		this.w = w;
		this.h = h;
		this.scrollPanyStyleName = scrollPanyStyleName;
	}

	protected Adapter<?> adapter;

	/**
	 *在使用adapter后，待加载的Actor已经加到listview里了<br><br>	
	 *这时使用addItem与removeItem，会动态的添加到listview里
	 */
	public void setAdapter(Adapter<?> adapter)
	{
		setAdapter(adapter, 1);
	}

	public void setAdapter(Adapter<?> adapter, int col)
	{
		if (this.adapter != null)
		{
			// The old adapter's listener is cleared so that its later changes no longer reach this
			// view.
			this.adapter.setAdapterListener(null);
		}

		if (adapter != null)
		{
			this.adapter = adapter;
			this.adapter.setAdapterListener(adapterListener);
			int length = adapter.getCount();
			// A new GridLayout is built for each adapter, and the margins are copied into it now.
			// Call setMargin before setAdapter. The previous adapter's grid is taken away first.
			if (gridLayout != null)
			{
				removeActor(gridLayout);
			}
			gridLayout = new GridLayout(col, w, h, scrollPanyStyleName);
			gridLayout.setMargin(marginX,marginY);
			for (int i = 0; i < length; i++)
			{
				final Actor actor = adapter.getView(i);
				// The click listener later reads this name with Integer.parseInt, so it must stay
				// a plain decimal index.
				actor.setName("" + i);
				actor.addListener(clickListener);
				gridLayout.add(actor);
			}
		}
		else{
			gridLayout.clear();
		}
		
		addActor(gridLayout);
		// The group takes the grid's size at this point; later addItem calls do not update it.
		setSize(gridLayout.getWidth(), gridLayout.getHeight());
	}

	public Adapter<?> getAdapter()
	{
		return adapter;
	}

	protected ListViewSelectedIndex listViewSelectedIndex;
	protected ListViewTouchDownAndUp listViewTouchDownAndUp;

	public void setListViewSelectedIndex(ListViewSelectedIndex lvsi)
	{
		listViewSelectedIndex = lvsi;
	}

	public void setListViewTouchDownAndUp(ListViewTouchDownAndUp l)
	{
		this.listViewTouchDownAndUp = l;
	}

	protected GridLayout gridLayout;

	public GridLayout getGridLayout()
	{
		return gridLayout;
	}

	private float marginY;
	private float marginX;
	

	protected ClickListener clickListener = new SingleClickListener()
	{
		@Override
		public void onClick(InputEvent event, float x, float y)
		{
			if (listViewSelectedIndex != null)
			{
				listViewSelectedIndex.click(Integer.parseInt(event.getListenerActor().getName()));
			}

		}
	};

	protected Adapter.AdapterListener adapterListener = new Adapter.AdapterListener()
		{

			@Override
			public void addItem(int position)
			{
				Actor actor = adapter.getView(position);
				actor.setName("" + position);
				actor.addListener(clickListener);
				gridLayout.add(actor);
				ScrollPane scrollPane = gridLayout.getPane();
				// Laying out the pane first lets getMaxY include the new view, so the scroll lands
				// at the bottom, where the view was added.
				scrollPane.layout();
				scrollPane.setScrollY(scrollPane.getMaxY());
			}

			@Override
			public void removeItem(int position)
			{
				// Clicks report an item's name as its position, so the items after the removed one
				// are renamed to their new positions.
				gridLayout.remove(position);
				for (int i = position; i < gridLayout.getItems().size; i++)
				{
					((Group) gridLayout.getItems().get(i)).getChildren().get(0).setName("" + i);
				}
			}
		};

	/**
	 * 行line、列column的间距
	 */
	public void setMargin(float mx, float my)
	{
		this.setMarginX(mx);
		this.setMarginY(my);
	}
	
	public void setMarginY(float marginY)
	{
		this.marginY = marginY;
	}

	public void setMarginX(float marginX)
	{
		this.marginX = marginX;
	}

}
