package com.evdevel.gdx.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.interfaces.Editable;
import com.evdevel.gdx.core.interfaces.KeyBoardInterface;

import org.junit.Test;

public class EditViewTest {

	static class Keyboard implements KeyBoardInterface {
		Editable shown;
		String value;

		public void setValue(String value) {
			this.value = value;
		}

		public void setHit(String hit) {
		}

		public String getValue() {
			return value;
		}

		public void setPassword(boolean password) {
		}

		public void show(Editable editable) {
			shown = editable;
		}

		public void show(boolean show) {
		}
	}

	private final Keyboard keyboard = new Keyboard();

	private EditView field(Group parent) {
		Skin skin = new Skin();
		skin.add("default", new TextFieldStyle());
		EditView view = new EditView("", skin, keyboard);
		view.setSize(100, 30);
		parent.addActor(view);
		return view;
	}

	/** The IME "next" key walks the visible fields of the form in the order they were added. */
	@Test
	public void nextMovesThroughTheVisibleFieldsOfTheForm() {
		Group form = new Group();
		EditView name = field(form);
		Group row = new Group();
		form.addActor(row);
		EditView password = field(row);
		EditView hidden = field(form);
		hidden.setVisible(false);
		EditView again = field(form);

		assertSame(password, name.next(false));
		assertSame(again, password.next(false));
		assertTrue(password.hasNext(false));
		assertFalse(again.hasNext(false));
		assertNull(again.next(false));
		assertSame(name, password.next(true));
	}

	/** A touch hands the field to the keyboard, whose text comes back through commit. */
	@Test
	public void touchShowsTheKeyboardAndCommitSetsTheText() {
		Group form = new Group();
		EditView view = field(form);
		view.setHint("账号");
		tap(view);
		assertSame(view, keyboard.shown);
		assertEquals("账号", ((Editable) keyboard.shown).getHint());

		view.commit("abc");
		assertEquals("abc", view.getText());
		assertEquals("abc", view.getValue());
		// Clearing the field being edited clears the keyboard's text too.
		view.setText("");
		assertEquals("", keyboard.value);
	}

	/** Touch input needs a Stage (natives), so the view's click listener is called directly. */
	private static void tap(EditView view) {
		((ClickListener) view.getListeners().get(0)).clicked(new InputEvent(), 5, 5);
	}
}
