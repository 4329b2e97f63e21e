/*
 * Base dialog whose content comes from an overridable build() hook. The dialog fills its parent
 * and leaves the stage at once when hidden. A static helper returns a green-tinted backdrop
 * drawable.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 基础的对话框类
 */
public class BaseDialog extends Dialog {
	public BaseDialog() {
		super("", SkinFactory
				.getSkinFactory().getSkin().get("default", Window.WindowStyle.class));
		// init() runs inside the constructor, so a subclass's build() override runs before that
		// subclass's own field initializers.
		init();
		fadeDuration = 0;
	}
	
	public void init(){
		// Clears the title and content tables that Dialog adds, so build() starts from an empty
		// table.
		clearChildren();
		build();
		setFillParent(true);
	}
	
	public void build(){}
	
	
	
	/**
	 * 清理方法
	 */
	@Override
	public void hide(){
		// Detaches the dialog at once, with no fade, instead of running Dialog's hide animation.
		remove();
	}
	
	public static Drawable getBackgroud() {
		// Reads Game's transition texture, so Game.initFirstAssets must have run first.
		Sprite s = new Sprite(Game.getIntance().transition);
		s.setColor(new Color(0,1,0,0.8f));
		s.setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_WIDTH);
		return new SpriteDrawable(s);
	}
	
	
}
