/*
 * Game subclass that wires the app together: the constructor stores itself in a static field,
 * initFirstAssets loads the loading atlas and overlay, initFirstScreen switches to MenuScreen, and
 * setController creates the ClientNetService that receives server pushes. setMusic swaps the
 * background track by screen type, and the connection callbacks show dialogs or toasts. login,
 * quickRegist and Regist check input locally, post a request, and route a code 0 or 1 reply to the
 * caller's success or fail callback.
 */
package org.evdevel.hdlm.cores;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.Screen;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.handler.BridgeListener;
import com.evdevel.gdx.core.handler.Loading;
import com.evdevel.gdx.core.interfaces.KeyBoardInterface;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;
import com.evdevel.mina.client.Client;
import com.evdevel.refect.utils.ClassFind;

import java.util.Random;
import java.util.Set;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.dialogs.MessageDialog;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.interfaces.IQuickRegist;
import org.evdevel.hdlm.interfaces.IRegist;
import org.evdevel.hdlm.screens.CoreScreen;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.screens.MenuScreen;
import org.evdevel.hdlm.screens.UIScreen;
import org.evdevel.hdlm.utils.MinGanCi;
import org.evdevel.hdlm.utils.Singleton;

public class GameManager extends Game{
	/**
	 * Set by the constructor, so getIntance and getIntance_2 return null until a GameManager
	 * exists; a later construction replaces it.
	 */
	private static GameManager intance;
	/**
	 * Created in initFirstAssets and released in dispose; GameLoading reads its regions in its
	 * constructor.
	 */
	public TextureAtlas atlas_load;
	public GameManager(KeyBoardInterface keyBoardInterface,BridgeListener bridgeListener) {
		super(keyBoardInterface,bridgeListener);
		intance = this;
	}
	/**
	 * Built on the first showConnect call and reused on later calls.
	 */
	private MessageDialog mess;
	public void moreGame(){
		
	};
	public static Game getIntance() {
		return getIntance_2();
	}

	@Override
	public void showConnect() {
		if(mess == null){
			mess = MessageDialog.make("确定", null, "网络断开，请重新登录!");
		}
		mess.show(getScreen().getStage(1));
		// The left button goes back to the first screen through initFirstScreen, which switches to
		// MenuScreen.
		mess.setLeftClickListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
					GameManager.getIntance_2().initFirstScreen();
			}
		});
	}

	@Override
	public void showClose() {
		// The connection attempt runs through startThread; only when controller.connect returns
		// false is a dialog shown, whose left button leads to showConnect and right button exits
		// the app.
		startThread(new Runnable() {
			@Override
			public void run() {
				if (!controller.connect("")) {
					MessageDialog dialog = MessageDialog.make("连接", "退出", "连接服务器失败请重试!");
					dialog.setLeftClickListener(new SingleClickListener() {
						@Override
						public void onClick(InputEvent event, float x, float y) {
							showConnect();
						}
					});
					dialog.show(getScreen().getStage(1));
					System.out.println("链接失败");
					dialog.setRightClickListener(new SingleClickListener() {
						@Override
						public void onClick(InputEvent event, float x, float y) {
							Gdx.app.exit();
						}
					});
				}
			}
		});
	}
	public static GameManager getIntance_2() {
		return intance;
	}
	@Override
	protected void initFirstScreen() {
		super.initFirstScreen();
		this.change(new MenuScreen(), LoadType.NODISS_LOAD, 0, true);
	}
	@Override
	protected void initFirstAssets() {
		super.initFirstAssets();
		// atlas_load must exist before the loading overlay is created, because GameLoading reads
		// it in its constructor; when Constant.LOADING is non-empty that name is passed to
		// Loading.create, otherwise a plain Loading is used.
		atlas_load = new TextureAtlas(Gdx.files.internal("loading.pack"));
		String name = Constant.LOADING;
		if (name != null && !"".equals(name)) {
			loading = Loading.create(name);
		} else {
			loading = new Loading();
		}
		loading.setVisible(false);
		prospectsStage.addActor(loading);
	}
	@Override
	public void setMusic(Screen screen,boolean ischange) {
		// Nothing happens unless ischange is true; then any playing track is stopped before a new
		// one is chosen.
		if(ischange){
			if(curMusic != null){
				if(curMusic.isPlaying()){
					curMusic.stop();
				};
			}
			if(screen instanceof MenuScreen){
				curMusic = SkinFactory.getSkinFactory().getMusic(LoadPubAssets.denglu_bm);
			}else if(screen instanceof HomeScreen || screen instanceof UIScreen){
				curMusic = SkinFactory.getSkinFactory().getMusic(LoadPubAssets.home_bm);
			}else if(screen instanceof CoreScreen){
				Random random = new Random();
				// nextInt(4) yields 0 to 3, one per battle track, so each of the four is equally
				// likely; case 3 falls into default, which only breaks.
				switch (random.nextInt(4)) {
				case 0:
					curMusic = SkinFactory.getSkinFactory().getMusic(LoadPubAssets.zhandou1);
					break;
				case 1:
					curMusic = SkinFactory.getSkinFactory().getMusic(LoadPubAssets.zhandou2);
					break;
				case 2:
					curMusic = SkinFactory.getSkinFactory().getMusic(LoadPubAssets.zhandou3);
					break;
				case 3:
					curMusic = SkinFactory.getSkinFactory().getMusic(LoadPubAssets.zhandou4);
				default:
					break;
				}
			}
			// For a screen of any other type curMusic is left as it was, so the track just stopped
			// is started again here.
			if(curMusic != null){
				curMusic.setVolume(getVolume());
				curMusic.play();
			}
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// atlas_load is created by this class outside the asset sets, so it is released here after
		// the inherited dispose.
		atlas_load.dispose();
	}
	@Override
	public void showToast(String message) {
		// Toasts go to prospectsStage, while onConnectFail and the input checks in login and
		// Regist use upperStage.
		Toast.makeText(prospectsStage, message).show();
	}
	@Override
	public void onConnectFail() {
		Toast.makeText(upperStage, "网络无链接，请确定网络是否连通！").show();
	}
	
	@Override
	public void tick(float delta) {
	}
	
	
	
	@Override
	public Client setController() {
		// The SQLite driver name, URL and scanned class set are handed to ClientNetService, whose
		// messageReceived handles server pushes.
		String driver = getSqliteDriver();
		String dbUrl = getSqliteUrl();
		return new ClientNetService(driver,dbUrl,getClassSet());
	};
	public String getSqliteDriver() {
		return "org.sqlite.JDBC";
	}
	public String getSqliteUrl() {
		return "jdbc:sqlite:hdlm.db";
	}
	
	public Set<Class<?>> getClassSet() {
		return ClassFind.getClasses("com.evdevel.hdlm.services");
	}
	
	//*********************************以下是实现与服务器通讯功能************************************
	/**
	 * 登录
	 * @param loginName 登录名
	 * @param pwd	密码
	 */
	public void login(String loginName, String pwd,ILogin iLogin) {
		// Inputs are trimmed first, so a name made only of spaces becomes empty and is rejected
		// with a toast before any request is sent.
		String account = loginName.trim();
		String password = pwd.trim();
		if ("".equals(account)||account==null) {
			Toast.makeText(Game.getIntance().upperStage, "用户名不能为空!").show();
			return;
		}
		if ("".equals(password)||password==null) {
			Toast.makeText(Game.getIntance().upperStage, "密码不能为空!").show();
			return;
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("loginname", account);
			obj.put("password", password);
			// Code 0 maps data.user onto UserData and stores it in Singleton with the trimmed
			// account and password before the success callback; code 1 goes to the fail callback,
			// and any other code calls neither.
			JSONObject data = (JSONObject) post("login", obj);
			switch (data.getInt("code")) {
			case 0:
				JSONObject user = data.getJSONObject("data").getJSONObject("user");
				UserData userData = Tools.getObjectByMap(user, UserData.class);
				Singleton.getIntance().setUserData(userData);
				Singleton.getIntance().setAccount(account,password);
				iLogin.Login_Success(data.getJSONObject("data"));
				break;
			case 1:
				iLogin.Login_Fail(data.getJSONObject("data"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 快速注册
	 * @param iQuickRegist
	 */
	public void quickRegist(IQuickRegist iQuickRegist) {
		try {
			// Sends an empty request object; unlike login, nothing is stored in Singleton on
			// success.
			JSONObject data = (JSONObject) post("quickRegist", new JSONObject());
			switch (data.getInt("code")) {
			case 0:
				iQuickRegist.QuickRegist_Success(data.getJSONObject("data"));
				break;
			case 1:
				iQuickRegist.QuickRegist_Fail(data.getJSONObject("data"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 注册
	 * @param loginName 登录名
	 * @param pwd	密码
	 * @param pwdRe	密码重复
	 * @param extraData extra数据
	 */
	public void Regist(String loginName, String pwd,String pwdRe,JSONObject extraData,IRegist iRegist) {
		String account = loginName.trim();
		String password = pwd.trim();
		String passwordRepeat = pwdRe.trim();
		// Checks run in order and only the first failure is reported, with no request sent; name
		// ab_1, password abc and repeat abd pass every check up to the mismatch test.
		if ("".equals(account)||account==null) {
			Toast.makeText(Game.getIntance().upperStage, "登录名不能为空!").show();
			System.out.println("登录名不能为空");
		}else if (MinGanCi.isMinGan(account)) {
			Toast.makeText(Game.getIntance().upperStage, "用户名不能含有敏感词!").show();
		}else if(!account.matches("^\\w+$")){
			Toast.makeText(Game.getIntance().upperStage, "登录名只能为英文、数字或者下划线!").show();
			System.out.println("登录名只能为英文、数字或者下划线!");
		} else if ("".equals(password)||password==null) {
			Toast.makeText(Game.getIntance().upperStage, "密码不能为空!").show();
			System.out.println("密码不能为空！");
		} else if ("".equals(passwordRepeat)||passwordRepeat==null) {
			Toast.makeText(Game.getIntance().upperStage, "重复密码不能为空!").show();
			System.out.println("重复密码不能为空！");
		} else if(!password.matches("^\\w+$")){
			Toast.makeText(Game.getIntance().upperStage, "密码只能为英文、数字或者下划线!").show();
			System.out.println("密码只能为英文、数字或者下划线!");
		}else if(!passwordRepeat.equals(password)){
			Toast.makeText(Game.getIntance().upperStage, "两次密码不一致！").show();
			System.out.println("两次密码不一致！");
		}else{
			JSONObject obj = new JSONObject();
			try {
				obj.put("loginname", account);
				obj.put("password", password);
				// extra is sent only when extraData is given.
				if(extraData != null){
					obj.put("extra", extraData);
				}
				JSONObject data = (JSONObject) post("regist", obj);
				switch (data.getInt("code")) {
				case 0:
					// On success only the account and password are stored; unlike login, no
					// UserData is set here.
					Singleton.getIntance().setAccount(account,password);
					iRegist.Regist_Success(data.getJSONObject("data"));
					break;
				case 1:
					iRegist.Regist_Fail(data.getJSONObject("data"));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
