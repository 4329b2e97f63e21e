/*
 * Login dialog: the constructor stacks a background image, a title, four buttons, two labels and
 * the name and password fields in one Group. All four buttons share loginClickListener, which
 * dispatches on each button's name. Name 0 opens the registration dialog, 1 clears both fields, 2
 * closes the dialog, and 3 submits the trimmed credentials to GameManager. The ILogin and IRegist
 * callbacks given to the constructor are only stored here and handed on when a button is clicked.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.ILogin;
import org.evdevel.hdlm.interfaces.IRegist;

/**
 * 登陆的Dialog
 * 
 */

public class LoginDialog extends BaseDialog{

	/**
	 * Kept as fields rather than locals because the shared click listener reads and clears them
	 * after construction.
	 */
	private EditView nameeditView,pwdeditView ;
	private ILogin iLogin ;
	private IRegist iRegist;
	
	
	/**
	 * 
	 * @param iLogin 登陆接口事件
	 * @param iRegist 注册接口事件
	 */
	public LoginDialog(ILogin iLogin,IRegist iRegist) {
		this.iLogin = iLogin ;
		this.iRegist = iRegist;
		Group layout = new Group();
		add(layout);
		setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT );
		
		TextureRegion reg_bk = SkinFactory.getSkinFactory().getDrawable("185", TextureRegion.class);
		Image img_bk = new Image(reg_bk);
		layout.addActor(img_bk);
		// The group takes the background image's size so the title can be centred against it; for
		// example, a 600-wide background and a 200-wide title put the title at x = 300 - 100 =
		// 200.
		layout.setSize(img_bk.getWidth(), img_bk.getHeight());
		
		TextureRegion reg_title = SkinFactory.getSkinFactory().getDrawable("189", TextureRegion.class);
		Image img_title = new Image(reg_title);
		img_title.setPosition((layout.getWidth()/2) - (reg_title.getRegionWidth()/2), 280);
		layout.addActor(img_title);
		
		
		TextureRegion reg_login = SkinFactory.getSkinFactory().getDrawable("190", TextureRegion.class);
		TextImageButton btn_login = new TextImageButton(reg_login, SkinFactory.getSkinFactory().getSkin(), "menu_org");
		// The name is the switch key that loginClickListener parses as an int, so any new button
		// using this listener needs a numeric name and a matching case.
		btn_login.setName("0");
		// Java runs field initializers before the constructor body, so loginClickListener is
		// already assigned here even though it is declared further down.
		btn_login.addListener(loginClickListener);
		btn_login.setPosition(50, 40);
		layout.addActor(btn_login);
		
		
		TextureRegion reg_clear = SkinFactory.getSkinFactory().getDrawable("191", TextureRegion.class);
		TextImageButton btn_clear = new TextImageButton(reg_clear, SkinFactory.getSkinFactory().getSkin(), "menu_org");
		btn_clear.setName("1");
		btn_clear.addListener(loginClickListener);
		btn_clear.setPosition(240, 40);
		layout.addActor(btn_clear);
		
		TextureRegion reg_back = SkinFactory.getSkinFactory().getDrawable("192", TextureRegion.class);
		TextImageButton btn_back = new TextImageButton(reg_back, SkinFactory.getSkinFactory().getSkin(), "menu_org");
		btn_back.setPosition(430, 40);
		btn_back.setName("2");
		btn_back.addListener(loginClickListener);

		layout.addActor(btn_back);
		
		// An empty-text button whose look comes entirely from the "menu_enter" style; its name 3
		// makes it the button that submits the login.
		TextButton btn_enter = new TextButton("", SkinFactory.getSkinFactory().getSkin(), "menu_enter");
		btn_enter.setName("3");
		btn_enter.addListener(loginClickListener);
		btn_enter.setPosition(460, 135);
		layout.addActor(btn_enter);
		
	
		Label lab_name = new Label("用户账号", SkinFactory.getSkinFactory().getSkin(),"bigwhite");
		Label lab_pwd = new Label("用户密码", SkinFactory.getSkinFactory().getSkin(),"bigwhite");
		lab_name.setPosition(40, 205);
		lab_pwd.setPosition(40, 135);
		lab_name.setFontScale(0.8f);
		lab_pwd.setFontScale(0.8f);
		layout.addActor(lab_name);
		layout.addActor(lab_pwd);
		
		
		// Both fields take text input through the game's keyboard interface.
		nameeditView = new EditView("", SkinFactory.getSkinFactory().getSkin(),Game.getIntance().keyBoardInterface);
		nameeditView.setSize(280, 55);
		nameeditView.setPosition(160, 200);
		nameeditView.setHint("请输入用户账号");
		layout.addActor(nameeditView);
		pwdeditView = new EditView("", SkinFactory.getSkinFactory().getSkin(),Game.getIntance().keyBoardInterface);
		pwdeditView.setSize(280, 55);
		pwdeditView.setHint("请输入用户密码");
		// With password mode on, typed characters are displayed as '*'.
		pwdeditView.setPasswordCharacter('*');
		pwdeditView.setPasswordMode(true);
		pwdeditView.setPosition(160, 130);
		layout.addActor(pwdeditView);
	}
	
	

	private   SingleClickListener loginClickListener = new SingleClickListener(){

		@Override
		public void onClick(InputEvent event, float x, float y) {
			Actor actor = event.getListenerActor();
			// Integer.parseInt throws NumberFormatException if the clicked actor's name is not
			// numeric.
			int name = Integer.parseInt(actor.getName());
			switch (name) {
			case 0: // 注册登陆事件
				// The registration dialog is given this dialog's stage, read through getStage()
				// before this dialog is hidden, and receives the stored IRegist callback.
				RegistDialog registDialog = new RegistDialog(iRegist);
				registDialog.show(getStage());
				hide();
				break;
			case 1:  // 清空
				// Committing an empty string empties both fields.
				nameeditView.commit("");
				pwdeditView.commit("");
				break;
			case 2: // 退出
				hide();
				break;
			case 3: 
				// Both values are trimmed, so leading and trailing spaces never reach the login
				// call; the outcome is reported through iLogin.
				GameManager.getIntance_2().login(nameeditView.getText().trim(), pwdeditView.getText().trim(),iLogin);
				break;

			}
		}
		
	};

	
	
}
