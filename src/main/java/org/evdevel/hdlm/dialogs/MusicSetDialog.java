/*
 * Builds a full-screen settings dialog with two horizontal sliders under a title row: one for
 * music volume and one for the effect level. The constructor stacks three sub-groups in one
 * vertical LinearGroup. Each slider starts from the value the GameManager instance holds, and it
 * writes back to that instance on every change, so the dialog keeps no copy of either setting.
 * Clicking the close image calls hide(), and show() records the stage before delegating.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;

/**
 * 音乐设置框
 *
 */
public class MusicSetDialog extends BaseDialog {

	/**
	 * Records the stage passed to the most recent show call.
	 */
	private Stage stage;
	
	public MusicSetDialog() {
		// The dialog covers the whole screen; the settings panel is added as its content.
		this.setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		this.add(makeMusicSetGroup());
	}
	
	/**
	 * 设置框
	 * @return
	 */
	private LinearGroup makeMusicSetGroup(){
		// Children are added in the order title, music row, effect row, and the panel has a fixed
		// size of 300 by 308.
		LinearGroup musicSetGroup = new LinearGroup(LinearGroup.VERTICAL);
		musicSetGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("17"));
		musicSetGroup.setSize(300, 308);
		
		musicSetGroup.addActor(makeSetTitleGroup());
		musicSetGroup.addActor(makeMusicGroup());
		musicSetGroup.addActor(makeEffectGroup());
		return musicSetGroup;
	}
	
	/**
	 * 音效组
	 * @return
	 */
	private LinearGroup makeEffectGroup(){
		LinearGroup effectGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		effectGroup.setSize(300, 100);
		
		Label effectLabel = new Label("音效", SkinFactory.getSkinFactory().getSkin(), "bigwhite");
		effectLabel.setPosition(35, 45);
		// Added with superAddActor at an explicit position instead of through the group's
		// addActor.
		effectGroup.superAddActor(effectLabel);
		//音效滑块
		NinePatchDrawable bgDrawable = new NinePatchDrawable(new NinePatch(SkinFactory
				.getSkinFactory().getDrawable("37", TextureRegion.class), 2, 2, 8, 8));  
		// NinePatch arguments are left, right, top, bottom: the track keeps 2 pixels at each side
		// and 8 at top and bottom unscaled, while the fill keeps 8 on every side.
		NinePatchDrawable knobDrawable = new NinePatchDrawable(new NinePatch(SkinFactory
				.getSkinFactory().getDrawable("20", TextureRegion.class), 8, 8, 8, 8));
		// Range 0 to 1 in steps of 0.1 (vertical is false), so the value always lands on one of 11
		// stops; the second drawable in the style is the knob.
		final Slider effectSlider = new Slider(0, 1, 0.1f, false, new Slider.SliderStyle(bgDrawable, SkinFactory.getSkinFactory().getDrawable("21")));
		effectSlider.setWidth(150);
		effectSlider.setPosition(120, 45);
		// Set before the listener is attached, so loading the stored value does not trigger a
		// write back.
		effectSlider.setValue(GameManager.getIntance_2().getEffect());
		// knobBefore fills the track from its start up to the knob; each slider has its own new
		// SliderStyle, so this does not touch the other slider.
		effectSlider.getStyle().knobBefore = knobDrawable;
		effectSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The value has already been snapped to the step, so dragging to about 0.47 stores
				// 0.5.
				Float f = effectSlider.getValue();
				GameManager.getIntance_2().setEffect(f);
			}
			
		});
		effectGroup.superAddActor(effectSlider);
		return effectGroup;
	}
	
	/**
	 * 音乐组
	 * @return
	 */
	private LinearGroup makeMusicGroup(){
		LinearGroup musicGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		musicGroup.setSize(300, 100);
		
		Label musicLabel = new Label("音乐", SkinFactory.getSkinFactory().getSkin(), "bigwhite");
		musicLabel.setPosition(35, 20);
		musicGroup.superAddActor(musicLabel);
		
		//音乐滑块
		NinePatchDrawable bgDrawable = new NinePatchDrawable(new NinePatch(SkinFactory
				.getSkinFactory().getDrawable("37", TextureRegion.class), 2, 2, 8, 8));  
		NinePatchDrawable knobDrawable = new NinePatchDrawable(new NinePatch(SkinFactory
				.getSkinFactory().getDrawable("20", TextureRegion.class), 8, 8, 8, 8));
		final Slider musicSlider = new Slider(0, 1, 0.1f, false, new Slider.SliderStyle(bgDrawable, SkinFactory.getSkinFactory().getDrawable("21")));
		musicSlider.setWidth(150);
		musicSlider.setPosition(120, 20);
		// Mirrors the effect row but reads and writes volume, and sits at y 20 instead of 45.
		musicSlider.setValue(GameManager.getIntance_2().getVolume());
		musicSlider.getStyle().knobBefore = knobDrawable;
		musicSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Float f = musicSlider.getValue();
				// Fires on every change, so a drag pushes many intermediate values.
				GameManager.getIntance_2().setVolume(f);
			}
			
		});
		musicGroup.superAddActor(musicSlider);
		return musicGroup;
	}
	
	/**
	 * 设置框的标题
	 * @return
	 */
	private LinearGroup makeSetTitleGroup(){
		LinearGroup setTitleGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		final Image setTitleImage = new Image(SkinFactory.getSkinFactory().getDrawable("16"));
		setTitleImage.setPosition(110, 15);
		setTitleGroup.superAddActor(setTitleImage);
		
		final Image closeImage = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		// The negative y places the close image below the row's origin, to the right of the title
		// image.
		closeImage.setPosition(240, -20);
		closeImage.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Hides the whole dialog, not just the title row.
				hide();
			}
		});
		setTitleGroup.superAddActor(closeImage);
		setTitleGroup.setSize(300, 30);
		return setTitleGroup;
	}
	
	/**
	 * Stores the stage first, so the field matches the stage the dialog is shown on.
	 */
	@Override
	public Dialog show(Stage stage) {
		this.stage = stage;
		return super.show(stage);
	}
}
