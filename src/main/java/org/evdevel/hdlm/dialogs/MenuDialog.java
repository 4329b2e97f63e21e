/*
 * In-game menu: the constructor builds a vertical group with a title, a close icon and three
 * buttons labelled from menuNames, and every button carries clickListener, which dispatches on the
 * button's name. The show override records the stage so the help, settings and confirmation
 * dialogs open on that same stage. Confirming the return to the main menu sends "offline", clears
 * three Singleton flags and switches to a new MenuScreen.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.editor.CustomButton;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.MenuScreen;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 游戏菜单对话框
 * 
 */

public class MenuDialog extends BaseDialog {
	/**
	 * Null until show runs; clickListener passes it to every child dialog it opens.
	 */
	private Stage stage;
	/**
	 * Each index doubles as a button name and a switch case: 0 opens help, 1 opens settings and 2
	 * asks for confirmation before returning to the main menu.
	 */
	private String[] menuNames = { "游戏帮助", "游戏设置", "回主菜单" };

	public MenuDialog() {
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		add(makeMenuGroup());
	}

	public LinearGroup makeMenuGroup() {
		LinearGroup bgGroup = new LinearGroup(LinearGroup.VERTICAL);
		bgGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("12"));
		bgGroup.setSize(300, 442);

		Image titleImage = new Image(SkinFactory.getSkinFactory().getDrawable("15"));
		// Centred horizontally and 5 units below the top edge; for example, a 200-wide title in
		// the 300-wide group lands at x = (300 - 200) / 2 = 50.
		titleImage.setPosition((bgGroup.getWidth() - titleImage.getWidth()) / 2, bgGroup.getHeight()
				- titleImage.getHeight() - 5f);
		bgGroup.superAddActor(titleImage);

		Image closeImage = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		closeImage.setPosition(bgGroup.getWidth() - closeImage.getWidth() - 15, bgGroup.getHeight()
				- closeImage.getHeight() - 40);
		bgGroup.superAddActor(closeImage);
		closeImage.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Clicking the close icon just hides the menu.
				hide();
			}
		});

		LinearGroup menuGroup = new LinearGroup(LinearGroup.VERTICAL);
		menuGroup.setMargin(20f);
		// The bound of 3 matches the length of menuNames, so adding an entry means changing both.
		for (int i = 0; i < 3; i++) {
			CustomButton button = new CustomButton(menuNames[i], "big", "bigwhite");
			button.setName(i + "");
			button.addListener(clickListener);
			menuGroup.addActor(button);
		}
		// The group's size is read after the buttons are added, so it is centred on its filled
		// size and then shifted down by 15.
		menuGroup.setPosition((bgGroup.getWidth() - menuGroup.getWidth()) / 2, (bgGroup.getHeight() - menuGroup
				.getHeight()) / 2 - 15);
		bgGroup.superAddActor(menuGroup);
		return bgGroup;
	}

	SingleClickListener clickListener = new SingleClickListener() {

		@Override
		public void onClick(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 0:// 游戏帮助
				HelpDialog helpDialog=new HelpDialog();
				helpDialog.show(stage);
				break;
			case 1://游戏设置
				MusicSetDialog musicSetDialog=new MusicSetDialog();
				musicSetDialog.show(stage);
				break;
			case 2:// 返回主菜单
				// Only the left ("确认") button gets a listener, so "取消" simply closes the message
				// dialog.
				final MessageDialog msgDialog = MessageDialog.make("确认", "取消", "确定返回主菜单么？");
				msgDialog.show(stage);
				msgDialog.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						Game.getIntance().send("offline");
						
						// The three flags are cleared before the screen change.
						Singleton.getIntance().setShowTa(false);
						Singleton.getIntance().setShowJJC(false);
						Singleton.getIntance().setShowFuben(false);
						
						GameManager.getIntance_2().change(new MenuScreen(), LoadType.DISS_LOAD, 1, true);
					}
				});
				break;
			default:
				break;
			}
		}
	};

	@Override
	public Dialog show(Stage stage) {
		this.stage = stage;
		return super.show(stage);
	}
}
