/*
 * Lets the player write a mail to the player with the given id: a header row with the recipient's
 * name and a subject field, a large body field, and a send button. On click the body and subject
 * are checked in a fixed order, and an empty subject asks for confirmation before sending. send
 * posts the mail on a worker thread and reports the result with a toast on the render thread. show
 * keeps the stage so the confirmation dialog can appear on it.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.utils.MinGanCi;

public class WriteEmailDialog extends BaseUIDialog {

	/**
	 * Set by show; the confirmation dialog for an empty subject is shown on this stage.
	 */
	Stage stage;
	private SkinFactory factory = SkinFactory.getSkinFactory();

	/**
	 * id becomes the "to" field of the request; nickName is only displayed.
	 */
	public WriteEmailDialog(Drawable titleFont, final int id,final  String nickName) {
		super(SkinFactory.getSkinFactory().getDrawable("47"));
		LinearGroup headGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		// The trailing spaces leave a gap before the subject label in the horizontal row.
		Label reciver = new Label("收件人：" + nickName+"      ", factory.getSkin());
		Label themeLabel = new Label("主题：", factory.getSkin());
		
		final EditView themeEdit = new EditView("", SkinFactory
				.getSkinFactory().getSkin(),
				Game.getIntance().keyBoardInterface);
		themeEdit.setSize(240, 54);
		themeEdit.setHint("在这里输入主题");
		
		headGroup.addActor(reciver);
		headGroup.addActor(themeLabel);
		headGroup.addActor(themeEdit);
		headGroup.setPosition(100, 400);
		bgGroup.addActor(headGroup);

		LinearGroup contentGroup = new LinearGroup(LinearGroup.VERTICAL);
		contentGroup.setGravity(LinearGroup.LEFT);
		Label label = new Label("邮件内容：", factory.getSkin());
		final EditView contentEdit = new EditView("", SkinFactory
				.getSkinFactory().getSkin(),
				Game.getIntance().keyBoardInterface);
		contentEdit.setSize(720, 300);
		contentGroup.addActor(label);
		contentGroup.addActor(contentEdit);
		contentGroup.setPosition(100, 50);
		bgGroup.addActor(contentGroup);
		
		TextButton sendButton = new TextButton("发送", SkinFactory.getSkinFactory().getSkin(),
				"small2");
		 sendButton.padBottom(10).padLeft(11);
		sendButton.setPosition(710, 360);
		bgGroup.addActor(sendButton);
		sendButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Text is read at click time and kept final, so a later confirm click sends
				// exactly what was typed when send was pressed.
				final String title = themeEdit.getText();
				final String content = contentEdit.getText();
				
				// Checks run in order: empty body, sensitive body, sensitive subject, empty
				// subject; an empty body is reported even when the subject also contains a
				// sensitive word.
				if(content.length() == 0 || content.equals(null)) {
					Game.getIntance().showToast("输入的邮件内容不能为空");
				}else if(MinGanCi.isMinGan(content)){
					Toast.makeText(Game.getIntance().upperStage, "内容不能含有敏感词!").show();
				}else if(MinGanCi.isMinGan(title)){
					Toast.makeText(Game.getIntance().upperStage, "标题不能含有敏感词!").show();
				}else if(title.length() == 0 || title.equals(null)){
				
				MessageDialog msgdialog = MessageDialog.make("确定","取消","还没有填写主题，确认发送么？");
				msgdialog.show(stage);
				// Only the left button is given a listener, and it sends the captured subject and
				// body.
				msgdialog.setLeftClickListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						send(id, title, content);
					}
				});
				}
				else{
					send(id, title, content);
				}
				
			}
		});
	}
	
	private void send(final int to, final String title, final String content){
		// The request runs off the render thread so waiting for the server does not block drawing.
		Game.getIntance().startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject object=new JSONObject();
					object.put("to", to);
					object.put("title", title);
					object.put("content", content);
					// Any failure here, network or JSON, is caught below and printed, and no toast
					// is shown.
					final JSONObject obj = (JSONObject)Game.getIntance().post("sendemail", object);
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							try {
								// The toast depends only on the "success" flag; if that key is
								// missing, JSONException is printed and no toast appears.
								if(obj.getBoolean("success")){
									Game.getIntance().showToast("发送成功");
								}else{
									Game.getIntance().showToast("发送失败");
								}
							} catch (JSONException e) {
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

	@Override
	public Dialog show(Stage stage) {
		// The stage is stored before the base show runs, so it is set before any click can need
		// it.
		this.stage = stage;
		return super.show(stage);
	}
}
