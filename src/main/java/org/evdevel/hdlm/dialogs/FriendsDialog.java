/*
 * Builds a friends dialog as one 661 by 498 vertical group. The group holds a title row with a
 * centred title image and a close button, a row with a three-tab title bar, and a 600 by 340
 * scroll pane around a table holding an empty ListView. The dialog registers itself as the tab
 * listener, but changeTitleBarItem has no body, and nothing in this class fills the list.
 */
package org.evdevel.hdlm.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

public class FriendsDialog extends BaseDialog implements TitleBar.TitleBarListener{
	private LinearGroup mainGroup;
	private LinearGroup titleGroup,titleImgGroup;
	
	public FriendsDialog() {
		setSize(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		add(makeMainGroup());
	}
	
	/**
	 * mainGroup is assigned and sized before the title row is built, because makeTitleGroup reads
	 * its width to place the close button.
	 */
	private LinearGroup makeMainGroup(){
		mainGroup = new LinearGroup(LinearGroup.VERTICAL);
		mainGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("22"));
		mainGroup.setSize(661, 498);
		
		mainGroup.addActor(makeTitleGroup());
		
		mainGroup.addActor(makeTitleBarGroup());
		
		mainGroup.addActor(makeListSP());
		
		return mainGroup;
	}
	
	private Actor makeListSP(){
		ScrollPane listSP = new ScrollPane(makeListTable());
		listSP.setSize(600, 340);
		
		return listSP;
	}
	
	private Table makeListTable(){
		Table listTable = new Table();
		
		listTable.addActor(makeListView());
		
		return listTable;
	}
	
	private ListView makeListView(){
		ListView listView = new ListView(600, 340);
		
		return listView;
	}
	
	private LinearGroup makeTitleBarGroup(){
		LinearGroup titleBarGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		titleBarGroup.setSize(661, 80);
		
		titleBarGroup.addActor(makeTitleBar());
		
		return titleBarGroup;
	}
	
	private TitleBar makeTitleBar(){
		TitleBar titleBar = new TitleBar(true);
		
		TitleBarItem one = new TitleBarItem(new Label("好友列表",SkinFactory.getSkinFactory().getSkin(),"white"),SkinFactory.getSkinFactory().getSkin(),"big");
		titleBar.addTitleBarItem(one, false, 20);
		TitleBarItem two = new TitleBarItem(new Label("查找好友",SkinFactory.getSkinFactory().getSkin(),"white"),SkinFactory.getSkinFactory().getSkin(),"big");
		titleBar.addTitleBarItem(two, false, 20);
		TitleBarItem three = new TitleBarItem(new Label("好友推荐",SkinFactory.getSkinFactory().getSkin(),"white"),SkinFactory.getSkinFactory().getSkin(),"big");
		titleBar.addTitleBarItem(three, false, 20);
		
		titleBar.setTitleBarListener(this);
		
		return titleBar;
	}
	
	/**
	 * titleGroup is stored in the field and sized before makeTitleImgGroup runs, since that method
	 * centres the image group using titleGroup's width. Both children are added through
	 * superAddActor and carry their own explicit positions.
	 */
	private LinearGroup makeTitleGroup(){
		titleGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		titleGroup.setBounds(0, 500, 661, 50);
		
		titleGroup.superAddActor(makeTitleImgGroup());
		
		Image closeImage = new Image(SkinFactory.getSkinFactory().getDrawable("2"));
		// With mainGroup 661 wide, the close button sits at x 661 - 60 = 601, y 100.
		closeImage.setPosition(mainGroup.getWidth()-60, 100);
		closeImage.addListener(new SingleClickListener(true) {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
		titleGroup.superAddActor(closeImage);
		
		return titleGroup;
	}
	
	private LinearGroup makeTitleImgGroup(){
		titleImgGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		titleImgGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("23"));
		titleImgGroup.setSize(141, 51);
		// Centres the 141-wide image group in the 661-wide row: (661 - 141) / 2 = 260.
		titleImgGroup.setPosition((titleGroup.getWidth()-titleImgGroup.getWidth())/2, 100);
		Image titleImage = new Image(SkinFactory.getSkinFactory().getDrawable("24"));
		titleImgGroup.addActor(titleImage);
		
		return titleImgGroup;
	}

	/**
	 * Has no body, so this dialog does not react to tab changes.
	 */
	@Override
	public void changeTitleBarItem(Actor actor) {
		
	}
}
