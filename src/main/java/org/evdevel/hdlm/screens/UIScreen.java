/*
 * A base screen that centers a Homeground "bg" over backStage and a UIBackgroud panel over
 * gameStage, and loads no data. Subclasses customize it through four hooks: setTitle feeds the
 * panel's title, setBackgroudDrawable supplies its drawable (default "24"), and shut and close
 * decide how closing is handled.
 */
package org.evdevel.hdlm.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.drawables.Homeground;
import org.evdevel.hdlm.drawables.UIBackgroud;

public class UIScreen extends GameScreen {
	protected UIBackgroud uiBackgroud;

	@Override
	protected void loadData() {
	}

	@Override
	protected Group setBackgroud() {
		Homeground homeground = new Homeground(backStage.getWidth(),backStage.getHeight(),"bg");
		homeground.setPosition((backStage.getWidth() - homeground.getWidth()) / 2, 
				(backStage.getHeight() - homeground.getHeight()) / 2);
		return homeground;
	}

	@Override
	protected void build() {
		super.build();
		uiBackgroud = new UIBackgroud(setTitle()){
			@Override
			public void shut() {
				// When shut() returns true, close() handles the close request. The default false
				// leaves the panel's own shut behavior in place.
				if(!UIScreen.this.shut()){
					super.shut();
				}else{
					UIScreen.this.close();
				}
			}
			@Override
			public TextureRegionDrawable setBackgroudDrawable() {
				return UIScreen.this.setBackgroudDrawable();
			}
		};
		uiBackgroud.setPosition((gameStage.getWidth() - uiBackgroud.getWidth()) / 2, (gameStage.getHeight() - uiBackgroud.getHeight()) / 2);
		gameStage.addActor(uiBackgroud);
	}
	public Object setTitle(){
		return null;
	}
	public void close(){
		
	}
	public boolean shut() {
		return false;
	}
	public TextureRegionDrawable setBackgroudDrawable() {
		return new TextureRegionDrawable(SkinFactory.getSkinFactory().getDrawable("24", TextureRegion.class));
	}
}
