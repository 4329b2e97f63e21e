/*
 * Builds a change-password dialog: a 400x360 background group holding a close icon, a title, two
 * masked input rows and confirm/cancel buttons, all added to the dialog as one actor. Confirm
 * reads both fields and shows a toast and stops when both are empty or when they differ. Otherwise
 * it starts a background thread that posts "updatePsw" with the new password through Game. On a
 * true reply it stores the current account name with the new password in Singleton and hides the
 * dialog. The close icon and cancel only hide it.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.utils.Singleton;

public class PasswordDialog extends BaseDialog{
	private SkinFactory factory;
	public PasswordDialog(){
		factory = SkinFactory.getSkinFactory();
		Group layout = new Group();
		layout.setSize(400, 360);
		Image bgImg = new Image(factory.getDrawable("81"));
		bgImg.setSize(400, 360);
		layout.addActor(bgImg);
		
		Image closeImg = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		// Places the icon near the top-right corner of the 400x360 background.
		closeImg.setPosition(375, 335);
		closeImg.addListener(new SingleClickListener() {
			public void onClick(InputEvent event, float x, float y) {
				PasswordDialog.this.hide();
			}
		});
		layout.addActor(closeImg);
		
		LinearGroup titleGroup = new LinearGroup(LinearGroup.VERTICAL);
		Label titleLabel = new Label("修改密码", factory.getSkin(), "bigwhite");
		titleGroup.addActor(titleLabel);
		// Centres using the group's width after the label is added, e.g. a 120-wide title gives x
		// = (400 - 120) / 2 = 140.
		titleGroup.setPosition((layout.getWidth() - titleGroup.getWidth())/2, 315);
		layout.addActor(titleGroup);
		
	
		
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setGravity(LinearGroup.CENTER);
		
		
			LinearGroup group1 = new LinearGroup(LinearGroup.HORIZONTAL);
			Label newPsw = new Label("新密码  ：", factory.getSkin());
			newPsw.setColor(Color.YELLOW);
			// A 100-wide label plus a 220-wide field gives each row a width of about 320, so both
			// rows line up.
			newPsw.setWidth(100);
			final EditView newEdit = new EditView("", SkinFactory.getSkinFactory().getSkin(), Game.getIntance().keyBoardInterface);
			newEdit.setPasswordMode(true);
			newEdit.setWidth(220);
			newEdit.setHint("输入新密码");
			group1.addActor(newPsw);
			group1.addActor(newEdit);
			
			LinearGroup group2 = new LinearGroup(LinearGroup.HORIZONTAL);
			Label conPsw = new Label("确认密码：", factory.getSkin());
			conPsw.setColor(Color.YELLOW);
			conPsw.setWidth(100);
			final EditView conEdit = new EditView("", SkinFactory.getSkinFactory().getSkin(), Game.getIntance().keyBoardInterface);
			conEdit.setPasswordMode(true);
			conEdit.setWidth(220);
			conEdit.setHint("确认密码");
			group2.addActor(conPsw);
			group2.addActor(conEdit);
			
			LinearGroup group3 = new LinearGroup(LinearGroup.HORIZONTAL);
			group3.setMargin(60);
			TextButton conButt = new TextButton("确认", SkinFactory.getSkinFactory().getSkin(), "small2");
			TextButton cancleButt = new TextButton("取消", SkinFactory.getSkinFactory().getSkin(), "small2");
			group3.addActor(conButt);
			group3.addActor(cancleButt);
			
		group.addActor(group1);
		group.addActor(group2);	
		group.addActor(group3);
		// The group's width is only known once all three rows are added, so this centring must
		// come after those addActor calls.
		group.setPosition((layout.getWidth() - group.getWidth())/2 , 60);
		layout.addActor(group);
		
		add(layout);
		
		conButt.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The texts are read here, on the click, before the thread starts; they are final
				// so the thread's run method can capture them.
				final String newPsw = newEdit.getText(); 
				final String conPsw = conEdit.getText();
				// Only rejected when both fields are empty
				if((newPsw.length() == 0 || newPsw.equals(null)) && (conPsw.length() == 0 || conPsw.equals(null))){
					Game.getIntance().showToast("输入的内容不能为空！");
					return;
				}
				if(!conPsw.equals(newPsw)){
					Game.getIntance().showToast("两次输入的内容不一致！");
				}else{
					// The post runs off the input thread, so a slow reply does not stall the click
					// handler; the toasts and hide are then called from this thread.
					new Thread(){
						public void run() {
							try {
								// If the reply is null or not a Boolean, the unboxing or cast
								// throws, and the catch below only prints the trace: no toast is
								// shown and the dialog stays open.
								boolean success = (Boolean) Game.getIntance().post("updatePsw", conPsw);
								if(success){
									Game.getIntance().showToast("修改成功！");
									// Element 0 of the stored account array is kept as the account
									// name, and only the password is replaced.
									String account = Singleton.getIntance().getAccount()[0];
									Singleton.getIntance().setAccount(account, conPsw);
									PasswordDialog.this.hide();
								}else{
									Game.getIntance().showToast("未知错误！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		});
		cancleButt.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				PasswordDialog.this.hide();
			}
		});
	}
}
