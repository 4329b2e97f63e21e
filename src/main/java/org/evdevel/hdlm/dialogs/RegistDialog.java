/*
 * Builds a registration dialog the size of the base screen: a background image, a title image,
 * three labelled fields for the account and a repeated password, and two image buttons. Both
 * buttons share one listener that switches on the clicked actor's name. Name "0" trims all three
 * field texts and passes them to GameManager's Regist, together with an empty JSONObject and the
 * IRegist callback given to the constructor. Name "1" hides the dialog. The class makes no checks
 * of its own on the fields before passing them on.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.interfaces.IRegist;

public class RegistDialog extends BaseDialog {

	/**
	 * Kept only to be forwarded unchanged to Regist on each register click.
	 */
	private IRegist iRegist;

	public RegistDialog(final IRegist iRegist) {
		this.iRegist = iRegist;
		Group layout = new Group();
		add(layout);
		// The dialog covers the whole base resolution, while the layout below takes the background
		// image's own size.
		setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);

		TextureRegion reg_bk = SkinFactory.getSkinFactory().getDrawable("185",
				TextureRegion.class);
		Image img_bk = new Image(reg_bk);
		layout.addActor(img_bk);
		// Later positions, such as the centred title, are relative to this image-sized layout.
		layout.setSize(img_bk.getWidth(), img_bk.getHeight());

		TextureRegion reg_title = SkinFactory.getSkinFactory().getDrawable(
				"269", TextureRegion.class);
		Image img_title = new Image(reg_title);
		// Centres the title on the background, e.g. a 600-wide layout and a 201-wide region give
		// 300 - 100 = 200, since the int region width is halved with integer division.
		img_title.setPosition(layout.getWidth() / 2 - reg_title.getRegionWidth() / 2, 280);
		layout.addActor(img_title);

		Label lab_name = new Label("用户账号", SkinFactory.getSkinFactory()
				.getSkin(), "bigwhite");
		Label lab_pwd = new Label("用户密码", SkinFactory.getSkinFactory()
				.getSkin(), "bigwhite");
		Label lab_pwd2 = new Label("重复密码", SkinFactory.getSkinFactory()
				.getSkin(), "bigwhite");
		lab_name.setFontScale(2);
		lab_pwd.setFontScale(2);
		lab_pwd2.setFontScale(2);
		// The labels step down 60 units at a time (225, 165, 105), each a few units above its
		// field at y 220, 160 and 100.
		lab_name.setPosition(100, 225);
		lab_pwd.setPosition(100, 165);
		lab_pwd2.setPosition(100, 105);
		// These calls replace the scale of 2 set above, so the labels are drawn at 0.8.
		lab_name.setFontScale(0.8f);
		lab_pwd.setFontScale(0.8f);
		lab_pwd2.setFontScale(0.8f);
		layout.addActor(lab_name);
		layout.addActor(lab_pwd);
		layout.addActor(lab_pwd2);

		nameeditView = new EditView("", SkinFactory.getSkinFactory().getSkin(),
				Game.getIntance().keyBoardInterface);
		nameeditView.setSize(280, 55);
		nameeditView.setPosition(220, 220);
		// Input is capped at 8 characters, matching the hint text.
		nameeditView.setMaxLength(8);
		nameeditView.setHint("不超过8个字符");
		layout.addActor(nameeditView);

		pwdeditView = new EditView("", SkinFactory.getSkinFactory().getSkin(),
				Game.getIntance().keyBoardInterface);
		pwdeditView.setSize(280, 55);
		pwdeditView.setHint("不超过8个字符");
		pwdeditView.setPasswordCharacter('*');
		pwdeditView.setPasswordMode(true);
		pwdeditView.setMaxLength(8);
		pwdeditView.setPosition(220, 160);
		layout.addActor(pwdeditView);

		pwdeditView2 = new EditView("", SkinFactory.getSkinFactory().getSkin(),
				Game.getIntance().keyBoardInterface);
		pwdeditView2.setSize(280, 55);
		pwdeditView2.setHint("不超过8个字符");
		pwdeditView2.setPasswordCharacter('*');
		pwdeditView2.setPasswordMode(true);
		pwdeditView2.setMaxLength(8);
		pwdeditView2.setPosition(220, 100);
		layout.addActor(pwdeditView2);

		TextureRegion reg_regit = SkinFactory.getSkinFactory().getDrawable(
				"193", TextureRegion.class);
		TextImageButton btn_regit = new TextImageButton(reg_regit,
				SkinFactory.getSkinFactory().getSkin(), "menu_org");

		// The name is the key the shared listener parses; it must stay a number that matches a
		// case in the switch.
		btn_regit.setName("0");
		btn_regit.addListener(registClickListener);
		btn_regit.setPosition(80, 40);
		layout.addActor(btn_regit);

		TextureRegion reg_back = SkinFactory.getSkinFactory().getDrawable(
				"192", TextureRegion.class);
		TextImageButton btn_back = new TextImageButton(reg_back,
				SkinFactory.getSkinFactory().getSkin(), "menu_org");
		btn_back.setPosition(400, 40);
		btn_back.setName("1");
		btn_back.addListener(registClickListener);
		layout.addActor(btn_back);
	}

	private EditView nameeditView;
	private EditView pwdeditView;
	private EditView pwdeditView2;

	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * the constructor attaches it. It reads the edit fields only on a click, after the constructor
	 * has assigned them.
	 */
	private SingleClickListener registClickListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			Actor actor = event.getListenerActor();
			// A non-numeric name would throw NumberFormatException here; both buttons are given
			// the names "0" and "1".
			int name = Integer.parseInt(actor.getName());
			switch (name) {
			case 0:
				System.out.println("注册新账号");
				JSONObject extraData = new JSONObject();
				// Trimming strips surrounding spaces, so a field holding only spaces is passed as
				// an empty string.
				GameManager.getIntance_2().Regist(nameeditView.getText().trim(),
						pwdeditView.getText().trim(),
						pwdeditView2.getText().trim(), extraData, iRegist);
				break;
			case 1:
				hide();
				break;

			default:
				break;
			}
		}
	};
}
