/*
 * Mail dialog with two tabs in a title bar: an inbox list filled from the server and a compose
 * form. The constructor picks the starting tab from isRead. Each tab click clears the shared
 * content group and rebuilds that tab's group into it. The inbox path clears the EmailAdapter and
 * starts addEmail, whose thread posts "getemail" and adds each returned entry to the adapter on
 * the render thread, so rows appear after the layout is built. The compose path checks the body
 * and subject, then send posts "sendemail" on a worker thread and reports the outcome with a
 * toast.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.adapter.EmailAdapter;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.utils.MinGanCi;

public class EmailDialog extends BaseUIDialog {
	private TitleBar titleBar;
	private ListView listView;
	private TitleBarItem recItem,sendItem;
	/**
	 * Skin drawable names for the three inbox header icons, each placed in its own 100x42 cell.
	 */
	private String[] items = { "49", "50", "51" };
	private EmailAdapter adapter;
	private Group content,inboxGroup,sendGroup;
	/**
	 * Recipient id taken from the constructor and passed to every send call.
	 */
	private int to;
	Stage	stage;
	public EmailDialog(boolean isRead,int id) {
		super(SkinFactory.getSkinFactory().getDrawable("47"));
		this.to=id;
		adapter = new EmailAdapter();
		titleBar = new TitleBar(true, true);
		titleBar.setPosition(80, 405);
		recItem=new TitleBarItem(new Label("收件箱", SkinFactory.getSkinFactory().getSkin(), "white"),SkinFactory.getSkinFactory().getSkin(), "big");
		recItem.setMarginTop(-10);
		titleBar.addTitleBarItem(recItem, false, 20);
		sendItem=new TitleBarItem(new Label("写邮件", SkinFactory.getSkinFactory().getSkin(), "white"),SkinFactory.getSkinFactory().getSkin(), "big");
		titleBar.addTitleBarItem(sendItem, false, 20);
		bgGroup.addActor(titleBar);
		content = new Group();
		content.setSize(800, 340);
		content.setPosition((bgGroup.getWidth() - content.getWidth()) / 2, 60);
		
		inboxGroup=new Group();
		inboxGroup.setSize(800, 340);
		sendGroup=new Group();
		sendGroup.setSize(800, 340);
		
		// In read mode the compose tab is hidden, so only the inbox is reachable. Otherwise the
		// compose tab is shown and its form is built first.
		if(isRead){
			recItem.setSelected(true);
			sendItem.setVisible(false);
			sendItem.setSelected(false);
			initInboxGroup();
		}else{
			sendItem.setVisible(true);
			recItem.setSelected(false);
			initSendGroup();
		}
		
		
		bgGroup.addActor(content);
		
		sendItem.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Clearing removes the current tab's group before the other one is added, so only
				// one tab's contents show at a time.
				content.clear();;
				initSendGroup();
			}
		});
		recItem.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				content.clear();;
				initInboxGroup();
				// Returning to the inbox hides the compose tab again.
				sendItem.setVisible(false);
			}
		});
	}

	private void initInboxGroup(){
		// Emptied before the new fetch so rows from an earlier visit are not kept next to the
		// fresh ones.
		adapter.clear();
		addEmail();
		LinearGroup headLG = new LinearGroup(LinearGroup.HORIZONTAL);
		Image bgImage = new Image(SkinFactory.getSkinFactory().getDrawable("52"));
		bgImage.setSize(800, 340);
		headLG.setSize(600, 50);
		headLG.setMargin(50);
		headLG.setGravity(LinearGroup.CENTER + LinearGroup.LEFT);

		for (int i = 0; i < items.length; i++) {
			LinearGroup lg = new LinearGroup(LinearGroup.VERTICAL);
			lg.setSize(100, 42);
			lg.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
			Image img = new Image(SkinFactory.getSkinFactory().getDrawable(items[i]));
			lg.addActor(img);
			headLG.addActor(lg);
		}
		// The header row sits at y = 280 in the 340-high group. The list below it starts at y = 12
		// and is 260 high, so its top is at 272, just under the header.
		headLG.setPosition(40, 280);
		
		inboxGroup.addActor(bgImage);
		inboxGroup.addActor(headLG);
		listView = new ListView(700, 260);
		listView.setMarginY(12);
		listView.setAdapter(adapter);
		listView.setPosition(30, 12);
		inboxGroup.addActor(listView);
		
		content.addActor(inboxGroup);
	}
	
	private void initSendGroup(){
		// The compose view does not show the adapter, so its rows are dropped here as well.
		adapter.clear();
		Image bgImage = new Image(SkinFactory.getSkinFactory().getDrawable("52"));
		bgImage.setSize(800, 340);
		sendGroup.addActor(bgImage);
		LinearGroup themeGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		themeGroup.setSize(600, 50);
		themeGroup.setPosition(100, 280);
		themeGroup.setMargin(50);
		Label themeLabel = new Label("主题", SkinFactory.getSkinFactory().getSkin(), "white");
		final EditView editView = new EditView("", SkinFactory.getSkinFactory().getSkin(), Game.getIntance().keyBoardInterface);
		editView.setSize(240, 54);
		editView.setHint("在次输入主题");
		
		themeGroup.addActor(themeLabel);
		themeGroup.addActor(editView);
		
		final EditView editEmail = new EditView("", SkinFactory.getSkinFactory().getSkin(),Game.getIntance().keyBoardInterface);
		editEmail.setSize(700, 260);
		editEmail.setPosition(50, 10);
		
		sendGroup.addActor(themeGroup);
		sendGroup.addActor(editEmail);
		
		TextButton sendButton = new TextButton("发送", SkinFactory.getSkinFactory().getSkin());
		sendButton.setPosition(750, 300);
		sendGroup.addActor(sendButton);
		sendButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				final String title = editView.getText();
				// Inside this listener, content names the body text and shadows the content Group
				// field used elsewhere in the class.
				final String content = editEmail.getText();
				// The checks run in order. An empty body shows a toast. A body that MinGanCi flags
				// shows a toast. An empty subject asks for confirmation. Only a body and subject
				// that pass all of these are sent directly.
				if(content.length()!=0&&!content.equals(null)){
					if(MinGanCi.isMinGan(content)){
						Toast.makeText(Game.getIntance().upperStage, "邮件内容含有敏感词,不能发送!").show();
					}else{
						if(title.length()!=0&&!title.equals(null)){
							EmailDialog.this.send(to, title, content);
						}else{
							MessageDialog msgdialog=MessageDialog.make("确定", "取消", "还没有填写主题，确认发送么？");
							msgdialog.show(stage);
							// Sending from the prompt happens only in the left button's listener.
							msgdialog.setLeftClickListener(new SingleClickListener() {
								@Override
								public void onClick(InputEvent event, float x, float y) {
									EmailDialog.this.send(to, title, content);
								}
							});
						}
					}
				}else{
					Game.getIntance().showToast("输入的邮件内容不能为空");
				}
			}
		});
		
		content.addActor(sendGroup);
	}
	
	/**
	 * The network call runs on a worker thread. The reply is read on the render thread because the
	 * toast and the tab visibility are UI changes.
	 */
	private void send(final int to,final String title, final String content){
		Game.getIntance().startThread( new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object=new JSONObject();
					object.put("to", to);
					object.put("title", title);
					object.put("content", content);
					final JSONObject obj=(JSONObject)Game.getIntance().post("sendemail",object);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								// Both outcomes hide the compose tab, and only the toast text
								// differs. A reply without a "success" key throws, and the error
								// is only printed.
								if(obj.getBoolean("success")){
									Game.getIntance().showToast("发送成功");
									sendItem.setVisible(false);
								}else{
									Game.getIntance().showToast("发送失败");
									sendItem.setVisible(false);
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


	private void addEmail() {
		// Uses a plain Thread rather than Game.startThread. A failed request is printed and leaves
		// the list empty.
		new Thread() {
			public void run() {
				try {
					// The reply is cast to JSONArray, so a reply of any other shape ends up in the
					// catch below.
					final JSONArray array=(JSONArray)Game.getIntance().post("getemail","");
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							for(int i=0;i<array.length();i++){
								JSONObject obj=null;
								try {
									obj = array.getJSONObject(i);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								adapter.addItem(obj);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	};
	

	@Override
	public Dialog show(Stage stage) {
		this.stage=stage;
		// The adapter receives the same stage before the dialog appears.
		adapter.setStage(stage);
		return super.show(stage);
	}
}
