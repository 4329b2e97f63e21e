package com.evdevel.gdx.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.interfaces.SingleClickListener;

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

	private static Actor item(ListView listView, int position) {
		return ((Group) listView.getGridLayout().getItems().get(position)).getChildren().get(0);
	}

	private static InputEvent on(Actor actor) {
		InputEvent event = new InputEvent();
		event.setListenerActor(actor);
		return event;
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
		assertEquals("2", item(listView, 2).getName());

		adapter.removeItem("b");
		assertEquals("c", adapter.getItem(1));
		assertEquals(2, rows(listView));
		// A click on "c" reports its new position.
		final int[] clicked = { -1 };
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			public void click(int position) {
				clicked[0] = position;
			}
		});
		listView.clickListener.touchDown(on(item(listView, 1)), 1, 1, 0, 0);
		listView.clickListener.touchUp(on(item(listView, 1)), 1, 1, 0, 0);
		assertEquals(1, clicked[0]);

		adapter.clear();
		assertEquals(0, adapter.getCount());
		assertEquals(0, rows(listView));
	}

	/** A second adapter replaces the first one's grid, which no longer changes with it. */
	@Test
	public void detachedAdapterNoLongerChangesTheList() {
		TextAdapter first = new TextAdapter();
		ListView listView = new ListView(200, 100);
		listView.setAdapter(first);
		listView.setAdapter(new TextAdapter());
		assertEquals(1, listView.getChildren().size);
		first.addItem("a");
		assertEquals(0, rows(listView));
	}

	/** Grow-on-press: a press ClickListener turns down (another mouse button) is not grown, as no touchUp follows;
	 * a mirrored actor grows and stays mirrored. */
	@Test
	public void growOnPressOnlyOnAcceptedPressesAndKeepsTheMirror() {
		Actor actor = new Actor();
		actor.setScale(-1, 1);
		SingleClickListener listener = new SingleClickListener(true) {
			public void onClick(InputEvent event, float x, float y) {
			}
		};
		assertFalse(listener.touchDown(on(actor), 1, 1, 0, 1));
		assertEquals(-1, actor.getScaleX(), 0);
		listener.touchDown(on(actor), 1, 1, 0, 0);
		assertEquals(-1.1f, actor.getScaleX(), 1e-5f);
		assertEquals(1.1f, actor.getScaleY(), 1e-5f);
	}

	/** FlashButton's act runs the actions added to it, besides the flash. */
	@Test
	public void flashButtonRunsItsActions() {
		Skin skin = new Skin();
		skin.add("default", new FlashButton.FlashButtonStyle());
		FlashButton button = new FlashButton(new TextureRegion(), skin);
		button.addAction(Actions.moveTo(30, 40));
		button.act(1);
		assertEquals(30, button.getX(), 0);
	}
}
