/*
 * Builds a scrollable help panel: the constructor reads the internal asset help.txt line by line
 * as GBK text, joins the lines into one string, and shows it in a wrapped label inside a scroll
 * pane placed on bgGroup, the background group supplied by the base dialog.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evdevel.gdx.utils.SkinFactory;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * @description 游戏帮助对话框
 * 
 */

public class HelpDialog extends BaseUIDialog {
	public HelpDialog() {
		super(SkinFactory.getSkinFactory().getDrawable("271"));
		StringBuilder sb=new StringBuilder("");
		BufferedReader reader;
		try {
			reader = new BufferedReader(Gdx.files.internal("help.txt").reader("GBK"));
			String str;
			while((str=reader.readLine())!=null){
				// Each line is followed by a newline and two spaces, so every line after the first
				// starts indented; if reading throws, whatever was gathered before the failure is
				// still shown.
				sb.append(str+"\n  ");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Label helpLabel=new Label(sb.toString(), SkinFactory.getSkinFactory().getSkin());
		helpLabel.setColor(255, 255, 255, 1);
		helpLabel.setSize(650, 800);
		helpLabel.setWrap(true);//换行
		ScrollPane mainSP=new ScrollPane(helpLabel);
		mainSP.setScrollX(10);
		mainSP.setSize(750, 400);
		mainSP.setPosition(95, 50);
		bgGroup.addActor(mainSP);
	}
}
