/*
 * Network client that, after the inherited handling, parses each incoming message as JSON and
 * dispatches on its do field. A tili message stores the new value and refreshes HomeScreen; a
 * chongzhi message reports a purchase result through toasts and, for hcoin, adds to the balance.
 * Other do values are ignored.
 */
package org.evdevel.hdlm.cores;

import atg.taglib.json.util.JSONObject;

import com.evdevel.mina.client.Client;
import com.evdevel.net.IoSession;

import java.util.Set;

import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

public class ClientNetService extends Client {
	public ClientNetService(String driver, String dburl,Set<Class<?>> rs) {
		super(driver,dburl,rs);
	}
	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		super.messageReceived(session, message);
		JSONObject data = new JSONObject(message.toString());
		String name = data.getString("do");
		if(name.equals("tili")){
			int tili = data.getInt("param");
			// Values above 300 are capped, so a param of 450 is stored as 300.
			if(tili > 300){
				tili = 300;
			}
			Singleton.getIntance().getUserData().setTili(tili); 
			HomeScreen.getInstance().update();
		}else if(name.equals("chongzhi")){
			JSONObject obj = data.getJSONObject("param");
			JSONObject da = obj.getJSONObject("data");
			switch (obj.getInt("code")) {
			case 0:
				String type = da.getString("type");
				if(type.trim().equals("beibao")){
					GameManager.getIntance().showToast("购买成功，物品已经放入背包，请查收");
				}else{
					// val is read for every type other than beibao, but only hcoin changes state;
					// a balance of 100 with val 60 becomes 160 and is pushed to HomeScreen.player
					// before its update.
					int val = da.getInt("val");
					if(type.trim().equals("hcoin")){
						Singleton.getIntance().getUserData().setHcoin(Singleton.getIntance().getUserData().getHcoin() + val);
						HomeScreen.player.sethCoin(Singleton.getIntance().getUserData().getHcoin());
						HomeScreen.player.update();
						GameManager.getIntance().showToast("购买成功,获得钻石+"+val);
					}
				}
				
				break;
				case 1:
					GameManager.getIntance().showToast("错误" + obj.getString("status"));
					break;
				default:
					break;
				}
		}
	}
}
