/*
 * Shows a chat panel with a scrolling message list above a text input and a send button. The
 * constructor builds the list first, which creates the adapter, then the input row, and then loads
 * the history. History is fetched on a background thread and handed to the render thread with
 * Gdx.app.postRunnable before rows are added. Sent messages go out as a "chat" JSON object, and
 * every row, whether from history, a local send or an incoming chat call, reaches the adapter as a
 * three-element String array of name, time and content.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.EditView;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.utils.SkinFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.utils.MinGanCi;
import org.evdevel.hdlm.utils.Singleton;

public class ChatDialog extends BaseUIDialog{
	private EditView editView;
	private TextButton sendButton;
	private ListView listView;
	/**
	 * Shared by the history loader, the send handler and chat(); ChatAdapter.getView reads indexes
	 * 0, 1 and 2 of each item.
	 */
	private ChatAdapter adapter;
	public ChatDialog() {
		super(SkinFactory.getSkinFactory().getDrawable("288"));
		bgGroup.addActor(makeChatInfoGroup());
		bgGroup.addActor(makeChatInpGroup());
		// Must run after makeChatInfoGroup, because the posted runnable adds items to adapter,
		// which is created there.
		startThread();
	}
	
	private void startThread(){
		GameManager.getIntance_2().startThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A TimeroutException skips the whole history load, and the dialog keeps an
					// empty list.
					final JSONArray array=(JSONArray) GameManager.getIntance_2().post("chatHistory",0);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							for(int i=0;i<array.length();i++){
								// The try is per entry, so an entry missing a key is skipped and
								// the later entries are still added.
								try {
									JSONObject object=array.getJSONObject(i);
									adapter.addItem(new String[]{object.getString("name"),object.getString("time"),object.getString("content")});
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
	
	private LinearGroup makeChatInpGroup(){
		LinearGroup chatInpGroup = new LinearGroup(LinearGroup.VERTICAL);
		
		LinearGroup inpGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		
		editView = new EditView("", SkinFactory.getSkinFactory().getSkin(),Game.getIntance().keyBoardInterface);
		editView.setSize(700, 52);
		inpGroup.addActor(editView);
		inpGroup.setSize(700,52);
		inpGroup.setPosition(0, 0);
		chatInpGroup.superAddActor(inpGroup);
		
		// The button sits at x=700, right after the 700-wide input, so both fit in the 800-wide
		// row set below.
		sendButton= new TextButton("发送", SkinFactory.getSkinFactory().getSkin());
		sendButton.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Local wall-clock time in 24-hour form, for example 14:05:09; no date is
				// included.
				SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
				Date date=new Date();
				String time=sdf.format(date);
				String content=editView.getText();
				// Only the exact empty string is rejected here; a text of spaces passes on to the
				// MinGanCi check.
				if(content.equals("")){
					GameManager.getIntance_2().showToast("请至少输入一个字符");
				}else if(MinGanCi.isMinGan(content)){
					GameManager.getIntance_2().showToast("你输入的内容包含敏感词汇");
				}
				else if(!content.equals("")&&!MinGanCi.isMinGan(content)){
					// The input is cleared before the JSON is built, so if a put throws, the typed
					// text is gone and nothing is sent or shown.
					editView.setText("");
					JSONObject obj=new JSONObject();
					try {
						String user_name=Singleton.getIntance().getUserData().getNickname();
						obj.put("user_name", user_name);
						obj.put("time", time);
						obj.put("content", content);
						GameManager.getIntance_2().send("chat", obj);
						// The own message is appended locally with the same nickname and time
						// string that were sent.
						ChatDialog.this.getMessage(user_name,time,content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}});
		sendButton.setPosition(700, 0);
		chatInpGroup.superAddActor(sendButton);
		
		chatInpGroup.setSize(800, 50);
		chatInpGroup.setPosition(70, 70);
		return chatInpGroup;
	}
	
	private LinearGroup  makeChatInfoGroup(){
		LinearGroup chatInfoFD = new LinearGroup(LinearGroup.VERTICAL);
		
		NinePatchDrawable chatInfoDraw = new NinePatchDrawable(
				new NinePatch(SkinFactory.getSkinFactory().getDrawable("95", TextureRegion.class),20, 20, 20, 20));
		chatInfoFD.setBackground(chatInfoDraw);
		chatInfoFD.setSize(800, 330);
		// Centres the panel horizontally; for example, a 960-wide bgGroup gives x = (960 - 800) /
		// 2 = 80.
		chatInfoFD.setPosition((bgGroup.getWidth() - chatInfoFD.getWidth()) / 2, 130);
		//滚动面板
		listView = new ListView(760,310);
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);
		chatInfoFD.addActor(listView);
		return chatInfoFD;
	}
	
	/**
	 * Callers pass name, time and content in that order, which is the order getView reads.
	 */
	public void getMessage(String... data){
		adapter.addItem(data);
	}
	class ChatAdapter extends Adapter<String[]>{
		@Override
		public Actor getView(int position) {
			String[] data=getItem(position);
			Table division = new Table();

			// Header reads "name time说:".
			Label label_name = new Label(data[0]+" "+data[1]+"说:",SkinFactory.getSkinFactory().getSkin(),"yellow");
			label_name.setAlignment(Align.left);

			Label label_content = new Label(data[2],SkinFactory.getSkinFactory().getSkin());
			label_content.setAlignment(Align.left);
			label_content.setWrap(true);
			//将标题和内容添加到division中
			division.superAdd(label_name).left().top().row();
			// The 750 width is what the wrapped content label breaks lines at, and padLeft indents
			// it under the header.
			division.superAdd(label_content).padLeft(10f).top().left().width(750f);
			// Layout and pack give the table its preferred size, so each row takes the height of
			// its wrapped text.
			division.layout();
			division.pack();
			return division;
		}
	}
	/**
	 * The time argument is bound from the "title" key, not from "time".
	 */
	@Request(value="chat")
	public void chat(@Param(value="user_name")String name,@Param(value="title")String time,@Param(value="content")
	String content){
		System.out.println("name111111111="+name);
		getMessage(name,time,content);
	}
}
