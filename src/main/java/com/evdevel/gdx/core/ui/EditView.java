/*
 * Draws a single-line text field whose editing is handed to the platform keyboard. A click stores
 * this view in the static editing slot and passes it to the KeyBoardInterface. The keyboard then
 * sends text back through commit on the UI thread, while draw reads it on the render thread. next
 * and hasNext move the keyboard through the other visible EditViews of the same dialog. draw
 * paints the background, then the text, its masked copy or the hint, dropping leading characters
 * until it fits the padded width.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.evdevel.gdx.core.interfaces.Editable;
import com.evdevel.gdx.core.interfaces.KeyBoardInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框: 点击后交给系统软键盘(KeyBoardInterface)输入，键盘的内容由commit传回<br>
 * 样式为skin中的TextFieldStyle(font, fontColor, background, messageFont, messageFontColor)
 */
public class EditView extends Widget implements Editable {
	/**
	 * 正在由键盘输入的输入框
	 */
	private static volatile EditView editing;

	/**
	 * Looked up once from the skin at construction; draw and the preferred sizes read only this
	 * object.
	 */
	private TextFieldStyle style;
	private KeyBoardInterface keyBoardInterface;
	/**
	 * Written by commit on the Android UI thread and read by draw on the render thread.
	 */
	private volatile String text;
	private String hint;
	/**
	 * Only reported to the keyboard through getMaxLength; neither setText nor commit cuts text to
	 * it.
	 */
	private int maxLength = Integer.MAX_VALUE;
	private boolean passwordMode;
	private char passwordCharacter = '*';

	public EditView(String text, Skin skin, KeyBoardInterface keyBoardInterface) {
		this(text, skin, "default", keyBoardInterface);
	}

	public EditView(String text, Skin skin, String styleName, KeyBoardInterface keyBoardInterface) {
		this.style = skin.get(styleName, TextFieldStyle.class);
		this.keyBoardInterface = keyBoardInterface;
		// setText and commit both turn null into an empty string, so draw can always call length
		// on text.
		setText(text);
		setTouchable(Touchable.enabled);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stored before the keyboard opens, so setText and next treat this view as the one
				// being edited even when no keyboard interface exists.
				editing = EditView.this;
				if (EditView.this.keyBoardInterface != null)
					EditView.this.keyBoardInterface.show(EditView.this);
			}
		});
	}

	public String getText() {
		return text;
	}

	/**
	 * While the keyboard edits this view, the keyboard's text is replaced too.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
		// Only the view in editing echoes its new text to the keyboard; any other view changes
		// locally.
		if (editing == this && keyBoardInterface != null)
			keyBoardInterface.setValue(this.text);
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setPasswordCharacter(char passwordCharacter) {
		this.passwordCharacter = passwordCharacter;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	@Override
	public void commit(String value) {
		// Unlike setText, nothing is echoed back to the keyboard, since the value came from it.
		this.text = value == null ? "" : value;
	}

	@Override
	public Editable next(boolean back) {
		EditView next = find(back);
		// Moving to a neighbour also makes it the editing view; at either end nothing changes and
		// null is returned.
		if (next != null)
			editing = next;
		return next;
	}

	@Override
	public boolean hasNext(boolean back) {
		// Same search as next, but editing is left unchanged.
		return find(back) != null;
	}

	/**
	 * The form is the top group holding this view (the dialog on the stage); its visible
	 * EditViews are taken in the order they were added.
	 */
	private EditView find(boolean back) {
		Actor form = this;
		Actor root = getStage() == null ? null : getStage().getRoot();
		// Climbs until the parent is the stage root, or runs out of parents when off stage. For
		// example, a field in a Table inside a Dialog on the root gives the Dialog as the form.
		while (form.getParent() != null && form.getParent() != root)
			form = form.getParent();
		List<EditView> views = new ArrayList<EditView>();
		collect(form, views);
		int index = views.indexOf(this);
		// A hidden view is not collected itself, so it finds no neighbour in either direction.
		if (index < 0)
			return null;
		// Example: with views [a, b, c] and this b, back gives a and forward gives c; forward from
		// c gives index 3 and so null.
		index += back ? -1 : 1;
		return index > -1 && index < views.size() ? views.get(index) : null;
	}

	private static void collect(Actor actor, List<EditView> views) {
		// A hidden branch is skipped whole, so fields in invisible parts of the form are passed
		// over.
		if (!actor.isVisible())
			return;
		if (actor instanceof EditView) {
			views.add((EditView) actor);
		} else if (actor instanceof Group) {
			// Index loop: Array's cached iterator is not safe while the render thread iterates.
			SnapshotArray<Actor> children = ((Group) actor).getChildren();
			for (int i = 0; i < children.size; i++)
				collect(children.get(i), views);
		}
	}

	@Override
	public boolean isPassWord() {
		return passwordMode;
	}

	@Override
	public String getValue() {
		return text;
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public String getHint() {
		return hint;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Without a background the padding stays zero and the text starts at the view's edge.
		float left = 0, right = 0, bottom = 0, top = 0;
		Drawable background = style.background;
		if (background != null) {
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
			left = background.getLeftWidth();
			right = background.getRightWidth();
			bottom = background.getBottomHeight();
			top = background.getTopHeight();
		}
		String shown = text;
		BitmapFont font = style.font;
		Color fontColor = style.fontColor;
		// The hint uses the message font if one is set, but always the message colour, which may
		// be null and fall back to grey below.
		if (shown.length() == 0) {
			// 空时显示提示
			if (hint == null)
				return;
			shown = hint;
			if (style.messageFont != null)
				font = style.messageFont;
			fontColor = style.messageFontColor;
		} else if (passwordMode) {
			// Masking keeps the length, so the clipping below counts the same characters as the
			// real text.
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < shown.length(); i++)
				builder.append(passwordCharacter);
			shown = builder.toString();
		}
		if (fontColor != null)
			font.setColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a * parentAlpha);
		else
			font.setColor(0.7f, 0.7f, 0.7f, parentAlpha);
		// Only the end of a text wider than the field is shown, as while typing.
		float width = getWidth() - left - right;
		int start = 0;
		// Drops leading characters one at a time until the rest fits, keeping at least the last
		// one. Example: with width 100 and thirteen characters 10 wide each (130), three are
		// dropped.
		while (start < shown.length() - 1
				&& font.getBounds(shown, start, shown.length()).width > width)
			start++;
		// Centres the cap height in the padded area. With y 0, height 40, top and bottom padding 5
		// and cap height 10, textY = 5 + (40 - 5 - 5 + 10) / 2 = 25.
		float textY = getY() + bottom + (getHeight() - bottom - top + font.getCapHeight()) / 2;
		font.draw(batch, shown, getX() + left, textY, start, shown.length());
	}

	@Override
	public float getPrefWidth() {
		// Fixed whatever the text; only the height follows the font.
		return 150;
	}

	@Override
	public float getPrefHeight() {
		// Font line height plus the background's top and bottom padding.
		float height = style.font.getLineHeight();
		if (style.background != null)
			height += style.background.getBottomHeight() + style.background.getTopHeight();
		return height;
	}
}
