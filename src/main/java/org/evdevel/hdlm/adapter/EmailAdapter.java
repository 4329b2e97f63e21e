/*
 * Builds one row per mail with title, sender nickname and date labels plus view and delete
 * buttons. The view button opens CheckEmailDailog with the mail's title, content, sender id and
 * nickname. The delete button asks for confirmation, then posts deletemail on a new thread and
 * removes the item only when the reply reports success. Both dialogs are shown on the stage passed
 * to setStage.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.dialogs.CheckEmailDailog;
import org.evdevel.hdlm.dialogs.MessageDialog;

public class EmailAdapter extends Adapter<JSONObject> {

	/**
	 * Replaced on every getView call; each listener finds its mail through the captured data, not
	 * through these fields.
	 */
	private TextImageButton delete, view;
	private Label sender, title, date;

	private Stage stage;

	@Override
	public Actor getView(int position) {
		final JSONObject data = getItem(position);
		LinearGroup contentView = new LinearGroup(LinearGroup.HORIZONTAL);
		contentView.setGravity(LinearGroup.CENTER);
		// Column widths 160 + 120 + 120 + 298 add up to 698 of the 708-wide row.
		contentView.setSize(708, 58);
		contentView.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));

		LinearGroup group1 = new LinearGroup(LinearGroup.VERTICAL);
		group1.setSize(160, 58);
		LinearGroup group2 = new LinearGroup(LinearGroup.HORIZONTAL);
		group2.setSize(120, 58);
		LinearGroup group3 = new LinearGroup(LinearGroup.HORIZONTAL);
		group3.setSize(120, 58);
		try {
			title = new Label(data.getString("title"), SkinFactory.getSkinFactory().getSkin());
			title.setWrap(false);
			// A fixed width with ellipsis keeps long titles inside the 160-wide column.
			title.setWidth(150);
			title.setEllipse(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		title.setFontScale(0.8f);

		try {
			sender = new Label(data.getString("nickname"), SkinFactory.getSkinFactory().getSkin());
			title.setEllipse(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sender.setFontScale(0.8f);

		try {
			date = new Label(data.getString("date"), SkinFactory.getSkinFactory().getSkin());
			date.setEllipse(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		date.setFontScale(0.8f);

		TextureRegion tr1 = SkinFactory.getSkinFactory().getDrawable("53", TextureRegion.class);
		view = new TextImageButton(tr1, SkinFactory.getSkinFactory().getSkin(), "blue_small");

		TextureRegion tr2 = SkinFactory.getSkinFactory().getDrawable("54", TextureRegion.class);
		delete = new TextImageButton(tr2, SkinFactory.getSkinFactory().getSkin(), "blue_small");

		LinearGroup rLg = new LinearGroup(LinearGroup.HORIZONTAL);
		rLg.setSize(298, 58);
		rLg.setMargin(40);
		rLg.setGravity(LinearGroup.CENTER);
		rLg.addActor(view);
		rLg.addActor(delete);

		view.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {

				try {
					// from is read as an int and passed along with the nickname, so the dialog
					// gets both the sender's id and name.
					CheckEmailDailog dialog = new CheckEmailDailog(null, data.getString("title"), data.getString("content"), data.getInt("from"), data.getString("nickname"));
					dialog.show(stage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		delete.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {

				MessageDialog dialog = MessageDialog.make("确定", "取消", "确认要删除么？");
				dialog.show(stage);
				// Only the left (确定) button gets a listener here, so only it starts the delete.
				dialog.setLeftClickListener(new SingleClickListener() {

					@Override
					public void onClick(InputEvent event, float x, float y) {
						new Thread(){
							@Override
							public void run() {
								try {
									JSONObject o = new JSONObject();
									// The server deletes by the mail's id; success is read from
									// the reply key succuess.
									o.put("id", data.getInt("id"));
									JSONObject r = (JSONObject) Game.getIntance().post("deletemail", o);
									if(r.getBoolean("succuess")){
										Game.getIntance().showToast("成功删除邮件");
										// The row leaves the list only on a successful reply; a
										// failure shows a toast and keeps it.
										removeItem(data);
									}else{
										Game.getIntance().showToast("删除失败！");
									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();

					}
				});
			}
		});

		group1.addActor(title);
		group2.addActor(sender);
		group3.addActor(date);

		contentView.addActor(group1);
		contentView.addActor(group2);
		contentView.addActor(group3);
		contentView.addActor(rLg);
		return contentView;
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * Must be set before any button is clicked, since both listeners show their dialogs on this
	 * stage.
	 */
	public void setStage(Stage stage) {
		this.stage = stage;
	}

}
