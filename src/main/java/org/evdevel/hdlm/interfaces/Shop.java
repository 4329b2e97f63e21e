/*
 * Buys an item from the server after a local balance check. The request object is built on the
 * calling thread and posted on a worker thread started by GameManager. The reply is handled on the
 * libGDX render thread through Gdx.app.postRunnable, and a success passes the returned data array
 * to the caller's ShopInterface.
 */
package org.evdevel.hdlm.interfaces;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.evdevel.Exception.TimeroutException;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.utils.Singleton;

public class Shop {

	public static void buyItem(final String equip,final int equipType,final int money,final int count,final int type,final ShopInterface shopInterface){
		int qian;
		// A type of 0 checks the mcoin balance; any other value checks hcoin.
		if (type==0) {//铜钱
			qian = Singleton.getIntance().getUserData().getMcoin();
		}else {
			qian = Singleton.getIntance().getUserData().getHcoin();
		}

		// With too little money no request is sent and only a toast is shown.
		if(qian>=money){
			try {
				final JSONObject object = new JSONObject();
				object.put("goods_code", equip);//装备的id
				object.put("goods_count", count);//购买数量
				object.put("money", money);//价格
				object.put("type", type);//铜钱或元宝
				object.put("equipType", equipType);//装备还是鞋子

				GameManager.getIntance_2().startThread(new Runnable() {

					@Override
					public void run() {
						try {
							final JSONObject info = (JSONObject) GameManager.getIntance_2().post("buyItem", object);
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									try {
										// A mess of 0 in the reply marks success; any other value
										// shows a failure toast and buySuccess is not called.
										if(info.getInt("mess")==0){//购买成功
											GameManager.getIntance_2().showToast("购买成功!");
											Singleton.getIntance().getUserData();
											switch (type) {
											default:
												shopInterface.buySuccess(info.getJSONArray("datas"));
												break;
											}
										}else {
											GameManager.getIntance_2().showToast("购买失败,请重新购买!");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (TimeroutException e) {
							GameManager.getIntance_2().showToast("网络异常,请求超时!");
						}
					}
				});
			}catch(JSONException e){
				e.printStackTrace();
			}
		}else {
			GameManager.getIntance_2().showToast("余额不足,请充值后再来购买!");
		}
	}

	public interface ShopInterface {
		void buySuccess(JSONArray datas);
	}
}
