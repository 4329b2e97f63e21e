/*
 * Builds a full-screen character-creation dialog with a role portrait, its name image and a
 * description, a row of five head icons, a nickname field, and random, confirm, back and close
 * buttons. Every button carries its action code as its actor name, and one shared click listener
 * switches on that code. Clicking a head icon moves the highlight to it and calls refreshRole,
 * which sets the role id that confirm sends. Confirm checks the nickname, posts role, nickname and
 * user on a thread started through GameManager, then logs in with the stored account on the render
 * thread.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.Random;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.utils.ManName;
import org.evdevel.hdlm.utils.MinGanCi;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.WomanName;

/**
 * 选择角色dialog
 */
public class SelectRoleDialog extends BaseDialog {
	/**
	 * Set by the constructor and read through getInstance; head icon listeners reach the dialog
	 * only through it, so they act on the most recently built SelectRoleDialog.
	 */
	public static SelectRoleDialog instance;
	Image edgeImage;
	ButtonGroup bg = new ButtonGroup();
	int role = 0;

	/**
	 * Used by all four buttons; parseInt on the actor name means each button must be named with
	 * its digit code, or parsing throws.
	 */
	private SingleClickListener selectClickListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			Actor actor = event.getListenerActor();
			int name = Integer.parseInt(actor.getName());
			switch (name) {
			case 0:// 随机
				// getName(0) draws from the man-name list.
				nicknameEditView.setText(getName(0));
				break;
			case 1:// 确定
				// All whitespace is removed before any check, so "a b" is counted as the two
				// characters "ab".
				final String nickname = nicknameEditView.getText().replaceAll(
						"\\s", "");// 去除空字符
				int gbk = nickname.getBytes().length;
				int utf8 = nickname.length();
				if ("".equals(nickname) || nickname == null) {
					GameManager.getIntance_2().showToast("名称不能为空!");
					return;
				}
				if (MinGanCi.isMinGan(nickname)) {
					GameManager.getIntance_2().showToast("名称不能含有敏感词!");
					return;
				}

				// Lengths are String.length values, so each Chinese character counts as one.
				if (nickname.length() > 6){
					GameManager.getIntance_2().showToast("昵称字符个数不能大于6个");
					return;
				}
				if (nickname.length()  < 2){
					GameManager.getIntance_2().showToast("昵称字符个数不能少于两个");
					return;
				}
				// A JSONException here is only printed, and the request still goes out with
				// whatever fields were put.
				final JSONObject object = new JSONObject();
				try {
					object.put("role", role);
					object.put("nickname", nickname);
					object.put("user", user);
				} catch (JSONException e) {
					e.printStackTrace();

				}
				// The post runs inside this Runnable; login is queued with Gdx.app.postRunnable so
				// it runs on the render thread that scene2d needs. On TimeroutException the trace
				// is printed and no login follows.
				GameManager.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						try {
							GameManager.getIntance_2().post("selectRole", object);
							final String[] account = Singleton.getIntance().getAccount();
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									GameManager.getIntance_2().login(account[0] ,account[1], iLogin);
								}
							}); 
						} catch (TimeroutException e) {
							e.printStackTrace();
						}
					}
				});
				break;
			// Back and close both only hide the dialog.
			case 2:// 返回
				hide();
				break;
			case 3:// 关闭
				hide();
				break;
			}
		}
	};


	/**
	 * Added straight to the dialog rather than to layout, so its 520, 260 position is in dialog
	 * coordinates.
	 */
	private Label desc = new Label("", SkinFactory.getSkinFactory().getSkin(), "white");

	private JSONObject user;
	private ILogin iLogin;
	private HorizontalGroup roleGroup;
	private EditView nicknameEditView;

	/**
	 * user is sent back unchanged inside the selectRole request, and ilogin is handed to the login
	 * call made after confirm.
	 */
	public SelectRoleDialog(JSONObject user, ILogin ilogin) {

		
		 instance = this;
		 this.user = user;
		 this.iLogin = ilogin;
		Group layout = new Group();
		add(layout);
		setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);

		TextureRegion reg_bk = SkinFactory.getSkinFactory().getDrawable("162",
				TextureRegion.class);
		Image img_bk = new Image(reg_bk);
		layout.addActor(img_bk);
		layout.setSize(img_bk.getWidth(), img_bk.getHeight());

		TextureRegion reg_titlebk = SkinFactory.getSkinFactory().getDrawable(
				"23", TextureRegion.class);
		Image img_titlebk = new Image(reg_titlebk);
		img_titlebk.setPosition(layout.getWidth() / 2 - img_titlebk.getWidth()
				/ 2, 465);
		layout.addActor(img_titlebk);

		TextureRegion reg_title = SkinFactory.getSkinFactory().getDrawable(
				"267", TextureRegion.class);
		Image img_title = new Image(reg_title);
		img_title
				.setPosition(layout.getWidth() / 2 - img_title.getWidth() / 2,
						475);
		layout.addActor(img_title);

		TextureRegion reg_mainbk = SkinFactory.getSkinFactory().getDrawable(
				"185", TextureRegion.class);
		Image img_mainbk = new Image(reg_mainbk);
		img_mainbk.setPosition(
				layout.getWidth() / 2 - img_mainbk.getWidth() / 2, 62);
		layout.addActor(img_mainbk);

		TextureRegion reg_title2 = SkinFactory.getSkinFactory().getDrawable(
				"202", TextureRegion.class);
		Image img_title2 = new Image(reg_title2);
		img_title2.setPosition(140, 405);
		layout.addActor(img_title2);

		roleGroup = new HorizontalGroup();
		roleGroup.setPosition(170, 290);
		layout.addActor(roleGroup);
		// Must follow roleGroup's creation, since refreshRole clears and fills that group.
		refreshRole(0);

		HorizontalGroup rolelistGroup = new HorizontalGroup();
		rolelistGroup.setSpacing(30);
		// Item 0 is marked current and lit, matching refreshRole(0); the icon click listener does
		// nothing while currentRoleItem is null.
		for (int i = 0; i < 5; i++) {
			RoleItem item = new RoleItem(i);
			rolelistGroup.addActor(item);
			if(i == 0){//默认第一个为默认头像
				currentRoleItem = item;
				item.setClick(true);
			}
		}
		rolelistGroup.setPosition(175, 135);
		layout.addActor(rolelistGroup);

		nicknameEditView = new EditView("", SkinFactory.getSkinFactory()
				.getSkin(),Game.getIntance().keyBoardInterface);
		nicknameEditView.setSize(280, 55);
		nicknameEditView.setPosition(170, 20);
		// The field takes up to 8 characters, so names of 7 or 8 can be typed but are refused on
		// confirm.
		nicknameEditView.setMaxLength(8);
		nicknameEditView.setHint("不超过6个字符");
		layout.addActor(nicknameEditView);

		// The second argument becomes the button name parsed by selectClickListener: 0 random, 1
		// confirm, 2 back; the close button uses 3.
		TextImageButton btn_random = addButton("203", "0");
		btn_random.setPosition(510, 20);
		layout.addActor(btn_random);
		TextImageButton btn_sure = addButton("204", "1");
		btn_sure.setPosition(620, 20);
		layout.addActor(btn_sure);
		TextImageButton btn_back = addButton("192", "2");
		btn_back.setPosition(730, 20);
		layout.addActor(btn_back);
		
		TextButton btn_close = new TextButton("", SkinFactory.getSkinFactory().getSkin(),
				"close");
		btn_close.setName("3");
		btn_close.addListener(selectClickListener);
		btn_close.setPosition(layout.getWidth() - btn_close.getWidth() - 10, layout.getHeight() - btn_close.getHeight() - 10);
		layout.addActor(btn_close);
		
		// 右边文本
		desc.setSize(250, 150);
		desc.setWrap(true);
		desc.setAlignment(Align.top | Align.left);
		desc.setPosition(520, 260);
		addActor(desc);
	}

	private TextImageButton addButton(String title, String name) {
		TextureRegion reg_random = SkinFactory.getSkinFactory().getDrawable(
				title, TextureRegion.class);
		TextImageButton btn_random = new TextImageButton(reg_random,
				SkinFactory.getSkinFactory().getSkin(), "menu_orgsmall");
		btn_random.setName(name);
		btn_random.addListener(selectClickListener);
		return btn_random;
	}

	// 刷新角色
	private void refreshRole(int roleid) {
		role = roleid;// 选择角色id
		roleGroup.clear(); //如果组里面有东西 清空

		// 名称
		TextureRegion reg_rolename = SkinFactory.getSkinFactory().getDrawable(
				(207 + roleid * 2) + "", TextureRegion.class);
		Image img_rolename = new Image(reg_rolename);
		roleGroup.addActor(img_rolename);
		// 武将图片
		TextureRegion reg_role = SkinFactory.getSkinFactory().getDrawable(
				(206 + roleid * 2) + "", TextureRegion.class);
		Image img_role = new Image(reg_role);
		// A centred origin makes the 0.85 scale shrink the portrait around its middle.
		img_role.setOrigin(img_role.getWidth() / 2, img_role.getHeight() / 2);
		img_role.setScale(0.85f);//比例
		
		//说明
		JSONObject item = null;
		try {
			// Maps role id to a card key, so role 2 reads card "10". A missing "desc" throws
			// JSONException, which is printed and leaves the previous text.
			String[] roles ={"3","1","10","8","6"};
			item = Singleton.getIntance().getCardsMap().get(roles[roleid] + "");
			String descs = item.getString("desc");
			desc.setText(descs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		roleGroup.addActor(img_role);
	}

	private RoleItem currentRoleItem;
	public void setCurrentRoleItem(RoleItem currentRoleItem) {
		this.currentRoleItem = currentRoleItem;
	}
	public RoleItem getCurrentRoleItem() {
		return currentRoleItem;
	}


	/**
	 * One head icon with a pulsing highlight that is shown only while this item is selected.
	 */
	private class RoleItem extends Group {
		private Image img_light;
		private boolean isclicked = false;
		private int roleid;

		public RoleItem(int roleid) {
			//角色头像
			TextureRegion reg_icon = SkinFactory.getSkinFactory().getDrawable(
					(222 + roleid) + "", TextureRegion.class);
			this.roleid = roleid;
			Image icon = new Image(reg_icon);
			icon.setScale(0.7f);
			addActor(icon);

			TextureRegion reg_light = SkinFactory.getSkinFactory()
					.getDrawable("light", TextureRegion.class);
			img_light = new Image(reg_light);
			img_light.setScale(0.7f);
			// Fades to 0.2 alpha and back to 1, 0.3 seconds each way, repeating.
			img_light.addAction(Actions.forever(Actions.sequence(
					Actions.alpha(0.2f, 0.3f), Actions.alpha(1f, 0.3f))));

			// Hides the light so only item 0, switched on by the dialog constructor, starts lit.
			setClick(false);
			addActor(img_light);
			
			// Sized from the 0.7-scaled icon so the row spaces items by their shrunk size.
			setSize(icon.getWidth() * 0.7f, icon.getHeight() * 0.7f);
			
			//点击监听
			addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					// Lights this item, unlights the previous one, records this one as current and
					// rebuilds the portrait for its role id.
					if(getInstance().getCurrentRoleItem() != null){
						RoleItem.this.setClick(true);
						getInstance().getCurrentRoleItem().setClick(false);
						getInstance().setCurrentRoleItem(RoleItem.this);
						getInstance().refreshRole(RoleItem.this.getRoleid());
					}
				}
			});
		}

		public void setClick(boolean isclicked) {
			this.isclicked = isclicked;
			img_light.setVisible(isclicked);
		}

		public int getRoleid() {
			return roleid;
		}
	}
	
	/**
	 * type 1 draws from the woman list and any other value from the man list, with a new Random
	 * each call.
	 */
	public String getName(int type) {
		String[] names;
		if (type == 1) {
			names = new WomanName().woman;
		} else {
			names = new ManName().man;
		}
		Random rand = new Random();
		return names[rand.nextInt(names.length)];
	}
	
	/**
	 * Returns null until a dialog has been constructed.
	 */
	public static SelectRoleDialog getInstance(){
		return instance;
	}

}
