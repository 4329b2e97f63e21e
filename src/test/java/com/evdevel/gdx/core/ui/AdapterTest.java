package com.evdevel.gdx.core.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

public class AdapterTest {

	static class TextAdapter extends Adapter<String> {
		@Override
		public Actor getView(int position) {
			Actor actor = new Actor();
			actor.setSize(100, 20);
			return actor;
		}
	}

	private static int rows(ListView listView) {
		return listView.getGridLayout().getItems().size;
	}

	/** Rows that arrive after setAdapter (network threads) show up; clear empties the shown list. */
	@Test
	public void listViewFollowsTheAdapter() {
		TextAdapter adapter = new TextAdapter();
		adapter.addItem("a");
		ListView listView = new ListView(200, 100);
		listView.setAdapter(adapter);
		assertEquals(1, rows(listView));

		adapter.addItem("b");
		adapter.addItem("c");
		assertEquals(3, adapter.getCount());
		assertEquals(3, rows(listView));
		assertEquals("2", ((Group) listView.getGridLayout().getItems().get(2)).getChildren().get(0).getName());

		adapter.removeItem("b");
		assertEquals("c", adapter.getItem(1));
		assertEquals(2, rows(listView));

		adapter.clear();
		assertEquals(0, adapter.getCount());
		assertEquals(0, rows(listView));
	}

	@Test
	public void detachedAdapterNoLongerChangesTheList() {
		TextAdapter first = new TextAdapter();
		ListView listView = new ListView(200, 100);
		listView.setAdapter(first);
		listView.setAdapter(new TextAdapter());
		first.addItem("a");
		assertEquals(0, rows(listView));
	}
}
