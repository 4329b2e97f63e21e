/*
 * A full-screen dialog that mutes the game while it is shown. show saves Game's music and effect
 * volumes into Singleton and sets both to 0, and dismiss restores the saved values. MainActivity
 * shows it when the activity pauses, and tapping next_imgbtn closes it.
 */
package org.evdevel.hdlm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdevel.gdx.core.Game;

import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.jlzd.R;

public class PauseDialog extends Dialog implements android.view.View.OnClickListener {

	public PauseDialog(Context context) {
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setContentView(R.layout.pause_dialog);
		TextView  btn_next = (TextView) findViewById(R.id.next_imgbtn);
		btn_next.setOnClickListener(this);
	}
	@Override
	public void show() {
		super.show();
		Singleton.getIntance().lastMusic = Game.getIntance().getVolume();
		Singleton.getIntance().lastSound = Game.getIntance().getEffect();
		Game.getIntance().setVolume(0);
		Game.getIntance().setEffect(0);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		Game.getIntance().setVolume(Singleton.getIntance().lastMusic);
		Game.getIntance().setEffect(Singleton.getIntance().lastSound);
	}
	@Override
	public void onClick(View v) {
		// dismiss runs before the switch, so a click on any view closes the dialog; the matching
		// case calls it again, restoring the same saved volumes a second time.
		dismiss();
		switch (v.getId()) {
		case R.id.next_imgbtn:
			dismiss();
			break;
		}
	}
}
