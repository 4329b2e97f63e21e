/*
 * Shows a friends dialog with three tabs that share one ListView: the friend list, a search bar
 * with its results, and recommended friends. Switching tabs through changeTitleBarItem resizes the
 * list, attaches or detaches the search bar, reloads data and binds the matching adapter. Each
 * load posts a request through Game on a new thread and feeds the returned JSON objects into the
 * adapter from that thread. show stores the stage and hands it to the friend-list adapter; later
 * reloads pass it to any adapter they create.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.adapter.FriendslistAdapter;
import org.evdevel.hdlm.adapter.RecommendFriends;
import org.evdevel.hdlm.adapter.SearchFreindsAdapter;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.utils.Singleton;

public class FriendDialog extends BaseDialog implements TitleBar.TitleBarListener {
	private EditView edit;
	private Group layout;
	/**
	 * Both arrays are reassigned to the server response inside the loader threads; clear only
	 * empties the previous response.
	 */
	private JSONArray friendsArray,recFriendsArray;
	private TitleBar titleBar;
	private TitleBarItem item0, item1, item2;
	private ListView listView;
	private TextImageButton search;
	private FriendslistAdapter flAdapter;
	private RecommendFriends rfAdapter;
	private SearchFreindsAdapter sfAdapter;
	private LinearGroup lg;
	private Label searchLabel;
	/**
	 * Null until show is called; addFriendsData passes it to each new friend-list adapter it
	 * creates.
	 */
	Stage stage;

	public FriendDialog() {
		layout = new Group();
		layout.setSize(960, 540);
		add(layout);
		setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);
		friendsArray = new JSONArray();
		recFriendsArray = new JSONArray();
		//******************************bg
		Image imgbg = new Image(SkinFactory.getSkinFactory().getDrawable("22"));
		imgbg.setPosition(layout.getWidth() / 2 - imgbg.getWidth() / 2, 10);
		layout.addActor(imgbg);
		//*******************************title背景
		LinearGroup lgTitle = new LinearGroup(LinearGroup.VERTICAL);
		lgTitle.setBackground(SkinFactory.getSkinFactory().getDrawable("23"));
		lgTitle.setSize(180, 60);
		Image imgBagTitle = new Image(SkinFactory.getSkinFactory().getDrawable("24"));
		lgTitle.setPosition(layout.getWidth() / 2 - lgTitle.getWidth() / 2, 468);
		lgTitle.addActor(imgBagTitle);
		layout.addActor(lgTitle);
		//**********************************close image
		Image imgClose = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		
		imgClose.setPosition(760, 460);
		imgClose.addListener(new SingleClickListener() {			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
		layout.addActor(imgClose);
		//***********************************titlebar
		titleBar = new TitleBar(true);
		item0 = new TitleBarItem(new Label("好友列表", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
		item0.setSelected(true);
		item0.setMarginTop(-10);
		titleBar.addTitleBarItem(item0, false, 20);
		item1 = new TitleBarItem(new Label("查找好友", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
		item1.setMarginTop(-10);
		titleBar.addTitleBarItem(item1, false, 20);
		item2 = new TitleBarItem(new Label("好友推荐", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
		titleBar.addTitleBarItem(item2, false, 20);
		item2.setMarginTop(-10);
		titleBar.setPosition(layout.getWidth() / 2 - lgTitle.getWidth() / 2 - 200, 400);
		titleBar.setTitleBarListener(this);
		layout.addActor(titleBar);
		
		//初始化listview
		listView = new ListView(700, 365);
		listView.setPosition(layout.getWidth() / 2 - listView.getWidth() / 2 - 290, 20);
		listView.setMarginY(20);
		layout.addActor(listView);
		
		// The search bar is built here but not added to layout; only the search tab attaches it,
		// through reAdjust(1).
		initSearchBar();
		
		flAdapter = new FriendslistAdapter();
		rfAdapter = new RecommendFriends();
		// Runs before show, so the friend list starts loading while stage is still null; show
		// supplies the stage afterwards.
		addFriendsData();
		sfAdapter = new SearchFreindsAdapter();
		listView.setAdapter(flAdapter);
	}

	

	@Override
	public void changeTitleBarItem(Actor actor) {
		// The three checks are independent. The friend and recommendation tabs bind the adapter
		// only after loading starts, because the loader may have replaced the adapter object, and
		// binding earlier would keep the old one on screen.
		if (actor.equals(item0)) {
			listView.clear();
			reAdjust(0);
			addFriendsData();
			listView.setAdapter(flAdapter);
		}
		// The search tab starts no request: reAdjust(1) only shrinks the list and binds the search
		// adapter, which still holds the last search results.
		if (actor.equals(item1)) {
			listView.clear();
			reAdjust(1);
		}
		if (actor.equals(item2)) {
			listView.clear();
			reAdjust(0);
			addRecData();
			listView.setAdapter(rfAdapter);
		}
	}
	
	//调整listview的高度和位置
	private void reAdjust(int listResize){
		// Mode 0 gives the full 700 by 365 list at y 20 and removes the search bar; any other
		// value gives a 100-high list at y 35 under the search bar. With layout 960 wide, both
		// modes put the list at x 960/2 - 350 + 60 = 190, the same x as the search bar.
		if(listResize==0){
			// Actor.remove has no effect when the bar has no parent, so this is fine when the bar
			// is not showing.
			lg.remove();
			listView.setSize(700, 365);
			listView.setPosition(layout.getWidth() / 2 - listView.getWidth() / 2 + 60, 20); // 向右调整一下	
		}else{
			listView.setSize(700, 100);
			listView.setPosition(layout.getWidth() / 2 - listView.getWidth() / 2 + 60, 35); // 向右调整一下	
			layout.addActor(lg);
			listView.setAdapter(sfAdapter);
		}
	}
	
	/**
	 * Lays out a 540 by 60 bar of three centred cells: a yellow caption, the text field, and the
	 * search button wired to searchFreind.
	 */
	private void initSearchBar(){
		lg = new LinearGroup(LinearGroup.HORIZONTAL);// 查找好友条
		lg.setSize(540, 60);
		lg.setPosition(190, 20);
		lg.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);
		lg.setOffx(20);
		lg.setBackground(SkinFactory.getSkinFactory().getDrawable("127"));
		LinearGroup lg1 = new LinearGroup(LinearGroup.HORIZONTAL);
		lg1.setGravity(LinearGroup.CENTER);
		lg1.setSize(120, 60);
		searchLabel = new Label("查询好友名称", SkinFactory.getSkinFactory().getSkin());
		searchLabel.setFontScale(0.8f);
		searchLabel.setColor(Color.YELLOW);
		lg1.addActor(searchLabel);
		
		LinearGroup lg2 = new LinearGroup(LinearGroup.HORIZONTAL);
		lg2.setGravity(LinearGroup.CENTER);
		lg2.setSize(260, 60);
		edit = new EditView("", SkinFactory.getSkinFactory().getSkin(), "default",Game.getIntance().keyBoardInterface);
		edit.setSize(240, 54);
		edit.setHint("输入玩家名称查询");
		TextureRegion searchTr = SkinFactory.getSkinFactory().getDrawable("28", TextureRegion.class);
		
		lg2.addActor(edit);

		LinearGroup lg3 = new LinearGroup(LinearGroup.HORIZONTAL);
		
		lg3.setGravity(LinearGroup.CENTER);
		lg3.setSize(140, 60);
		search = new TextImageButton(searchTr, SkinFactory.getSkinFactory()
				.getSkin(), "blue_big");
		lg3.addActor(search);
		// searchFreind is a field initializer, so it already exists here: field initializers run
		// before the constructor body that calls initSearchBar.
		search.addListener(searchFreind);
		
		lg.addActor(lg1);
		lg.addActor(lg2);
		lg.addActor(lg3);
		
	}
	
	// 从网络请求推荐好友数据
		private void addRecData() {
			
			recFriendsArray.clear();
			// Only a non-empty adapter is replaced, so repeated visits to the recommendation tab
			// do not append duplicates; the caller binds the new adapter after this returns.
			if(rfAdapter.getCount()>0){
				rfAdapter = new RecommendFriends();
			}
			new Thread() {
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("id", Singleton.getIntance().getUserData().getId());
						recFriendsArray = (JSONArray) Game.getIntance().post("recfriend", obj);
						// Each element is added in its own try, so one bad entry is skipped
						// without dropping the rest.
						for (int i = 0; i < recFriendsArray.size(); i++) {
							try {
								JSONObject object1 = recFriendsArray.getJSONObject(i);
								rfAdapter.addItem(object1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						System.out.println("推荐好友" + recFriendsArray.toString());// 测试数据
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			
		}
		
		
		
		// 加载好友列表数据
		private void addFriendsData() {
			friendsArray.clear();
			// Same replacement rule as addRecData, and the new adapter also gets the stage saved
			// by show.
			if(flAdapter.getCount()>0){
				flAdapter = new FriendslistAdapter();
				flAdapter.setStage(stage);
			}
			new Thread() {
				public void run() {
					try {
						// The request body is an empty string. Any exception, including one from a
						// single element, ends the loop and keeps the items added so far.
						friendsArray = (JSONArray) Game.getIntance().post(
								"myfriend", "");
						for (int i = 0; i < friendsArray.length(); i++) {
							JSONObject obj = friendsArray.getJSONObject(i);
							flAdapter.addItem(obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		
		//按条件查找好友
		private void search(String nickName){
			// Earlier results are cleared before the input is checked, so an empty query also
			// empties the result list.
			sfAdapter.clear();
			if (nickName.length() == 0 ||nickName==null) {
				GameManager.getIntance_2().showToast("请至少输入一个字符");	
			} else {
				new Thread() {
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							obj.put("nickName", nickName);
							JSONArray array = (JSONArray) Game.getIntance().post("search", obj);
							System.out.println("好友查找结果 " + array.toString());
							// An empty result shows a toast and leaves the list empty; otherwise
							// every match is added to the search adapter.
							if (array.length() == 0) {
								GameManager.getIntance_2().showToast("没有符合条件的好友！");
							}else{
								for (int i = 0; i < array.length(); i++) {
									JSONObject object1 = array.getJSONObject(i);
									sfAdapter.addItem(object1);
								}
							}
								
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
		
		
		
		//添加搜索listener
		SingleClickListener searchFreind = new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Reads the field's text at click time and leaves validation to search.
				String nickName = edit.getText();
				search(nickName);
			}
		};



		@Override
		public Dialog show(Stage stage) {
			// The stage is saved before super.show so that adapters created by later reloads can
			// receive it.
			this.stage = stage;
			flAdapter.setStage(stage);
			return super.show(stage);
		}
}
