/*
 * Variant base dialog whose background group takes the size of its backdrop image instead of a
 * fixed size. The backdrop is "162" when isKuan is true and "22" otherwise. The constructor adds
 * the backdrop, then a title bar built by setTitle, then a close button that calls hide;
 * subclasses put their content in bgGroup.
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
public class BaseUIDialog2 extends BaseDialog {
	public SkinFactory skinFactory = SkinFactory.getSkinFactory();
	public Group bgGroup;

	public BaseUIDialog2(Drawable titleFont, boolean isKuan) {
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		bgGroup = new Group();
		String bgName;
		if (isKuan)
			bgName = "162";
		else
			bgName = "22";
		Image bgImage = new Image(SkinFactory.getSkinFactory().getDrawable(bgName));

		// The group is sized to the image, so the centering offsets below come out as zero.
		bgGroup.setSize(bgImage.getWidth(), bgImage.getHeight());
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getHeight() / 2);
		bgImage.setPosition((bgGroup.getWidth() - bgImage.getWidth()) / 2, (bgGroup.getHeight() - bgImage.getHeight()) / 2);
		bgGroup.addActor(bgImage);

		add(bgGroup);

		// This is placed after bgGroup is sized, since setTitle positions the bar from its width
		// and height.
		setTitle(new Image(titleFont));
		Image shutImage = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		// The close button is inset 10 from the right edge and 12 from the top of the
		// backdrop-sized group.
		shutImage.setPosition(bgGroup.getWidth() - shutImage.getWidth() - 10, bgGroup.getHeight() - shutImage.getHeight() - 12);
		shutImage.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
		bgGroup.addActor(shutImage);
	}

	// 标题背景条是一个group，标题居中放在其上
	public void setTitle(Image titleFont) {
		Group group = new Group();
		Image bgImge = new Image(SkinFactory.getSkinFactory().getDrawable("23"));
		group.setSize(bgImge.getWidth(), bgImge.getHeight());
		group.addActor(bgImge);
		titleFont.setOrigin(titleFont.getWidth() / 2, titleFont.getHeight() / 2);
		titleFont.setScale(1.1f);
		titleFont.setPosition((group.getWidth() - titleFont.getWidth()) / 2, (group.getHeight() - titleFont.getHeight()) / 2);
		group.addActor(titleFont);

		// The bar's centre sits 15 below the group's top edge, so a tall bar overhangs it: with
		// group height H, a 60-high bar would span from H - 45 to H + 15.
		group.setPosition((bgGroup.getWidth() - group.getWidth()) / 2, bgGroup.getHeight() - group.getHeight() / 2 - 15f);
		bgGroup.addActor(group);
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
