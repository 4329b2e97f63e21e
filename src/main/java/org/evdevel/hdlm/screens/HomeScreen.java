/*
 * Builds the lobby as two stages, a background stage and an input-handling game stage, and fills
 * the game stage with clickable images. Each clickable image carries a number string as its name,
 * and one shared click listener parses that name to pick which dialog to show on the game stage.
 * After building, the user's teaching-state integer from Singleton decides what else appears.
 * State -1 shows a prompt asking whether to enter the tutorial, a tutorial step shows a guide
 * dialog or a highlight over one image, and state 0 may reopen one dialog flagged in Singleton.
 * The tutorial choice is posted to the server on a worker thread, and the reply is applied on the
 * render thread through Gdx.app.postRunnable.
 */
package org.evdevel.hdlm.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.actor.HomeBackgroud;
import org.evdevel.hdlm.actor.Rolling;
import org.evdevel.hdlm.actor.XinShouGroup;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.dialogs.BagDialog;
import org.evdevel.hdlm.dialogs.BuZhenDialog;
import org.evdevel.hdlm.dialogs.CardCollectDialog;
import org.evdevel.hdlm.dialogs.CardShopDialog;
import org.evdevel.hdlm.dialogs.CardsDialog;
import org.evdevel.hdlm.dialogs.CardsOvenDialog;
import org.evdevel.hdlm.dialogs.ChatDialog;
import org.evdevel.hdlm.dialogs.ChongzhiDialog;
import org.evdevel.hdlm.dialogs.CompFieldDialog;
import org.evdevel.hdlm.dialogs.CompestDialog;
import org.evdevel.hdlm.dialogs.CrazerDialog;
import org.evdevel.hdlm.dialogs.EmailDialog;
import org.evdevel.hdlm.dialogs.FriendDialog;
import org.evdevel.hdlm.dialogs.FuBenDialog;
import org.evdevel.hdlm.dialogs.GuideDialog;
import org.evdevel.hdlm.dialogs.MenuDialog;
import org.evdevel.hdlm.dialogs.MessageDialog;
import org.evdevel.hdlm.dialogs.MissonDialog;
import org.evdevel.hdlm.dialogs.NewPackDialog;
import org.evdevel.hdlm.dialogs.OrderDialog;
import org.evdevel.hdlm.dialogs.ShiLianDialog;
import org.evdevel.hdlm.dialogs.ShopDialog;
import org.evdevel.hdlm.dialogs.TowerSuperDialog;
import org.evdevel.hdlm.drawables.DeskOption;
import org.evdevel.hdlm.drawables.PlayerHeadUI;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 大厅
 * */
public class HomeScreen extends GameScreen implements GuideDialog.InterfaceJiaoxue {

	
	/**
	 * Static so other code can reach the header; build() creates a new one each time it runs, and
	 * update() refreshes it.
	 */
	public static PlayerHeadUI player;
	/**
	 * Kept as fields because firstSet() points the tutorial highlight at imgEvil, imgTowel and
	 * imgBz after build() has assigned them.
	 */
	Image imgSofa,imgTowel,imgEvil,imgBz;
	Rolling rolling;
	/**
	 * Also tutorial targets for firstSet(): imgCardStore at state 5 and imgCardBurn at state 12.
	 */
	Image imgCardStore,imgCardBurn;
	
	private Image yunImage;
	private Image yun2Image;

	/**
	 * Set by the constructor, so the most recently constructed HomeScreen is the one getInstance()
	 * returns unless setInstance() replaces it.
	 */
	public static HomeScreen instance;
	/**
	 * The last ShopDialog opened from the store image (case 7). It is overwritten on each open and
	 * never cleared in this class.
	 */
	private ShopDialog tempShopDialog;
	public HomeScreen() {
		instance = this;
	}

	@Override
	public void create() {
		super.create();
		
	}

	/**
	 * Returned as an Image so build() can stretch it to the back stage's size; build() skips it
	 * when an override returns null.
	 */
	protected Image setBackgroud2()
	{
		HomeBackgroud homeBackgroud = new HomeBackgroud();
		
		return homeBackgroud;
	}

	@Override
	public void loadData() {
	}

	/**
	 * Order matters: the stages exist before any actor reads their size, every tutorial target
	 * image is assigned before firstSet() runs, and hGroup and player are added last so they draw
	 * above the scene images.
	 */
	@Override
	protected void build() {
		// The third Stage argument is keepAspectRatio: false for the background, true for the game
		// stage.
		backStage = new Stage(Constant.BASE_WIDTH,
				Constant.BASE_HEIGHT, false);
		Image backgroud = setBackgroud2();
		gameStage = new Stage(Constant.BASE_WIDTH,
				Constant.BASE_HEIGHT, true);
		if (backgroud != null) {
		backgroud.setSize(backStage.getWidth(), backStage.getHeight());
		backStage.addActor(backgroud);
		}
		player = new PlayerHeadUI();
		// Pinned to the top-left corner: y equals the stage height minus the header height, so the
		// header's top edge meets the stage's top edge.
		player.setPosition(10, gameStage.getHeight() - player.getHeight());
		player.update();

		imgSofa = new Image(SkinFactory.getSkinFactory().getDrawable("239"));
		imgSofa.setPosition(240, 10);
		gameStage.addActor(imgSofa);
		
		// The bottom row holds imgBz named "9" first, then three images named "0", "1" and "2", so
		// clicks along the row reach cases 9, 0, 1 and 2 in that order.
		final LinearGroup hGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		hGroup.setMargin(80);
		imgBz = new Image(SkinFactory.getSkinFactory().getDrawable("287"));
		imgBz.setName("9");
		imgBz.addListener(menuClickListener);
		hGroup.addActor(imgBz);
		
		for (int i = 0; i < 3; i++) {
			// i+240 is added before the string concatenation, so i=0 gives the drawable id "240",
			// then "241" and "242".
			Image img = new Image(SkinFactory.getSkinFactory().getDrawable(""+(i+240)));
			img.setName(""+i);
			img.addListener(menuClickListener);
			hGroup.addActor(img);
		}
		hGroup.setPosition(260, 20);
		
		Image imgStore = new Image(SkinFactory.getSkinFactory().getDrawable("236"));
		imgStore.setName("7");
		// Anchored 20 px inside the top-right corner: x = stage width − image width − 20, and y is
		// computed the same way from the height.
		imgStore.setPosition(gameStage.getWidth() - imgStore.getWidth() - 20,  gameStage.getHeight() - imgStore.getHeight() - 20);
		imgStore.addListener(menuClickListener);
		gameStage.addActor(imgStore);
		
		Image imgSetting = new Image(SkinFactory.getSkinFactory().getDrawable("237"));
		imgSetting.setName("8");
		imgSetting.setPosition(gameStage.getWidth() - imgSetting.getWidth() - 10, 10);
		imgSetting.addListener(menuClickListener);
		gameStage.addActor(imgSetting);
		
		//飞船
		Image chuan = new Image(SkinFactory.getSkinFactory().getDrawable("feichuan"));
		chuan.setPosition(100, 200);
		// The image bobs forever between y 210 and y 195, two seconds each way. It has no name or
		// listener, so it never reaches the click switch.
		chuan.addAction(Actions.forever(Actions.sequence(Actions.moveTo(100, 210, 2), Actions.moveTo(100, 195, 2))));
		gameStage.addActor(chuan);
		
		// 魔鬼训练营
		imgEvil = new Image(SkinFactory.getSkinFactory().getDrawable("246"));
		imgEvil.setName("11");
		imgEvil.setPosition(200, 300);
		imgEvil.addListener(menuClickListener);
		gameStage.addActor(imgEvil);
		
		//试练塔
		imgTowel = new Image(SkinFactory.getSkinFactory().getDrawable("245"));
		imgTowel.setName("13");
		imgTowel.setPosition(450, 400);
		imgTowel.addListener(menuClickListener);
		gameStage.addActor(imgTowel);
		
		//卡牌工坊
		imgCardBurn = new Image(SkinFactory.getSkinFactory().getDrawable("248"));
		imgCardBurn.setName("15");
		imgCardBurn.setPosition(740, 140);
		imgCardBurn.addListener(menuClickListener);
		gameStage.addActor(imgCardBurn);
		
		//空间站(卡牌仓库)
		imgCardStore = new Image(SkinFactory.getSkinFactory().getDrawable("247"));
		imgCardStore.setName("14");
		imgCardStore.setPosition(540, 220);
		imgCardStore.addListener(menuClickListener);
		gameStage.addActor(imgCardStore);
		//邮箱
		Image imgPersonal =new Image(SkinFactory.getSkinFactory().getDrawable("290"));
		imgPersonal.setName("16");	
		imgPersonal.setPosition(10, 160);
		imgPersonal.addListener(menuClickListener);
		gameStage.addActor(imgPersonal);
	
		gameStage.addActor(hGroup);
		gameStage.addActor(player);
		// firstSet() runs before xinshoujiaoxue(). At state -1 firstSet() matches no branch, so
		// only the tutorial prompt shows.
		firstSet();
		xinshoujiaoxue();
		Singleton.getIntance().setPause(false);
		
		// Only at tutorial state 0, and at most one dialog opens, checked in order: dungeon, then
		// arena (a field, not a method), then tower.
		if(Singleton.getIntance().getUserData().getIsteach()==0&&Singleton.getIntance().isShowFuben()){
			FuBenDialog dialog=new FuBenDialog(this);
			dialog.show(gameStage);
		}
		 else if(Singleton.getIntance().getUserData().getIsteach()==0&&Singleton.getIntance().isShowJJC){
			 CompFieldDialog compFieldDialog=new CompFieldDialog(SkinFactory.getSkinFactory().getDrawable("90"));
			 compFieldDialog.show(gameStage);
		 }
		 else if(Singleton.getIntance().getUserData().getIsteach()==0&&Singleton.getIntance().isShowTa()){
			 ShiLianDialog slDialog=new ShiLianDialog(SkinFactory.getSkinFactory().getDrawable("163"));
			 slDialog.show(gameStage);
		 }
	}
	
	/**
	 * One listener is shared by every clickable lobby image and by the DeskOption entries built in
	 * addOption(). The touchDown and touchUp overrides only delegate to the parent class.
	 */
	public ClickListener menuClickListener = new SingleClickListener(true){
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			return super.touchDown(event, x, y, pointer, button);
		};
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
		};
		@Override
		public void onClick(InputEvent event, float x, float y) {
			// getListenerActor() returns the actor the listener was added to, not the deepest
			// child hit, so a click anywhere on an entry resolves to that entry's name. The name
			// must be a decimal string; Integer.parseInt throws on null or non-numeric text.
			Actor actor = event.getListenerActor();
			int name = Integer.parseInt(actor.getName());
			System.out.println(name);
			// Cases 0–2, 7–9, 11 and 13–16 match names set in build(); 250–258 match the ids
			// passed to DeskOption in addOption(). Any value without a case falls to default and
			// does nothing.
			switch (name) {
			case 0:// 图鉴
				CardsDialog cDialog = new CardsDialog();
				cDialog.show(gameStage);

				break;
			case 1:// 背包
				BagDialog bd = new BagDialog();
				bd.show(gameStage);
				break;
			case 2://任务
				MissonDialog dialog2=new MissonDialog(SkinFactory.getSkinFactory().getDrawable("38"),false);
				dialog2.show(gameStage);
				break;
			case 3:// 好友
				FriendDialog fd = new FriendDialog();
				fd.show(gameStage);
				break;
			case 4:
				OrderDialog d = new OrderDialog();
				d.show(gameStage);
				break;
			case 5:// 充值
				ChongzhiDialog zhongzhiDialog = new ChongzhiDialog(false);
				zhongzhiDialog.show(gameStage);
				break;

			case 6: {// 聊天
				ChatDialog chatDialog = new ChatDialog();
				chatDialog.show(gameStage);
			}
				break;

			case 7: {// 商城
				ShopDialog shop = new ShopDialog();
				// Stored so getTempShopDialog() can hand the open shop to other code.
				tempShopDialog = shop;
				shop.show(gameStage);
			}
				break;

			case 8: {
				// 设置
				MenuDialog menuDialog = new MenuDialog();
				menuDialog.show(gameStage);
			}
				break;

			case 9:{
				// 布阵
				BuZhenDialog buzhen=new BuZhenDialog(HomeScreen.this);
				buzhen.show(gameStage);
			}
				break;
			case 11: {
				// 副本战斗
				FuBenDialog dialog = new FuBenDialog(HomeScreen.this);
				dialog.show(gameStage);
			}
				break;
			case 250:
			   CrazerDialog crazerDialog=new CrazerDialog(SkinFactory.getSkinFactory().getDrawable("158"),true);
			   crazerDialog.show(gameStage);   
			   break;
			case 252:
				TowerSuperDialog towerSuperDialog=new TowerSuperDialog(SkinFactory.getSkinFactory().getDrawable("157"),true);
				towerSuperDialog.show(gameStage);   
			   break;
			case 254:
				CompestDialog compestDialog=new CompestDialog(SkinFactory.getSkinFactory().getDrawable("159"),true);
				compestDialog.show(gameStage);   
			   break;
			case 256://新手大礼包
				NewPackDialog newPackDialog=new NewPackDialog(SkinFactory.getSkinFactory().getDrawable("293"),false);
				newPackDialog.show(gameStage);   
			   break;
			case 258://卡牌收集
				CardCollectDialog cardCollectDialog=new CardCollectDialog(SkinFactory.getSkinFactory().getDrawable("295"),false);
				cardCollectDialog.show(gameStage);   
			   break;
			case 12://竞技场
				CompFieldDialog compFieldDialog=new CompFieldDialog(SkinFactory.getSkinFactory().getDrawable("90"));
				compFieldDialog.show(gameStage);   
			   break;
			case 13://试练塔
				ShiLianDialog slDialog=new ShiLianDialog(SkinFactory.getSkinFactory().getDrawable("163"));
				slDialog.show(gameStage);   
			   break;
			case 14://卡牌仓库
				CardShopDialog csd = new CardShopDialog(HomeScreen.this);
				csd.show(gameStage);
				break;
			case 15:
				CardsOvenDialog cod=new CardsOvenDialog(HomeScreen.this);
				cod.show(gameStage);
				break;
			case 16://邮箱
				EmailDialog emailDialog=new EmailDialog(true,0);
				emailDialog.show(gameStage);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Worked layout: the 350×200 group sits at x = W−350, y = H−200+70 = H−130, so the top row at
	 * local y 125 lands at H−5. Three entries sit across that row at x 20, 110 and 200. Two more
	 * stack on the right at x 300, local y 20 and −100; the last lies below the group's bounds.
	 */
	public void addOption() {
		Group optionGroup = new Group();
		optionGroup.setSize(350, 200);
		optionGroup.setPosition(gameStage.getWidth() - optionGroup.getWidth(), gameStage.getHeight() - optionGroup.getHeight() + 70);
		
		DeskOption cjkr = new DeskOption(250, menuClickListener);
		cjkr.setPosition(20, 125);
		optionGroup.addActor(cjkr);
		
		DeskOption ptgs = new DeskOption(252, menuClickListener);
		ptgs.setPosition(110, 125);
		optionGroup.addActor(ptgs);
		
		DeskOption jjzd = new DeskOption(254, menuClickListener);
		jjzd.setPosition(200, 125);
		optionGroup.addActor(jjzd);
		
		DeskOption xsdlb = new DeskOption(256, menuClickListener);
		xsdlb.setPosition(300, 20);
		optionGroup.addActor(xsdlb);
		
		DeskOption kpsj = new DeskOption(258, menuClickListener);
		kpsj.setPosition(300, -100);
		optionGroup.addActor(kpsj);
		
		gameStage.addActor(optionGroup);
	}
	
	
	/**
	 * Acts only at state -1. Both buttons post "enterToTeach" from a thread started by
	 * Game.startThread, with flag 0 to enter or 1 to skip, then hand the reply to the render
	 * thread because actors and user data are changed there.
	 */
	public void xinshoujiaoxue(){
		if(Singleton.getIntance().getUserData().getIsteach() == -1) {
			MessageDialog md = MessageDialog.make("确定", "跳过", "是否进入新手教学");
			// One JSONObject is shared by both buttons; each click overwrites "flag" before
			// posting.
			final JSONObject jo=new JSONObject();
			md.setLeftClickListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					try{
					Game.getIntance().startThread(new Runnable() {
						@Override
						public void run() {
							try {
								jo.put("flag", 0);
								// A blocking server call off the render thread. If it throws, the
								// catch only prints the trace and the state stays -1, so the
								// prompt returns on the next build().
								final JSONObject obj=(JSONObject) GameManager
										.getIntance_2().controller.post("enterToTeach", jo);
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try{
										// Code 0 means success. Entering sets state 1 and re-runs
										// firstSet(), so guide content 1 appears without
										// rebuilding the screen.
										if(obj.getInt("code")==0){
											Singleton.getIntance().getUserData().setIsteach(1);
											System.out.println("进入教学模式!");
											firstSet();
										}else{
											System.out.println("数据更新失败!");
										}
										}catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});	
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			md.setRightClickListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					Game.getIntance().startThread(new Runnable() {
						@Override
						public void run() {
							try {
								jo.put("flag", 1);
								final JSONObject obj=(JSONObject)GameManager
										.getIntance_2().controller.post("enterToTeach", jo);
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try{
										if(obj.getInt("code")==0){
											// Skipping sets state 0 and setHuizhang_0(20), then
											// converts the reply's "new" object into a
											// UserCardsData and appends it to the user's cards.
											// firstSet() is not re-run, and state 0 matches none
											// of its branches anyway.
											Singleton.getIntance().getUserData().setIsteach(0);
											Singleton.getIntance().getUserData().setHuizhang_0(20);
											// This local jo shadows the request object captured
											// from the enclosing method.
											JSONObject jo=obj.getJSONObject("new");
											UserCardsData card=Tools.getObjectByMap(jo, UserCardsData.class);
											Singleton.getIntance().getUserCardsData().add(card);
											System.out.println("跳出了教学模式!");
										}else{
											System.out.println("数据更新失败!");
										}
										}catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});		
				}
			});
			md.show(gameStage);
		}

	}
	
	/**
	 * Maps the tutorial state to one visible step. Listed states open a GuideDialog whose content
	 * index is the state's position in the list: 1→1, 2→2, 4→3, 6→4, 8→5, 9→6, 11→7, 13→8, 14→9,
	 * 15→10, 17→11. States 3, 5, 7, 10, 12 and 16 instead highlight one lobby image. Any other
	 * state, including -1 and 0, adds nothing. Every call creates a new dialog or overlay.
	 */
	public void firstSet() {
		if(Singleton.getIntance().getUserData().getIsteach() == 1 || Singleton.getIntance().getUserData().getIsteach() == 2
				|| Singleton.getIntance().getUserData().getIsteach() == 4 || Singleton.getIntance().getUserData().getIsteach() == 6
				|| Singleton.getIntance().getUserData().getIsteach() == 8 || Singleton.getIntance().getUserData().getIsteach() == 9
				|| Singleton.getIntance().getUserData().getIsteach() == 11 || Singleton.getIntance().getUserData().getIsteach() == 13
				|| Singleton.getIntance().getUserData().getIsteach() == 14 || Singleton.getIntance().getUserData().getIsteach() == 15
				|| Singleton.getIntance().getUserData().getIsteach() == 17
				) {
			GuideDialog  dgDialog = new GuideDialog(this);
			dgDialog.show(gameStage);
            if(Singleton.getIntance().getUserData().getIsteach() == 1){
            	dgDialog.updateContent(1);
            }else if(Singleton.getIntance().getUserData().getIsteach() == 2) {
            	dgDialog.updateContent(2);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 4) {
            	dgDialog.updateContent(3);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 6) {
            	dgDialog.updateContent(4);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 8) {
            	dgDialog.updateContent(5);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 9) {
            	dgDialog.updateContent(6);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 11) {
            	dgDialog.updateContent(7);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 13) {
            	dgDialog.updateContent(8);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 14) {
            	dgDialog.updateContent(9);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 15) {
            	dgDialog.updateContent(10);
			}else if(Singleton.getIntance().getUserData().getIsteach() == 17) {
            	dgDialog.updateContent(11);
			}
		}

		if(Singleton.getIntance().getUserData().getIsteach() == 3 || Singleton.getIntance().getUserData().getIsteach() == 10) {
			// imgEvil is named "11", so clicking the highlighted image reaches case 11 and opens
			// FuBenDialog; states 3 and 10 both point here.
			new XinShouGroup(gameStage, imgEvil, XinShouGroup.Type.STAGE_IMAGE);
		}
		
		if(Singleton.getIntance().getUserData().getIsteach() == 5) {
			new XinShouGroup(gameStage, imgCardStore, XinShouGroup.Type.STAGE_IMAGE);
		}
		
		if(Singleton.getIntance().getUserData().getIsteach() == 7) {
			// imgBz is a child of hGroup rather than of the stage, and this is the only call that
			// passes LINEARGROUP instead of STAGE_IMAGE.
			new XinShouGroup(gameStage, imgBz, XinShouGroup.Type.LINEARGROUP);
		}
		
		if(Singleton.getIntance().getUserData().getIsteach() == 12) {
			new XinShouGroup(gameStage, imgCardBurn, XinShouGroup.Type.STAGE_IMAGE);
		}
		
		if(Singleton.getIntance().getUserData().getIsteach() == 16) {
			new XinShouGroup(gameStage, imgTowel, XinShouGroup.Type.STAGE_IMAGE);
		}
	}	
		
	/**
	 * Callback from GuideDialog through InterfaceJiaoxue. It re-runs firstSet() so the screen
	 * shows whatever the current tutorial state now calls for.
	 */
	@Override
	public void showIndex() {
		firstSet();
	}
	@Override
	public void showFuben() {
		
	}
	
	/**
	 * Needs build() to have run first, because player is only assigned there.
	 */
	public void update(){
		player.update();
	}

	public static HomeScreen getInstance() {
		return instance;
	}

	/**
	 * Lets other code replace or clear the static reference the constructor set.
	 */
	public static void setInstance(HomeScreen instance) {
		HomeScreen.instance = instance;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	/**
	 * Returns null until the store image has been clicked at least once.
	 */
	public ShopDialog getTempShopDialog() {
		return tempShopDialog;
	}

	public void setTempShopDialog(ShopDialog tempShopDialog) {
		this.tempShopDialog = tempShopDialog;
	}
	
}
