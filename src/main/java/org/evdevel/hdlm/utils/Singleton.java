/*
 * Keeps shared game state in one object: the current user, lookup tables of JSON records supplied
 * from outside, UI visibility flags, a pause flag, a map id and named effect animations. It also
 * keeps a saved login pair in libGDX Preferences under "hdlm-info". The instance is built when the
 * class loads, and its field initializer calls Gdx.app, so the class must not be touched before
 * the libGDX application exists. Setters store the given maps and lists by reference, so later
 * changes made by the caller show through the getters.
 */
package org.evdevel.hdlm.utils;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.evdevel.gdx.core.editor.Animations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.datas.Goods;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;

/**
 * No member is synchronized or volatile, so access from several threads gets no locking here.
 */
public class Singleton {

	/**
	 * Set at class initialization and never reassigned in this class, so getIntance returns this
	 * same object on every call.
	 */
	private static Singleton singleton = new Singleton();

	// 用来保存一些个人首选项
	private Preferences preferences = Gdx.app.getPreferences("hdlm-info");

	private UserData userData;
	/**
	 * Keyed by Integer, unlike the String-keyed tables below; calling get with the wrong key type
	 * still compiles but finds nothing.
	 */
	private Map<Integer, JSONObject> cardsMap;
	private Map<Integer, JSONObject> TaMap;
	
	private List<UserCardsData> userCardsData;
	private Map<String, JSONObject> liBaoMap;
	private Map<String, JSONObject> huiZhangMap;
	private Map<String,JSONObject> guanMap;
	private Map<String,JSONObject> skillMap;
	private Map<String,JSONObject> equipMap;
	private Map<String,JSONObject> GoodsMap;
	private Map<String, JSONObject> daoJuMap;

	public Map<String, JSONObject> getLiBaoMap() {
		return liBaoMap;
	}

	public void setLiBaoMap(Map<String, JSONObject> map) {
		this.liBaoMap = map;
	}

	public Map<String, JSONObject> getHuiZhangMap() {
		return huiZhangMap;
	}

	public void setHuiZhangMap(Map<String, JSONObject> map) {
		this.huiZhangMap = map;
	}

	public Map<String, JSONObject> getDaoJuMap() {
		return daoJuMap;
	}

	public void setDaoJuMap(Map<String, JSONObject> map) {
		this.daoJuMap = map;
	}

	/**
	 * Holds the value left after setCurMap swaps 1 and 5, which is not always the value passed in.
	 */
	private int curMap;		//当前地图
	private int card_collect;
	
	private boolean pause;		//暂停
	
	public static Singleton getIntance() {
		if (singleton == null) {
			return new Singleton();
		}
		return singleton;
	}
	
	public float lastMusic;			//上次的音乐声音
	public float lastSound;			//上次的音效声音
	public Goods goods;
	public boolean isExit;              //是否退出
    public void setPause(boolean p){
    	if(pause != p){
    		pause = p;
    	}
    }
    public boolean isPause(){
    	return pause;
    }
    public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}
    
    /**
     * Returns the saved pair, trimmed of surrounding whitespace, only when both keys exist; if
     * either key is missing it returns null rather than a partial array.
     */
    public String[] getAccount() {
    	String loginname = preferences.getString("loginname", null); 
    	String password = preferences.getString("password", null); 
    	if(loginname!=null&&password!=null)
    	return new String[] {loginname.trim(),password.trim()};
    	return null;
    }
    
    public void setAccount(String username, String password) {
    	// Clearing removes every key in the "hdlm-info" preferences, not just these two, and flush
    	// writes the result to storage so it survives a restart.
    	preferences.clear();
    	preferences.putString("loginname", username);
    	preferences.putString("password", password);
    	preferences.flush();
    }

	public  Map<Integer, JSONObject> getCardsMap() {
		return cardsMap;
	}

	public  void setCardsMap(Map<Integer, JSONObject> cardsMap) {
		this.cardsMap = cardsMap;
	}

	public int getCurMap() {
		return curMap;
	}

	public void setCurMap(int curMap) {
		// Prints the argument as passed in, before the swap.
		System.out.println("curMap is " + curMap);
		// Ids 1 and 5 trade places and every other value is kept: setCurMap(1) stores 5,
		// setCurMap(5) stores 1 and setCurMap(3) stores 3.
		if (curMap == 1)
			curMap = 5;
		else if (curMap == 5)
			curMap = 1;
		this.curMap = curMap;
	}

	public Map<String, JSONObject> getSkillMap() {
		return skillMap;
	}

	public  void setSkillMap(Map<String, JSONObject> skillMap) {
		this.skillMap = skillMap;
	}

	public Map<String,JSONObject> getGuanMap() {
		return guanMap;
	}

	public  void setGuanMap(Map<String,JSONObject> guanMap) {
		this.guanMap = guanMap;
	}

	public  Map<String,JSONObject> getEquipMap() {
		return equipMap;
	}

	public  void setEquipMap(Map<String,JSONObject> euipMap) {
		this.equipMap = euipMap;
	}


	public  Map<String,JSONObject> getGoodsMap() {
		return GoodsMap;
	}

	public  void setGoodsMap(Map<String,JSONObject> goodsMap) {
		GoodsMap = goodsMap;
	}
	public List<UserCardsData> getUserCardsData() {
		return userCardsData;
	}

	public  void setUserCardsData(List<UserCardsData> userCardsData) {
		this.userCardsData = userCardsData;
	}

	public int getCard_collect() {
		return card_collect;
	}

	public void setCard_collect(int card_collect) {
		this.card_collect = card_collect;
	}

	public Map<Integer, JSONObject> getTaMap() {
		return TaMap;
	}

	public void setTaMap(Map<Integer, JSONObject> taMap) {
		TaMap = taMap;
	}
	
	/**
	 * Null until initAnimations is called, so any lookup before that throws.
	 */
	public Map<String, Animations> animMap;

	// 初始化效果
	public void initAnimations() { 
		// Each call builds a new map and loads every effect file again, replacing the previous
		// map.
		animMap = new HashMap<String, Animations>();
		animMap.put("cike", new Animations("effects/cike.json"));
		animMap.put("hudun", new Animations("effects/zhanshi.json"));

		animMap.put("duwu", new Animations("effects/duwu.json"));
		animMap.put("lieshoubaozha", new Animations("effects/lieshoubaozha.json"));
		animMap.put("hudun", new Animations("effects/hudun.json"));
		
		animMap.put("fashi", new Animations("effects/fashi.json"));
		animMap.put("zhiliao", new Animations("effects/zhiliao.json"));
		animMap.put("fanshe", new Animations("effects/fanshe.json"));
		animMap.put("zhanshi", new Animations("effects/zhanshi.json"));
		animMap.put("lieshou2", new Animations("effects/lieshou2.json"));
		animMap.put("shandian", new Animations("effects/shandian.json"));
		animMap.put("cike2", new Animations("effects/cike2.json"));
	}
	
	public int shoujiLingqu;			//0表示手机号未领取；1表示手机领取
	
	/**
	 * These public fields can also be read and written directly, bypassing the getters and setters
	 * below.
	 */
	public boolean isShowFuben,isShowJJC,isShowTa;
	

	public int getShoujiLingqu() {
		return shoujiLingqu;
	}
	public void setShoujiLingqu(int shoujiLingqu) {
		this.shoujiLingqu = shoujiLingqu;
	}

	public boolean isShowFuben() {
		return isShowFuben;
	}

	public void setShowFuben(boolean isShowFuben) {
		this.isShowFuben = isShowFuben;
	}

	public boolean isShowJJC() {
		return isShowJJC;
	}

	public void setShowJJC(boolean isShowJJC) {
		this.isShowJJC = isShowJJC;
	}

	public boolean isShowTa() {
		return isShowTa;
	}

	public void setShowTa(boolean isShowTa) {
		this.isShowTa = isShowTa;
	}
	
	
}
