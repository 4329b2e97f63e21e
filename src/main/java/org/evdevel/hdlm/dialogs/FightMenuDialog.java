/*
 * Full-screen in-battle menu that pauses the game while shown and resumes it on hide. Four buttons
 * cover music, sound effects, quitting the battle and returning. They share one listener, which
 * tells them apart by parsing each button's name as an integer. The two toggles mute a level to
 * zero and keep the previous non-zero level in Singleton, so turning a channel back on restores
 * it. Quitting asks for confirmation before GameManager switches to a new HomeScreen.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;

public class FightMenuDialog extends BaseDialog {
	TextButton yinyue,yinxiao;
	public FightMenuDialog() {
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		Table middleDiv = new Table();
		middleDiv.setSize(237, 350);
		middleDiv.setBackground(SkinFactory.getSkinFactory().getDrawable("91"));
		add(middleDiv).size(middleDiv.getWidth(), middleDiv.getHeight());
		
		LinearGroup ver = new LinearGroup(LinearGroup.VERTICAL);
		ver.setMargin(20);
		// The initial label reflects the current volume: zero shows off and any other value shows
		// on.
		yinyue = Tools.createTextButton("音乐"+(GameManager.getIntance_2().getVolume() == 0.0f ? "关" : "开"), SkinFactory
				.getSkinFactory().getSkin(), "big");
		// The names "1" to "4" are the switch keys in listener. A non-numeric name would make
		// Integer.valueOf throw.
		yinyue.setName("1");
		// listener is set by a field initializer, so it is already assigned when the constructor
		// body runs, even though it is declared further down.
		yinyue.addListener(listener);
		
		yinxiao = Tools.createTextButton("音效"+(GameManager.getIntance_2().getEffect() == 0.0f ? "关" : "开"), SkinFactory
				.getSkinFactory().getSkin(), "big");
		yinxiao.setName("2");
		yinxiao.addListener(listener);
		
		TextButton tuichu = Tools.createTextButton("退出战斗", SkinFactory.getSkinFactory().getSkin(), "big");
		tuichu.setName("3");
		tuichu.addListener(listener);
		
		TextButton back = Tools.createTextButton("返回游戏", SkinFactory.getSkinFactory().getSkin(), "big");
		back.setName("4");
		back.addListener(listener);
		
		ver.addActor(yinyue);
		ver.addActor(yinxiao);
		ver.addActor(tuichu);
		ver.addActor(back);
		
		yinxiao.padTop(5).padLeft(6);
		yinyue.padTop(5).padLeft(6);
		back.padTop(5).padLeft(6);
		tuichu.padTop(5).padLeft(6);
		
		// Centers the button column inside the 237x350 panel.
		ver.setPosition((middleDiv.getWidth() - ver.getWidth()) / 2, (middleDiv.getHeight() - ver.getHeight()) / 2);
		middleDiv.addActor(ver);
	}

	@Override
	public void build() {
	}

	@Override
	public Dialog show(Stage stage) {
		Singleton.getIntance().setPause(true);
		return super.show(stage);
	}

	@Override
	public void hide() {
		// Unpauses after super.hide(), so every call to hide(), including the back button's,
		// resumes the game.
		super.hide();
		Singleton.getIntance().setPause(false);
	}
	
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());

			float defaultLevel = 1.0f;
			switch (name) {
			case 1:// 切换音乐
				if (GameManager.getIntance_2().getVolume() == 0.0f) {
					// Restores the level saved at the last mute, or falls back to 1.0 when the
					// saved level is 0. For example, at volume 0.6 a click stores 0.6 and sets 0,
					// and the next click sets 0.6 again.
					GameManager.getIntance_2().setVolume(Singleton.getIntance().lastMusic != 0.0f ? Singleton.getIntance().lastMusic : defaultLevel);
					yinyue.setText("声音开");
				} else {
					Singleton.getIntance().lastMusic = GameManager.getIntance_2().getVolume();
					GameManager.getIntance_2().setVolume(0.0f);
					yinyue.setText("声音关");
				}
				break;
			case 2:// 切换音效
				if (GameManager.getIntance_2().getEffect() == 0.0f) {
					// Uses the same save-and-restore scheme as music, keeping the level in
					// lastSound.
					GameManager.getIntance_2().setEffect(Singleton.getIntance().lastSound != 0.0f ? Singleton.getIntance().lastSound : defaultLevel);
					yinxiao.setText("音效开");
				} else {
					Singleton.getIntance().lastSound = GameManager.getIntance_2().getEffect();
					GameManager.getIntance_2().setEffect(0.0f);
					yinxiao.setText("音效关");
				}
				break;
			case 3:// 退出战斗
				MessageDialog mess = MessageDialog.make("确定", "取消", "是否退出本次战斗?");
				mess.show(getStage());
				mess.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						// Only the confirm button's listener leaves the battle.
						GameManager.getIntance_2().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
					}
				});
				break;
			case 4:// 返回游戏
				hide();
				break;
			}
		}
	};
}
