/*
 * Registers the assets shared across screens: the default skin, the public atlas, background music
 * tracks and sound effects, each path mapped to the loader type it needs. Paths are kept in public
 * static strings so other code, such as GameManager.setMusic, looks up the same keys that were
 * registered here. loadTextures then fetches four drawables by name through skinFactory into
 * static fields.
 */
package org.evdevel.hdlm.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.assets.LoadObjectAssets;

public class LoadPubAssets extends LoadObjectAssets{
	/**
	 * Static fields start as null and are only filled when loadTextures runs.
	 */
	public static Drawable jinqian,yuanbao,yinyue,yinxiao;
	@Override
	public void buildAssets() {
		assetMaping.put("skin/default.json", Skin.class);
		assetMaping.put("public/public.pack", TextureAtlas.class);
		// Music entries use the static path fields declared further down; static initializers run
		// when the class is initialised, before any instance method, so these fields already hold
		// their paths here.
		assetMaping.put(denglu_bm, Music.class);
		assetMaping.put("music/shibai.ogg", Music.class);
		assetMaping.put(home_bm, Music.class);
		assetMaping.put("music/denglu.ogg", Music.class);
		assetMaping.put(zhandou1, Music.class);
		assetMaping.put(zhandou2, Music.class);
		assetMaping.put(zhandou3, Music.class);
		assetMaping.put(zhandou4, Music.class);

		// Short effects are registered as Sound, which libGDX keeps in memory for repeated
		// playback, while the longer tracks above are Music, which libGDX streams.
		assetMaping.put(sound_win, Sound.class);
		assetMaping.put(sound_fail, Sound.class);
		
		assetMaping.put(sound_bishoucisha, Sound.class);
		assetMaping.put(sound_bishoucisha, Sound.class);
		assetMaping.put(sound_dunpaigedang, Sound.class);
		assetMaping.put(sound_gongjianjianshi, Sound.class);
		assetMaping.put(sound_heianmofa, Sound.class);
		assetMaping.put(sound_huoyanmofa, Sound.class);
		assetMaping.put(sound_jinengshuaxin, Sound.class);
		assetMaping.put(sound_jianrenhuiwu, Sound.class);
		assetMaping.put(sound_kapaifenjie, Sound.class);
		assetMaping.put(sound_kapaishengxing, Sound.class);
		assetMaping.put(sound_kapaitunshi, Sound.class);
		assetMaping.put(sound_lieqiangtiesha, Sound.class);
		assetMaping.put(sound_mofahudun, Sound.class);
		assetMaping.put(sound_qiangmaochuanci, Sound.class);
		assetMaping.put(sound_shandianmofa, Sound.class);
		assetMaping.put(sound_tiechuizhuangji, Sound.class);
		assetMaping.put(sound_xuanfeng, Sound.class);
		assetMaping.put(sound_zengyixiaoguo, Sound.class);
		assetMaping.put(sound_zhiliaoshu, Sound.class);
	}
	
	/**
	 * Overrides without calling super, unlike LoadMenuAssets, so only these four name lookups run
	 * in this step.
	 */
	@Override
	protected void loadTextures() {
		jinqian = skinFactory.getDrawable("30");
		yuanbao = skinFactory.getDrawable("29");
		yinyue = skinFactory.getDrawable("117");
		yinxiao = skinFactory.getDrawable("118");
	}
	@Override
	public void loadAssets() {
		super.loadAssets();
	}
	/**
	 * These paths are public, static and not final, so reassigning one before buildAssets runs
	 * changes both what is registered and what setMusic later looks up; registration and lookup
	 * must use the same string.
	 */
	public static String denglu_bm = "music/denglu.ogg";
	public static String home_bm = "music/home.ogg";
	public static String zhandou1 = "music/zhandou1.ogg";
	public static String zhandou2 = "music/zhandou2.ogg";
	public static String zhandou3 = "music/zhandou3.ogg";
	public static String zhandou4 = "music/zhandou4.ogg";
	
	public static String sound_bishoucisha = "sound/bishoucisha.ogg";
	public static String sound_win = "sound/shengli.ogg";
	public static String sound_fail= "sound/shibai.ogg";
	public static String sound_dunpaigedang = "sound/dunpaigedang.ogg";
	public static String sound_gongjianjianshi= "sound/gongjianjianshi.ogg";
	public static String sound_heianmofa= "sound/heianmofa.ogg";
	public static String sound_huoyanmofa= "sound/huoyanmofa.ogg";
	public static String sound_jinengshuaxin = "sound/jinengshuaxin.ogg";
	public static String sound_jianrenhuiwu= "sound/jianrenhuiwu.ogg";
	public static String sound_kapaifenjie = "sound/kapaifenjie.ogg";
	public static String sound_kapaishengxing = "sound/kapaishengxing.ogg";
	public static String sound_kapaitunshi = "sound/kapaitunshi.ogg";

	public static String sound_lieqiangtiesha = "sound/lieqiangtiesha.ogg";
	public static String sound_mofahudun = "sound/mofahudun.ogg";
	public static String sound_qiangmaochuanci = "sound/qiangmaochuanci.ogg";
	public static String sound_shandianmofa = "sound/shandianmofa.ogg";
	public static String sound_tiechuizhuangji = "sound/tiechuizhuangji.ogg";
	public static String sound_xuanfeng = "sound/xuanfeng.ogg";
	public static String sound_zengyixiaoguo = "sound/zengyixiaoguo.ogg";
	public static String sound_zhiliaoshu= "sound/zhiliaoshu.ogg";

}
