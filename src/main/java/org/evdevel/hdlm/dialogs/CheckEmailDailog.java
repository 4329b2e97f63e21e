/*
 * Displays one mail as a background image, a subject row, the body in a scroll pane and a reply
 * button. show() records the stage, and the reply handler then hides this dialog and opens a
 * WriteEmailDialog on that same stage, passing through id and nickName. Because stage is set only
 * in show(), reply has a stage to use only after show has been called.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 查看邮件
 */
public class CheckEmailDailog extends BaseUIDialog{
	/**
	 * Filled only by show(); the reply handler reads it.
	 */
	Stage stage ;
	private SkinFactory factory = SkinFactory.getSkinFactory();
	public CheckEmailDailog(Drawable titleFont,String title, String data, final int id ,final String nickName) {
		super(SkinFactory.getSkinFactory().getDrawable("47"));
		{
			
			{
				Image bgImg = new Image(factory.getDrawable("52"));
				bgImg.setSize(800, 346);
				bgImg.setPosition(80, 60);
				bgGroup.addActor(bgImg);
			}
			
			{
				LinearGroup zhutiGroup = new LinearGroup(LinearGroup.HORIZONTAL);
				// The subject row is placed near the top of the 800 by 346 background, which spans
				// y 60 to 406.
				zhutiGroup.setPosition(100, 358);
				Label zhutiLabel = new Label("主题： ", factory.getSkin());
				zhutiLabel.setColor(Color.GREEN);
				zhutiGroup.addActor(zhutiLabel);
				Label ZhutiData = new Label(title, factory.getSkin());
				zhutiGroup.addActor(ZhutiData);

				bgGroup.addActor(zhutiGroup);
			}
			{
				//内容
				Label mailData = new Label(data,SkinFactory.getSkinFactory().getSkin());
				// The 380 width is the wrap width used inside the scroll pane.
				mailData.setAlignment(Align.top | Align.left);
				mailData.setWidth(380);
				mailData.setWrap(true);
				
				// The pane is 700 by 270 and scrolls when the wrapped body is taller than it.
				ScrollPane sp = new ScrollPane(mailData);
				sp.setSize(700, 270);
				sp.setPosition(130, 80);
				bgGroup.addActor(sp);
			}
			
			{
				//回复
				TextButton reply = new TextButton("回复", SkinFactory.getSkinFactory().getSkin(), "small2");
				reply.padBottom(10).padLeft(11);	
				reply.setPosition(780, 408);
				reply.addListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						// This dialog is hidden before the reply dialog is shown, so the two are
						// not on screen together.
						CheckEmailDailog.this.hide();
						WriteEmailDialog dialog = new WriteEmailDialog(null,id,nickName);
						dialog.show(stage);
					}
				});
				bgGroup.addActor(reply);
			}
		}
	}
	@Override
	public Dialog show(Stage stage) {
		// Stored before super.show so the reply button can reuse this stage later.
		this.stage = stage;
		return super.show(stage);
	}
}
