/*
 * Builds a chat-room screen with a framed, scrolling message list above a text field and a send
 * button. A click on send checks that the text is non-empty and passes the sensitive-word check,
 * clears the field, and sends a JSON object of nickname, time and content under "chat". During
 * build, a background thread posts "chatHistory" and passes the returned array to the render
 * thread through Gdx.app.postRunnable, where each entry becomes an adapter item. Incoming "chat"
 * requests arrive at chat and are appended through getMessage as three-string arrays of name, time
 * and content, which ChatAdapter renders as two labels.
 */
package org.evdevel.hdlm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.ScrollPane;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.evdevel.hdlm.utils.MinGanCi;
import org.evdevel.hdlm.utils.Singleton;

public class ChatScreen extends UIScreen {
	ListView	listView;
	ChatAdapter	adapter;
	EditView	editView;
	TextButton	sendButton;

	@Override
	public Object setTitle() {
		return "聊天室";
	}

	@Override
	protected void build() {
		super.build();
		adapter = new ChatAdapter();
		sendButton = Tools
				.createTextButton("发送", SkinFactory.getSkinFactory().getSkin());
		listView = new ListView(830f, 350f);
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);

		listView.getGridLayout().setStyle(
				SkinFactory.getSkinFactory().getSkin()
						.get(ScrollPane.ScrollPaneStyle.class));

		sendButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The time is formatted as 24-hour HH:mm:ss on this device's clock, e.g. 14:05:09.
				SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
				Date date = new Date();
				String time = df.format(date);
				// editView is assigned later in build, so the listener depends on reading the
				// field when clicked, not when created.
				String content = editView.getText();
				if (content.equals("")) {
					Game.getIntance().showToast("请至少输入一个字符");
					return;
				}
				// 屏蔽词
				if(MinGanCi.isMinGan(content)){
					Game.getIntance().showToast("您输入的内容包含敏感词");
					return;
				}

				// The field is cleared only after both checks pass, so rejected text stays for
				// editing.
				editView.setText("");
				JSONObject obj = new JSONObject();
				// If a put throws, the trace is printed and nothing is sent, though the field is
				// already cleared.
				try {
					obj.put("user_name", Singleton.getIntance().getUserData()
							.getNickname());
					obj.put("time", time);
					obj.put("content", content);
					Game.getIntance().send("chat", obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		FrameDivision layout = new FrameDivision(SkinFactory.getSkinFactory().getSkin());
		layout.setEdgesDrawable(SkinFactory.getSkinFactory()
				.getDrawable("11", TextureRegion.class), 1);
		layout.setSize(900f, 450f);
		// This centers the frame on the background and then lowers it by 30; for a 1280 by 720
		// background, x is (1280-900)/2 = 190 and y is (720-450)/2 - 30 = 105.
		layout.setPosition(
				(uiBackgroud.getWidth() - layout.getWidth()) / 2f,
				(uiBackgroud.getHeight() - layout.getHeight()) / 2f - 30);
		uiBackgroud.addActor(layout);

		FrameDivision chatDivision = new FrameDivision(SkinFactory
				.getSkinFactory().getSkin(), "42");
		chatDivision.setSize(850f, 360f);
		layout.add(chatDivision).padBottom(20f).row();
		chatDivision.add(listView).row().expand();

		Table downTable = new Table(850f, 40f);
		layout.add(downTable);
		editView = new EditView("", SkinFactory.getSkinFactory().getSkin(),
				Game.getIntance().keyBoardInterface);
		editView.setSize(730f, 45f);
		downTable.add(editView).padRight(40);
		downTable.add(sendButton);
		// The history request runs off the render thread, and the adapter is touched only inside
		// postRunnable, which runs on the render thread.
		Game.getIntance().startThread(new Runnable() {

			@Override
			public void run() {
				try {
					final JSONArray array = (JSONArray) Game.getIntance().post(
							"chatHistory", 0);
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							// A malformed entry prints its error and is skipped, while later
							// entries are still added.
							for (int i = 0; i < array.length(); i++) {
								try {
									JSONObject object = array.getJSONObject(i);
									adapter.addItem(new String[] {
											object.getString("name"),
											object.getString("time"),
											object.getString("content") });
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * ChatAdapter reads indexes 0, 1 and 2, so callers must pass name, time and content in that
	 * order.
	 */
	public void getMessage(String... data) {
		adapter.addItem(data);
	}

	class ChatAdapter extends Adapter<String[]> {
		@Override
		public Actor getView(int position) {
			String[] data = getItem(position);
			Table division = new Table();
			// The header joins name and time, e.g. "user 12:00:01说 :".
			Label label_name = new Label(data[0] + " " + data[1] + "说 :",
					SkinFactory.getSkinFactory().getSkin(), "yellow");
			label_name.setAlignment(Align.left);
			Label label_content = new Label(data[2], SkinFactory
					.getSkinFactory().getSkin());
			label_content.setAlignment(Align.left);
			label_content.setWrap(true);

			division.superAdd(label_name).left().top().row();
			division.superAdd(label_content).padLeft(10).top().left()
					.width(750f);
			// Laying out and packing sizes the row to its wrapped content, so the list can measure
			// its height.
			division.layout();
			division.pack();
			return division;
		}
	}

	/**
	 * Server pushes named "chat" arrive here with parameters bound by key and are reordered into
	 * the form getMessage expects.
	 */
	@Request("chat")
	public void chat(@Param("user_name") String name,
			@Param("time") String time, @Param("content") String content) {
		getMessage(name, time, content);
	}

}
