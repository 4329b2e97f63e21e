/*
 * Shared constants for the application. They cover result codes, coin type codes, the server host
 * and TCP port, the stage and screen sizes, and the fully qualified class names of asset loaders
 * and the loading screen.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.utils.SkinFactory;

public class Constant {
	/*成功*/
	public static final int SUCCESS			= 0;
	/*失败*/
	public static final int FAIL	  		= 1;
	public static final int HCOIN			= 1;
	/*金币*/
	public static final int MCOIN			= 0;
	/*主机IP*/
	public static final String SERVER_HOST 	= "127.0.0.1";
	/*TCPport*/
	public static final int TCP_PORT	   	= 7621;
	
	/**
	 * Game uses this virtual size for both of its stages, whatever the device resolution is.
	 */
	public static int BASE_WIDTH = 960;
	public static int BASE_HEIGHT = 540;
	
	/**
	 * These fields are mutable, unlike the codes above, so other code may overwrite them at run
	 * time.
	 */
	public static int SCREEN_WIDTH = 800;
	public static int SCREEN_HEIGHT = 480;
	
	/**
	 * Held as class-name strings, not as class references.
	 */
	public static String PUB = "org.evdevel.hdlm.assets.LoadPubAssets";
	public static String MENU = "org.evdevel.hdlm.assets.LoadMenuAssets";
	public static String HOME = "org.evdevel.hdlm.assets.LoadHomeAssets";
	public static String FIGHT = "org.evdevel.hdlm.assets.LoadFightingAssets";
	public static String LOADING= "org.evdevel.hdlm.cores.GameLoading";
	/**
	 * An instance field, so the label is built only when a Constant object is created, and
	 * SkinFactory's skin must be ready by then.
	 */
	Label label = new Label("", SkinFactory
			.getSkinFactory().getSkin(), "bigwhite");
}
