/*
 * Static helpers that load the bag, discard an item and use an item by posting a request through
 * game.controller on a worker thread started by game.startThread. On success the result goes back
 * to the libGDX render thread with Gdx.app.postRunnable, where the matching BagInterface callback
 * runs. Every exception is only printed, so on a failed request or a bad response no callback
 * fires at all.
 */
package org.evdevel.hdlm.datas;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;

import org.evdevel.hdlm.cores.GameManager;

/**
 * 背包数据类
 * 	
 * */
public class Bag {
	/**
	 * Fetched once when the class loads and shared by all three methods; the controller, thread
	 * starter and toast bridge all come from it.
	 */
	public static GameManager game = GameManager.getIntance_2();
	
	/**
	 * 获取背包数据
	 * */
	public static void getBag(final BagInterface  getBagInterface){
		game.startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The cast assumes post returns a JSONObject; a ClassCastException or a failed
					// post lands in the catch below and getBagAfter is never called.
					final 	JSONObject dataJson = (JSONObject) game.controller.post("getBag",new JSONObject());
					// Hands the result to the render thread so the callback can touch UI actors.
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							getBagInterface.getBagAfter(dataJson);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 丢弃物品，重置背包
	 * @param equip 丢弃物品
	 */
	public static void updateBag(final JSONObject equip,final BagInterface updateBagInterface){
		JSONObject object = new JSONObject();
		try {
			// The item object is nested whole under "goods_id"; if put fails, an empty object is
			// still sent.
			object.put("goods_id", equip);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final 	JSONObject datas = object;
		game.startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject dataJson = (JSONObject) game.controller.post("updateBag", datas);
					// A "mess" of 0 is the success case; any other value shows the failure toast
					// and skips updateBagSuccess.
					if(dataJson.getInt("mess")==0){
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								game.bridgeListener.showToast("丢弃成功!");
								updateBagInterface.updateBagSuccess();
							}
						});
					}else{
						game.bridgeListener.showToast("丢弃失败!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 使用道具
	 * @param equip	使用的物品
	 * @param updateBagInterface 回调接口
	 */
	public static void useEquip(final JSONObject equip,final BagInterface updateBagInterface){
		JSONObject object = new JSONObject();
		try {
			object.put("goods_id", equip);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final 	JSONObject datas = object;
		
		game.startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					final 	JSONObject dataJson = (JSONObject) game.controller.post("useEquip", datas);
					if(dataJson.getInt("mess")==0){
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								// Stays 0 if the response has no "equip" field, and useEquip is
								// still called with 0.
								int equip = 0;
								try {
									equip = dataJson.getInt("equip");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								game.bridgeListener.showToast("成功使用道具!");
								updateBagInterface.useEquip(equip);
							}
						});
					}else{
						game.bridgeListener.showToast("使用道具失败!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Implementers must supply all three callbacks, even when a caller only triggers one of them.
	 */
	public interface BagInterface{
		/**
		 * 获取成功后的回调接口
		 * @param dataJson 返回数据
		 */
		public void getBagAfter(JSONObject dataJson);
		/**
		 * 重置背包成功后的回调接口
		 */
		public void updateBagSuccess();
		
		/**
		 * 使用道具成功后的回调接口
		 * @param equip 背包物品
		 */
		public void useEquip(int equip);
	}
}
