/*
 * Connects the libgdx game to Android. initGame starts the billing SDK, fills the sound pool,
 * builds the pause dialog and creates a GameManager that supplies the SQLDroid JDBC settings and
 * the service classes, then sets the game volumes from the SDK's music setting. Afterwards the
 * game calls back in through the bridge methods: SQL queries go through Dao as JSON, playSound
 * goes to the SoundPool, and toasts and the pause dialog are posted to handler. Singleton's isExit
 * is shared between the back-key exit and onPause.
 */
package org.evdevel.hdlm;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.handler.BridgeListener;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.EditInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.dialogs.MessageDialog;
import org.evdevel.hdlm.utils.Singleton;

public class MainActivity extends GameActivity implements BridgeListener {
	private Dao dao;
	private SoundPool soundPool;
	/**
	 * Maps each asset path to the SoundPool sample id returned by load; playEffect looks sounds up
	 * by that same path.
	 */
	private HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();
	private MessageDialog exitdialog;
	private PauseDialog pause;
	private Toast mToast;
	@Override
	public void initGame(Bundle savedInstanceState,EditInterface editInterface) {
		GameInterface.initializeApp(this);
		loadSound();
		pause = new PauseDialog(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		// An anonymous subclass supplies the JDBC driver and URL, the service class set and the
		// more-games action.
		GameManager gameManager = new GameManager(editInterface, this){

			@Override
			public String getSqliteDriver() {
				return "org.sqldroid.SQLDroidDriver";
			}

			@Override
			public String getSqliteUrl() {
				// SqliteManager copies hdlm.db out of the assets the first time and returns its
				// path on external storage.
				return "jdbc:sqldroid:"+ SqliteManager.getDataBasePath(MainActivity.this.getApplication(), "org.evdevel.hdlm","org.evdevel.hdlm","hdlm.db");
			}

			@Override
			public Set<Class<?>> getClassSet() {
				return AndriodClassScaner.scan();
			}
			@Override
			public void moreGame() {
				GameInterface.viewMoreGames(MainActivity.this);
			}
		};
		this.initialize(gameManager, cfg);
		/**
		 * 如果用户没点声音
		 */
		if (!GameInterface.isMusicEnabled()) {
			// Music and effects both take the same value: 0 when the SDK reports music off, full
			// volume when it is on.
			Game.getIntance().setVolume(0.0f);
			Game.getIntance().setEffect(0.0f);
		}else{
			Game.getIntance().setVolume(1.0f);
			Game.getIntance().setEffect(1.0f);
		}
	}


	private void loadSound() {
		if (soundPool == null){
		    // At most 5 streams play at once, on the music stream; the last argument is the
		    // sample-rate converter quality.
		    soundPool = new SoundPool( 5 , AudioManager.STREAM_MUSIC ,  100);
		}
		// every effect in assets/sound, under the name the game plays it by (LoadPubAssets: "sound/shengli.ogg")
		try {
			for (String file : getAssets().list("sound")) {
				AssetFileDescriptor afd = getAssets().openFd("sound/" + file);
				soundPoolMap.put("sound/" + file, soundPool.load(afd, 1));
				afd.close();// the pool keeps its own copy of the descriptor
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns early when the effect volume is 0 or below. Otherwise it plays the sample at that
	 * volume on both channels, with priority 1, no loop and normal rate. An unknown id, or a
	 * sample id that is not above 0, plays nothing.
	 */
	public void playEffect(String id) {    
		float effect =GameManager.getIntance_2().getEffect();
		if (effect <= 0){
			return;
		}
		synchronized (soundPoolMap) {    
	    	try{             
	             Integer sid = soundPoolMap.get(id);
	             if(sid != null){
	                if (sid>0){    
	                    soundPool.play(sid, effect , effect , 1 , 0 , 1.0f);    
	                }
	             }
	        }catch(Exception e){
	        	e.printStackTrace();
	        }    
	    }    
	}
	
	boolean isExit;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

			try {
				// Only the first, non-repeated back press is handled. While Game's isclick is
				// false the key is consumed and nothing happens. Otherwise isExit is set before
				// the exit dialog opens, so the onPause it causes does not show the pause dialog.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
					if(!Game.getIntance().isclick)
						return true;
					Singleton.getIntance().isExit = true;
					exitGame();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initDatabase() {
		AssetsDatabaseManager.initManager(this);
		dao = new Dao();
	}

	@Override
	public JSONArray getJson(String sql) {
		return dao.getJson(sql);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Skips the pause dialog when the pause comes from exiting; show() is posted through
		// handler instead of being called here.
		if (!Singleton.getIntance().isExit){
			handler.post(new Runnable() {
				public void run() {
					pause.show();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void playSound(String name) {
		playEffect(name);		
	}

	@Override
	public <T> Map<T, JSONObject> getMapForJson(String sql, String key, Class<T> clazz) throws JSONException{
		Map<T, JSONObject> maps = new HashMap<T, JSONObject>();
		JSONArray array = dao.getJson(sql);
		for (int i=0;i<array.length();i++){
			JSONObject jo = array.getJSONObject(i);
			maps.put((T) jo.get(key), jo);
		}
		return maps;
	}

	@Override
	public void showToast(final String message) {
		
		// Keeps one Toast: the first message creates it as long, and later messages reuse it with
		// new text and short duration, so a new message replaces the old one and does not queue
		// behind it.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(mToast == null){
					mToast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG);
				}else{
					mToast.setText(message);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
			}
		});
	}

	@Override
	public void exitGame() {
		// Confirming kills this app's process; cancelling leaves the game running.
		GameInterface.exit(this,new GameInterface.GameExitCallback(){
         	
            /**
             * 确定退出
             * @see cn.cmgame.billing.api.GameInterface.GameExitCallback#onConfirmExit()
             */          
			public void onConfirmExit() {
				android.os.Process.killProcess(android.os.Process.myPid());
				Gdx.app.exit();
                 
			}
            /**
             * 取消退出
             * @see cn.cmgame.billing.api.GameInterface.GameExitCallback#onCancelExit()
             */          
			public void onCancelExit() {
                
			}
		});
	}

	@Override
	public void pay(String paycode) {
		// The outcome is reported to billingCallback.
		GameInterface.doBilling(MainActivity.this, true, true, paycode,
				null, billingCallback);
	}
	GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
		public void onResult(int resultCode, String billingIndex, Object obj) {

			// Code 1 credits the purchase through payCallBack, code 2 shows a failure toast, and
			// any other code only builds a cancel message.
			switch (resultCode) {
			case 1:
				// 购买成功
				payCallBack(billingIndex);
				String gameName = "购买道具：[" + billingIndex + "] 成功！";
				break;
			case 2:
				// 购买失败

				gameName = "购买道具：[" + billingIndex + "] 失败！";
				GameManager.getIntance_2().showToast(gameName);
				break;
			default:
				gameName = "购买道具：[" + billingIndex + "] 取消！";
				break;
			}
		}
	};

	@Override
	public void payCallBack(String paycode) {
		// Maps billing codes "001" to "007" to goods ids; for example "003" gives 280. Any other
		// code leaves 0 and is still posted. The id is sent under "goods_id" with the
		// "yidongjifei" request; a timeout or JSON error is only printed.
		int good_id = 0;
		try {
			if("001".equals(paycode)){
				good_id=278;
			}if("002".equals(paycode)){
				good_id=276;
			}if("003".equals(paycode)){
				good_id=280;
			}if("004".equals(paycode)){ 
				good_id=289;
			}if("005".equals(paycode)){ 
				good_id=290;
			}if("006".equals(paycode)){ 
				good_id=279;
			}if("007".equals(paycode)){
				good_id=299;
			}
			JSONObject data = new JSONObject();
			data.put("goods_id", good_id);
			GameManager.getIntance_2().post("yidongjifei", data);
		} catch (TimeroutException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
