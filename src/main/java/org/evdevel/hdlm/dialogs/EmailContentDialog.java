/*
 * Displays one mail's text in a fixed 960x540 dialog with a close icon and a reply button. The
 * text sits in a wrapped label inside a scroll pane. Reply hides this dialog and opens an
 * EmailDialog in compose mode, addressed to the id passed to the constructor. show() records the
 * stage so the reply handler can show the new dialog on it, which means show(Stage) must run
 * before reply is clicked.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.utils.SkinFactory;

public class EmailContentDialog extends BaseDialog {
	Stage stage;
	public EmailContentDialog(String data, final int id) {
		Group layout = new Group();
		layout.setSize(960, 540);
		add(layout);
		Group content = new Group();
		content.setSize(500, 520);
		// The panel's x = (960 - 500) / 2 = 230 centers the 500-wide panel in the layout.
		content.setPosition(230, 10);
		layout.addActor(content);

		Image bgImg = new Image(SkinFactory.getSkinFactory().getDrawable("12"));
		bgImg.setSize(500, 520);
		content.addActor(bgImg);

		Label title = new Label("收件箱", SkinFactory.getSkinFactory().getSkin(), "white");
		// Centers the title across the 500-wide panel and sets its top edge at y = 510.
		title.setPosition((500 - title.getWidth()) / 2, 510 - title.getHeight());
		content.addActor(title);

		Image imgClose = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		imgClose.setPosition(460, 460);
		content.addActor(imgClose);
		imgClose.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				EmailContentDialog.this.hide();
			}
		});

		Label mailData = new Label(data, SkinFactory.getSkinFactory().getSkin());
		// top-left alignment
		mailData.setAlignment(Align.top | Align.left);
		// Wrapping at 380 inside the 400-wide pane leaves only vertical scrolling for long mail.
		mailData.setWidth(380);
		mailData.setWrap(true);
		ScrollPane scrollPane=new ScrollPane(mailData);
		scrollPane.setSize(400, 412);
		scrollPane.setPosition(50, 25);
		content.addActor(scrollPane);

		TextButton reply=new TextButton("回复", SkinFactory.getSkinFactory().getSkin(), "default");
		reply.setPosition(360, 10);
		content.addActor(reply);
		reply.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				EmailContentDialog.this.hide();
				// false selects the compose view in EmailDialog, and id becomes the recipient of
				// whatever is sent from it.
				EmailDialog dialog=new EmailDialog(false, id);
				dialog.show(stage);
			}
		});
	}
	@Override
	public Dialog show(Stage stage) {
		this.stage=stage;
		return super.show(stage);
	}
}
