/*
 * Confirmation popup built on scene2d Dialog. init lays a rotated background image into a fixed
 * 351x237 table and places a message, either an image or a wrapped label, above a row of at most
 * two buttons. Each button is wrapped so that a click first closes the dialog and then forwards to
 * the optional left or right listener. Because the listeners are read only at click time, callers
 * can use make, then show, then set the listeners. The show and hide overrides keep isShow in step
 * with visibility.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

public class MessageDialog extends Dialog {
	/**
	 * Set true by show and false by the overridden hide; setShow lets callers set it directly.
	 */
	private boolean isShow;//是否显示
	private SingleClickListener leftClickListener, rightClickListener;

	public MessageDialog() {
		// The dialog has an empty title and the skin's "default" window style.
		super("", SkinFactory.getSkinFactory().getSkin().get("default", Window.WindowStyle.class));
	}

	/**
	 * 创建自定义数量的Divisionw物理按钮，点击区域自动关闭
	 * @param left
	 *            左按钮的文本或者按钮的外貌
	 * @param right
	 *            右按钮的文本或者按钮的外貌
	 * @param msg
	 *            信息的文本或者外貌
	 */
	public MessageDialog(Object left, Object right, Object msg) {
		// this() runs first so the Dialog exists with its style before init adds content.
		this();
		init(left, right, msg);
	}
	
	/**
	 * 快速创建自定义数量的Divisionw物理按钮，点击区域自动关闭
	 * @param left
	 *            左按钮的文本或者按钮的外貌
	 * @param right
	 *            右按钮的文本或者按钮的外貌
	 * @param msg
	 *            信息的文本或者外貌
	 * @return 本类对象
	 */
	public static MessageDialog make(Object left, Object right, Object msg){
		return new MessageDialog(left, right, msg);
	}

	/**
	 * 初始化
	 */
	public void init(Object left, Object right, Object msg) {
		Table layout = new Table();
		layout.setSize(351, 237);
		Image bgImage = new Image(SkinFactory.getSkinFactory().getDrawable("91"));
		bgImage.setOrigin(bgImage.getWidth() / 2, bgImage.getHeight() / 2);
		// The image is rotated 90 degrees about its own centre and then offset by (56, -56) inside
		// the layout.
		bgImage.setRotation(90);
		bgImage.setPosition(56, -56);
		// Removes the dialog's existing cells and children, so only the layout added next remains.
		clearChildren();
		layout.addActor(bgImage);
		add(layout).size(layout.getWidth(), layout.getHeight());

		Table boDivision = new Table();
		Actor msgActor;
		// A TextureRegion becomes an image; any other object is shown through toString in a
		// centred, wrapped label 300 wide, and a null msg throws at toString.
		if (msg instanceof TextureRegion) {
			msgActor = new Image((TextureRegion) msg);
		} else {
			msgActor = new Label(msg.toString(), SkinFactory.getSkinFactory().getSkin());
			((Label) msgActor).setAlignment(Align.center);
			((Label) msgActor).setWidth(300);
			((Label) msgActor).setWrap(true);
		}

		Actor left_division = null;
		Actor right_division = null;

		// A null argument means no button on that side; otherwise the same image-or-text rule as
		// the message applies, using the "small2" style.
		if (left != null) {
			if (left instanceof TextureRegion) {
				left_division = new TextImageButton((TextureRegion) left, SkinFactory.getSkinFactory().getSkin(),
						"small2");
			} else {
				left_division = Tools.createTextButton(left.toString(), SkinFactory.getSkinFactory().getSkin(), "small2");
			}
		}

		if (right != null) {
			if (right instanceof TextureRegion) {
				right_division = new TextImageButton((TextureRegion) right, SkinFactory.getSkinFactory().getSkin(),
						"small2");
			} else {
				right_division = Tools
						.createTextButton(right.toString(), SkinFactory.getSkinFactory().getSkin(), "small2");
			}
		}
		if (left_division == null) {
			boDivision.add(right_division);
		} else if (right_division == null) {
			boDivision.add(left_division);
		} else {
			// When both buttons exist, 60 units of padding on each inner side puts 120 units
			// between them.
			boDivision.add(left_division).padRight(60);
			boDivision.add(right_division).padLeft(60);
		}
		// Centred horizontally and 40 units above the vertical centre; for example, a 300-wide
		// label gets x = (351 - 300) / 2 = 25.5.
		msgActor.setPosition((layout.getWidth() - msgActor.getWidth()) / 2,
				(layout.getHeight() - msgActor.getHeight()) / 2 + 40);
		layout.addActor(msgActor);
		boDivision.setPosition((layout.getWidth() - boDivision.getWidth()) / 2, 60);
		layout.addActor(boDivision);
		if (left_division != null) {
			left_division.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					// The dialog closes before the caller's listener runs, so that listener can
					// open another dialog or change the screen.
					hide2();
					if (leftClickListener != null) {
						leftClickListener.clicked(event, x, y);
					}
				}
			});
		}
		if (right_division != null) {
			right_division.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					// The right button closes through the overridden hide, which also clears
					// isShow.
					hide();
					if (rightClickListener != null) {
						rightClickListener.clicked(event, x, y);
					}
				}
			});
		}
	}

	/**
	 * 隐藏窗口
	 */
	public void hide2(){
		// Calls Dialog.hide directly and skips this class's override, so isShow keeps its value.
		super.hide();
	}

	/**
	 * 设置左按钮点击事件
	 * @param leftClickListener
	 */
	public void setLeftClickListener(SingleClickListener leftClickListener) {
		// Stored only and read at click time; when it is null, a click just closes the dialog.
		this.leftClickListener = leftClickListener;
	}

	/**
	 * 设置右按钮点击事件
	 * @param rightClickListener
	 */
	public void setRightClickListener(SingleClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}
	
	/**
	 * 显示窗口
	 */
	@Override
	public Dialog show(Stage stage) {
		// The flag is set before the dialog is added to the stage.
		isShow = true;
		return super.show(stage);
	}
	
	/**
	 * 隐藏窗口
	 */
	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
