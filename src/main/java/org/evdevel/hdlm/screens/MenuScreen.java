/*
 * The main menu screen. loadData fills any shared Singleton caches that are still empty with
 * database queries, then connects the controller. build lays out a row of 202-pixel-wide image
 * buttons inside a group sized to one button, and the left and right arrows slide that row by 202
 * pixels at a time. Each button's numeric actor name selects a branch in menuClickListener, which
 * opens dialogs or starts login or quick registration on a worker thread. Results come back
 * through the ILogin, IQuickRegist and IRegist callbacks below. These save the account and user
 * data in Singleton, then either open role selection or move on to HomeScreen.
 */
package org.evdevel.hdlm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.dialogs.AboutDialog;
import org.evdevel.hdlm.dialogs.HelpDialog;
import org.evdevel.hdlm.dialogs.LoginDialog;
import org.evdevel.hdlm.dialogs.MusicSetDialog;
import org.evdevel.hdlm.dialogs.RegistDialog;
import org.evdevel.hdlm.dialogs.SelectRoleDialog;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.effects.Effect;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.interfaces.IQuickRegist;
import org.evdevel.hdlm.interfaces.IRegist;
import org.evdevel.hdlm.ui.GroupOnly;
import org.evdevel.hdlm.utils.Singleton;

public class MenuScreen extends GameScreen implements ILogin,IQuickRegist,IRegist {
	Effect effect;
	/**
	 * Blocks further arrow clicks while a slide is running. The RunnableAction at the end of each
	 * slide sets it back to true, and case 11 also resets it.
	 */
	private boolean isclick = true;
	/**
	 * This is the row the arrows move. build points it at menuGroup, and case 11 points it back
	 * there.
	 */
	private Group currentGroup;
	/**
	 * This is the lowest scroll step for the right arrow, counted in 202-pixel units. The value -5
	 * clamps the row's x at -1010, which is five steps left of its start at 0.
	 */
	private int currentcount = -5;
	private Adapter<Image> dengluAdapter;
	private HorizontalGroup  menuGroup,dengluGroup;
	/**
	 * This container is sized to a single 202-wide slot. Case 11 clears it and adds menuGroup
	 * back.
	 */
	private GroupOnly totalGroup;
	@Override
	public void create() {
		super.create();
	}

	@Override
	protected Group setBackgroud() {
		TextureRegion region = SkinFactory.getSkinFactory().getDrawable("menubackground", TextureRegion.class);
		Image image = new Image(region);
		// The image is stretched to the full backStage size, and the wrapping group takes the same
		// size so it covers the whole stage.
		image.setSize(backStage.getWidth(), backStage.getHeight());

		Group group = new Group();
		group.addActor(image);
		group.setSize(image.getWidth(), image.getHeight());
		return group;
	}

	@Override
	public void loadData() {
		//加载服务端的数据
		try {
			Game.getIntance().showProgress();
			// Each map is fetched only while its Singleton slot is null, so later visits to this
			// screen reuse the cached maps. getMapForJson takes the SQL, the key column and the
			// key type, so cards and lou are keyed by Integer and the rest by String.
			if (Singleton.getIntance().getCardsMap() == null) {
				Map<Integer, JSONObject> cardsMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from cards", "id", Integer.class);
				Singleton.getIntance().setCardsMap(cardsMap);
			}

			if (Singleton.getIntance().getSkillMap() == null) {
				Map<String, JSONObject> skillMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from skill", "id", String.class);
				Singleton.getIntance().setSkillMap(skillMap);
			}
			if (Singleton.getIntance().getGuanMap() == null) {
				Map<String, JSONObject> guanMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from guan", "id", String.class);
				Singleton.getIntance().setGuanMap(guanMap);
			}
			if (Singleton.getIntance().getGoodsMap() == null) {
				Map<String, JSONObject> goodsMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from shop ", "id", String.class);
				Singleton.getIntance().setGoodsMap(goodsMap);
			}
			if (Singleton.getIntance().getEquipMap() == null) {
				// The equipment map is the subset of cards whose id runs from 1 to 10. It is keyed
				// by String, unlike the full cards map.
				Map<String, JSONObject> equipMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from cards where id>0 and id<11", "id", String.class);
				Singleton.getIntance().setEquipMap(equipMap);
			}

			// Shop rows of type 0, and further down type 2, each get their own map alongside the
			// full shop map.
			if (Singleton.getIntance().getLiBaoMap() == null) {
				Map<String, JSONObject> libaoMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from shop where type=0", "id", String.class);
				Singleton.getIntance().setLiBaoMap(libaoMap);
			}

			if (Singleton.getIntance().getDaoJuMap() == null) {
				Map<String, JSONObject> daojuMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from shop where type=2", "id", String.class);
				Singleton.getIntance().setDaoJuMap(daojuMap);
			}
			if (Singleton.getIntance().getTaMap() == null) {
				Map<Integer, JSONObject> taMap = GameManager.getIntance_2().bridgeListener.getMapForJson(
						"select * from lou ", "id", Integer.class);
				Singleton.getIntance().setTaMap(taMap);
			}
			// Animations are set up only once, while animMap is still null.
			if(Singleton.getIntance().animMap== null)
				Singleton.getIntance().initAnimations();
			Game.getIntance().hiddenProgress();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This block sits after the catch, so it runs even when loading failed. The controller
		// connects with an empty string between GameManager's own show and hide of its progress
		// indicator.
		GameManager.getIntance_2().showProgress();
		Game.getIntance().controller.connect("");
		GameManager.getIntance_2().hiddenProgress();
	}

	@Override
	protected void build() {
		super.build();
		// Clears the exit flag that case 5 sets just before calling exitGame.
		Singleton.getIntance().isExit = false;
		TextureRegion reg_btnbk = SkinFactory.getSkinFactory().getDrawable("170", TextureRegion.class);//背景  按钮
		Image img_btnbk = new Image(reg_btnbk);
		// The button background is centered horizontally, 20 pixels from the bottom, and the
		// arrows and the button row are positioned relative to its x.
		img_btnbk.setPosition(gameStage.getWidth()/2- img_btnbk.getWidth()/2,20);
		gameStage.addActor(img_btnbk);

		TextureRegion reg;
		Image img;
		totalGroup = new GroupOnly();
		totalGroup.setSize(202, 100);
		
		menuGroup = new HorizontalGroup();
		menuGroup.setTouchable(Touchable.childrenOnly);
		// This builds six main items named "0" to "5". Items 0 and 2 to 5 use drawables 173+i
		// (173, 175, 176, 177, 178), while item 1 uses "179".
		for (int i = 0; i < 6; i++) {
			if(i!=1){
				reg = SkinFactory.getSkinFactory().getDrawable(""+(173+i), TextureRegion.class);
				img = new Image(reg);
				img.setWidth(202);
				img.setName(i+"");
				img.addListener(menuClickListener);
				menuGroup.addActor(img);
			}else{
				reg = SkinFactory.getSkinFactory().getDrawable("179", TextureRegion.class);
				img = new Image(reg);
				img.setWidth(202);
				img.setName("1");
				img.addListener(menuClickListener);
				menuGroup.addActor(img);
			}
		}
		totalGroup.addActor(menuGroup);
		menuGroup.setPosition(0, 20);
		// The row sits 98 pixels right of the background's left edge. The two empty groups below
		// fill the band from x 0 up to it and the 500 pixels to its right, at the same height.
		totalGroup.setPosition(img_btnbk.getX() + 98, 55);
		
		gameStage.addActor(totalGroup);

		dengluGroup = new HorizontalGroup();
		// The login items use drawables 180 to 184 and are named "7" to "11", matching the
		// listener's cases.
		for (int i = 0; i < 5; i++) {
			reg = SkinFactory.getSkinFactory().getDrawable(""+(180+i), TextureRegion.class);
			img = new Image(reg);
			img.setWidth(202);
			img.setName((7+i)+"");
			img.addListener(menuClickListener);
			dengluGroup.addActor(img);
		}
		dengluGroup.setPosition(0, 20);
		
		// Both arrows move whichever group this field references at the time of the click.
		currentGroup = menuGroup;
		
		Group kongbairightGroup = new Group();
		kongbairightGroup.setSize(500, 100);
		kongbairightGroup.setPosition(img_btnbk.getX()+98+202, 55);
		gameStage.addActor(kongbairightGroup);
		
		Group kongbaileftGroup = new Group();
		kongbaileftGroup.setSize(img_btnbk.getX()+98, 100);
		kongbaileftGroup.setPosition(0, 55);
		gameStage.addActor(kongbaileftGroup);
		
		
		TextButton left = Tools.createTextButton("",SkinFactory.getSkinFactory().getSkin(), "menu_jiantou");
		left.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				if(isclick){
					isclick = false;
					// The left arrow shifts the row 202 pixels right, capped at 0. From x -404 it
					// moves to -202, and from x 0 it stays at 0.
					float addx = 202+currentGroup.getX();
					if(addx>0)
						addx=0;
					RunnableAction runnableAction = new RunnableAction();
					// The sequence runs the RunnableAction only after the 0.5 s move ends. Setting
					// its runnable right after addAction still works, because actions run only on
					// later act calls.
					currentGroup.addAction(Actions.sequence(Actions.moveTo(addx, 20, 0.5f), runnableAction));
					runnableAction.setRunnable(new Runnable() {
						@Override
						public void run() {
							isclick = true;
						}
					});
				}
			}
		});
		left.setPosition(img_btnbk.getX()+30, 45);
		gameStage.addActor(left);
		
		
		TextButton right = Tools.createTextButton("",SkinFactory.getSkinFactory().getSkin(), "menu_jiantoufan");
		right.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				if(isclick){
					isclick = false;
					// The right arrow shifts the row 202 pixels left, floored at currentcount*202.
					// With -5, a row at -808 moves to -1010, and a row already at -1010 stays
					// there.
					float addx = currentGroup.getX()-202;
					if(addx<currentcount*202)
						addx=currentcount*202;
					RunnableAction runnableAction = new RunnableAction();
					currentGroup.addAction(Actions.sequence(Actions.moveTo(addx, 20, 0.5f), runnableAction));
					runnableAction.setRunnable(new Runnable() {
						@Override
						public void run() {
							isclick = true;
						}
					});
				}
			}
		});
		
		
		// The right arrow sits 75 pixels in from the background's right edge, while the left arrow
		// sits 30 pixels in from its left edge.
		right.setPosition(img_btnbk.getX()+img_btnbk.getWidth()-75, 45);
		gameStage.addActor(right);
	}

	
	// Actor names 0-5 are the main menu items, 7-11 the login menu items
	private SingleClickListener menuClickListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			Actor actor = event.getListenerActor();
			// Names with no matching case, such as 6, fall through the switch and do nothing.
			int name = Integer.parseInt(actor.getName());
			switch (name) {
			case 0:
				System.out.println("登陆游戏");
				// The login and registration calls run on a worker from startThread, and their
				// results arrive through this screen's callback methods. When there is no saved
				// account, quick registration runs instead of login.
				GameManager.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						String[] account = Singleton.getIntance().getAccount();
						if(account == null)
							GameManager.getIntance_2().quickRegist(MenuScreen.this);
						else
							GameManager.getIntance_2().login(account[0], account[1], MenuScreen.this);
					}
				});
				break;
			case 1:
				GameManager.getIntance_2().moreGame();
				break;
			case 2:
				HelpDialog  helpDialog = new HelpDialog();
				helpDialog.show(gameStage);
				break;
			case 3:
				AboutDialog aboutDialog = new AboutDialog();
				aboutDialog.show(gameStage);
				break;
			case 4:
				MusicSetDialog dialog = new MusicSetDialog();
				dialog.show(gameStage);
				break;
			case 5:
				// The flag is set before exitGame is called, and build resets it to false.
				Singleton.getIntance().isExit = true;
				GameManager.getIntance_2().bridgeListener.exitGame();
				break;
			case 7://快速登陆
				GameManager.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						String[] account = Singleton.getIntance().getAccount();
						// Unlike case 0, a missing account here only shows a toast and does not
						// register.
						if(account==null)
							GameManager.getIntance_2().showToast("未检测到您的用户名和密码，请选择切换账号登陆！~");
						else
							GameManager.getIntance_2().login(account[0], account[1], MenuScreen.this);
					}
				});
				break;
			case 8:
				// This screen is passed for both constructor parameters of the dialog.
				LoginDialog loginDialog = new LoginDialog(MenuScreen.this, MenuScreen.this);
				loginDialog.show(gameStage);
				break;
			case 9:
				// Here quickRegist is called directly on the click, not through startThread as in
				// cases 0 and 7.
				GameManager.getIntance_2().quickRegist(MenuScreen.this);
				break;
			case 10:
				RegistDialog registDialog = new RegistDialog(MenuScreen.this);
				registDialog.show(gameStage);
				break;
			case 11:
				// This returns to the main menu. It restores the scroll limit and the click guard,
				// empties totalGroup, and adds menuGroup back at x 0.
				currentGroup = menuGroup;
				currentcount = -5;
				isclick = true;
				totalGroup.clear();
				currentGroup.setX(0);
				totalGroup.addActor(currentGroup);
				break;
			}
		}
	};
	@Override
	public void QuickRegist_Success(JSONObject object) {
		try {
			// The returned loginname and password become the saved account that cases 0 and 7
			// read. Role selection then opens with the same response object.
			Singleton.getIntance().setAccount(object.getString("loginname"), object.getString("password"));
			SelectRoleDialog dialog = new SelectRoleDialog(object,this);
			dialog.show(gameStage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void QuickRegist_Fail(JSONObject object) {

	}

	@Override
	public void Login_Success(JSONObject data) {
		try {
			// The response must hold a "user" object, a "cards" array, and "card_collect" and
			// "lingqu" integers. Each card is mapped into a UserCardsData in array order.
			JSONObject  user = data.getJSONObject("user");
			UserData userdata = Tools.getObjectByMap(user, UserData.class);
			Singleton.getIntance().setUserData(userdata);
			JSONArray cards = data.getJSONArray("cards");
			int card_collect = data.getInt("card_collect");
			int lingqu = data.getInt("lingqu");
			Singleton.getIntance().setShoujiLingqu(lingqu);
			Singleton.getIntance().setCard_collect(card_collect);
			List<UserCardsData> datas = new ArrayList<UserCardsData>();
			int size = cards.size();
			for (int i = 0; i < size; i++) {
				UserCardsData card = Tools.getObjectByMap(cards.getJSONObject(i), UserCardsData.class);
				datas.add(card);
			}
			Singleton.getIntance().setUserCardsData(datas);
		}catch(JSONException e){
			e.printStackTrace();
		}
		// This call is outside the try, so HomeScreen is loaded even when parsing threw partway
		// through.
		Game.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3,true);
	}

	@Override
	public void Login_Fail(JSONObject info) {
		try {
			// The failure message is read from "info" and shown as a Toast on the upper stage.
			Toast.makeText(Game.getIntance().upperStage, info.getString("info")).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Regist_Success(JSONObject object) {
		try {
			// Handled the same way as QuickRegist_Success: the credentials are saved, then role
			// selection opens.
			Singleton.getIntance().setAccount(object.getString("loginname"), object.getString("password"));
			SelectRoleDialog dialog = new SelectRoleDialog(object,this);
			dialog.show(gameStage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Regist_Fail(JSONObject object) {
		try {
			// This failure uses GameManager's toast, whereas Login_Fail builds a Toast on the
			// upper stage.
			GameManager.getIntance_2().showToast(object.getString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
