/*
 * Launch activity for a libGDX game on Android. onCreate, which subclasses cannot override, makes
 * the window fullscreen, kept on and untitled, and stores the screen size in Constant. It then
 * calls initGame with the shared EditInterface and finally layers that text field over the
 * content. onPause hides the soft keyboard.
 */
package com.evdevel.libgdx.android.Activitys;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.gdx.core.Constant;
import com.evdevel.libgdx.android.interfaces.EditInterface;

/**
 * Description: 游戏的启动Activity<br/>
 *             <br/>1.注意要在initGame方法中初始化平台
 */
public abstract class GameActivity extends AndroidApplication {

	private EditInterface editInterface;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editInterface = new EditInterface(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				);
		// Window features must be requested before any content is set, so this call stays ahead of
		// initGame.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 屏幕宽度（像素）
		int width = metric.widthPixels;

		// 屏幕高度（像素）
		int height = metric.heightPixels;
		
		// These are stored before initGame so that code started from there already sees the pixel
		// size.
		Constant.SCREEN_WIDTH  = width;
		Constant.SCREEN_HEIGHT = height;
		initGame(savedInstanceState, editInterface);
		// The field is added after initGame so that it sits on top of whatever content initGame
		// set.
		addContentView(editInterface, new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT));
	}

	public abstract void initGame(Bundle savedInstanceState, EditInterface editInterface);

	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
	}

}
