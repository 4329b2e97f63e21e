/*
 * A single native text field serves game-side Editable widgets, and the view paints nothing of its
 * own. show only acts once a touch has been recorded. It then, on the UI handler, loads the
 * Editable's input type, length limit, IME action, hint and text, takes focus and replays that
 * touch. Typed text passes through MinGanCi and is committed back to the current Editable. The
 * Next action moves on to editable.next(false).
 */
package com.evdevel.libgdx.android.interfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.evdevel.gdx.core.interfaces.Editable;
import com.evdevel.gdx.core.interfaces.KeyBoardInterface;

import org.evdevel.hdlm.utils.MinGanCi;

public class EditInterface extends EditText implements KeyBoardInterface {
	/**
	 * IME settings that showNext fills and onCreateInputConnection copies into EditorInfo when a
	 * keyboard connects.
	 */
	class Info {
		public String actionLabel;
		public int imeOptions;
		public int inputType;
		public int actionId;
	}

	private Editable editable;
	private Handler handler = new Handler();
	private Info info;
	/**
	 * A one-element array given to setFilters in the constructor; showNext replaces element 0 with
	 * the next field's length limit without calling setFilters again.
	 */
	private InputFilter[] filters;
	private MotionEvent event;

	public EditInterface(Context context) {
		super(context);

		this.setPadding(0, 0, 0, 0);
		this.setSingleLine(true);

		filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
		this.setFilters(filters);

		info = new Info();
	}

	@Override
	public void setValue(final String text) {
		// The text is posted to the handler made on the constructing thread, so callers on any
		// thread change it there; setHit works the same way.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setText(text);
			}
		});
	}

	@Override
	public void setHit(final String hit) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setHint(hit);
			}
		});
	}

	@Override
	public String getValue() {
		return this.getText().toString();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// 敏感词屏蔽
		String mminggan = MinGanCi.mingan(text + "");
		// A null result from MinGanCi.mingan keeps the text as typed; otherwise the replacement is
		// passed on, committed to the current Editable and written back with setText.
		String ttext = text + "";
		if (mminggan != null)
			ttext = mminggan;
		super.onTextChanged(ttext, start, lengthBefore, lengthAfter);
		if (editable != null)
			editable.commit(ttext + "");

		if (mminggan != null)
			setText(mminggan);
	}

	@Override
	public void setPassword(boolean PassWord) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 只记录触摸事件, 在show时再交给父类处理
		// The system recycles event after dispatch, so a copy is kept; the previous copy is
		// recycled once it is replaced. Only a touch's down reaches this view, so the copy is
		// kept as its up: a replayed down with no up would leave the field in the middle of a
		// press, and such a field takes the next back key.
		if (this.event != null)
			this.event.recycle();
		this.event = MotionEvent.obtain(event);
		this.event.setAction(MotionEvent.ACTION_UP);
		return false;
	}

	/**
	 * This runs EditText's own touch handling, bypassing the recording override, so show can
	 * replay the stored event.
	 */
	private void doEvent(MotionEvent event) {
		super.onTouchEvent(event);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		System.out.println("dddw" + editable);
		outAttrs.imeOptions = info.imeOptions;
		outAttrs.inputType = info.inputType;
		outAttrs.actionId = info.actionId;
		outAttrs.actionLabel = info.actionLabel;
		return super.onCreateInputConnection(outAttrs);
	}

	@Override
	public void onEditorAction(int actionCode) {
		// IME_ACTION_NEXT is the actionId that showNext sets when there is a next field; it moves
		// input to that field.
		if (editable != null && actionCode == EditorInfo.IME_ACTION_NEXT) {
			// next(false) is read before editable is cleared, so when there is no next field no
			// Editable stays current and the default action runs.
			Editable next = editable.next(false);
			editable = null;
			if (next != null) {
				showNext(next);
			} else {
				super.onEditorAction(actionCode);
			}
		} else {
			super.onEditorAction(actionCode);
		}
	}

	private void showNext(Editable ed) {
		if (ed.isPassWord()) {
			info.inputType = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD;
		} else {
			info.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
		}
		String value = ed.getValue();
		filters[0] = new InputFilter.LengthFilter(ed.getMaxLength());
		setInputType(info.inputType);
		// With a following field the keyboard offers a Next action, which onEditorAction handles;
		// otherwise it offers Done.
		if (ed.hasNext(false)) {
			info.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
					| EditorInfo.IME_ACTION_NEXT;
			info.actionId = EditorInfo.IME_ACTION_NEXT;
			info.actionLabel = "下一步";
		} else {
			info.imeOptions = EditorInfo.IME_ACTION_DONE;
			info.actionId = EditorInfo.IME_ACTION_DONE;
			info.actionLabel = "完成";
		}

		setHit(ed.getHint() == null ? "" : ed.getHint());
		if (value != null)
			setValue(value);
		else
			setValue("");
		// setValue only posts its work, so the text it sets arrives after this assignment, passes
		// through onTextChanged and is committed to ed rather than to the previous Editable.
		editable = ed;
	}

	@Override
	public void draw(Canvas canvas) {

	}

	@Override
	public void show(final Editable ed) {
		// Cleared at once so edits made before the posted runnable runs are committed to no
		// Editable; with no recorded touch or a null ed nothing is posted and the field stays
		// unbound.
		editable = null;
		if(event!=null &&ed!=null)
		handler.post(new Runnable() {
			@Override
			public void run() {
				showNext(ed);
				requestFocus();
				doEvent(event);
			}
		});
	}

	@Override
	public void show(boolean x) {

	}
}
