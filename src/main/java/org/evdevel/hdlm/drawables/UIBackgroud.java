/*
 * Abstract base for framed panels. The subclass supplies a background region that the constructor
 * lays out as a left copy and a horizontally flipped right copy, and the table is sized to that
 * pair. An optional title, given either as an atlas region or as a string, is centred near the top
 * edge. A close button at the top right calls shut, which calls pop(false) on the GameManager
 * instance.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;

public abstract class UIBackgroud extends Table {
	public UIBackgroud(Object titleRegion) {
		// setBackgroudDrawable is called up to three times from this constructor, before any
		// subclass field initialisers or constructor body have run. Implementations therefore
		// cannot rely on their own instance fields.
		if (setBackgroudDrawable() != null) {

			TextureRegion right = new TextureRegion(setBackgroudDrawable().getRegion());
			// Flipping on x makes the right half a mirror of the left, so the two halves form a
			// symmetric background.
			right.flip(true, false);

			Image backRight = new Image(right);
			LinearGroup bgHor = new LinearGroup(LinearGroup.HORIZONTAL);
			bgHor.setMargin(0);
			Image backLeft = new Image(setBackgroudDrawable());
			bgHor.addActor(backLeft);

			bgHor.addActor(backRight);
			superAdd(bgHor);
			// The size is set only when a background exists, and the title and close positions
			// below are computed from it.
			setSize(bgHor.getWidth(), bgHor.getHeight());
		}
		if (titleRegion != null) {
			// Title objects that are neither an AtlasRegion nor a String are silently ignored.
			if (titleRegion instanceof TextureAtlas.AtlasRegion) {
				Image title = new Image((TextureAtlas.AtlasRegion) titleRegion);
				title.setPosition((getWidth() - title.getWidth()) / 2, getHeight() - title.getHeight() - 15);
				addActor(title);
			}else if(titleRegion instanceof String){
				Label title = new Label((String)titleRegion,SkinFactory.getSkinFactory().getSkin(),"title");
				title.setPosition((getWidth() - title.getWidth()) / 2, getHeight() - title.getHeight()+7);
				addActor(title);
			}
		}
		ImageButton close = new ImageButton(SkinFactory.getSkinFactory().getSkin(),"close");
				close.addListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						shut();
					}
				});
		// Placed 7 in from the right edge and 25 down from the top edge.
		close.setPosition(getWidth() - close.getWidth() - 7, getHeight() - close.getHeight() - 25);
		addActor(close);
	}

	/**
	 * 移除界面用
	 */
	public void shut() {
		GameManager.getIntance_2().pop(false);
	}

	/**
	 * 设置背景图片
	 */
	public abstract TextureRegionDrawable setBackgroudDrawable();
}
