/*
 * Base for full-screen dialogs. The constructor builds a fixed 960x540 background group holding a
 * scaled backdrop, a title image and a close button that calls hide. Subclasses add their own
 * content to bgGroup afterwards.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 
 * 基类dialog
 * 
 */
public class BaseUIDialog extends BaseDialog {
	public SkinFactory skinFactory = SkinFactory.getSkinFactory();
	/**
	 * dialog背景层
	 */
	public Group bgGroup;

	public BaseUIDialog(Drawable titleFont) {
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		bgGroup = new Group();
		// The size is fixed rather than taken from the screen; the centering below and the title
		// and close button positions all depend on it.
		bgGroup.setSize(960, 540);

		Image bgImage = new Image(SkinFactory.getSkinFactory().getDrawable("79"));
		// The origin is set to the centre so the 1.1 scale grows the backdrop evenly on all sides;
		// the centering below still uses the unscaled size.
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getHeight() / 2);
		bgImage.setScale(1.1f);
		bgImage.setPosition((bgGroup.getWidth() - bgImage.getWidth()) / 2, (bgGroup.getHeight() - bgImage.getHeight()) / 2);
		bgGroup.addActor(bgImage);

		add(bgGroup);

		// This must run after bgGroup exists, since setTitle reads its width and adds the title to
		// it.
		setTitle(new Image(titleFont));
		Image shutImage = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		shutImage.setPosition(bgGroup.getWidth() - shutImage.getWidth() - 65, bgGroup.getHeight() - shutImage.getHeight() - 15);
		shutImage.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
		bgGroup.addActor(shutImage);
	}

	public void setTitle(Image titleFont) {
		titleFont.setOrigin(titleFont.getWidth() / 2, titleFont.getHeight() / 2);
		titleFont.setScale(1.1f);
		// The title is centred horizontally by its unscaled width, at a fixed y of 475 near the
		// top of the 540-high group.
		titleFont.setPosition((bgGroup.getWidth() - titleFont.getWidth()) / 2, 475);
		bgGroup.addActor(titleFont);
	}

	@Override
	public Dialog show(Stage stage) {
		return super.show(stage);
	}

	@Override
	public void hide() {
		super.hide();
	}
}
