/*
 * A character portrait card made of stacked images: a background by colour (color+147), the
 * portrait (role+"s"), a frame (color+137), a profession icon (pro+142), a badge chosen by colour
 * and a level label showing star+1. The children are added in that order, so later ones draw on
 * top. updateData re-skins the existing images in place.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * 人物头像
 */
public class CardEntity extends Group{


	Image  imgback,imgPor,imgPorF,imgPro; 
	Image imgRU;
	Label levelLabel;
	public CardEntity(int x,int y,int color,int role,int star,int pro){
		// The card's size is fixed at 92 by 130, but the children are placed relative to x and y,
		// so a non-zero x or y shifts the pictures inside or beyond that box.
		setSize(92, 130);
		imgback = new  Image(SkinFactory.getSkinFactory().getDrawable((color+147)+""));
		// The background and portrait sit 10 pixels inside the frame, which is at (x, y).
		imgback.setPosition(x+10, y+10);
		addActor(imgback);	
		
		imgPor = new Image(SkinFactory.getSkinFactory().getDrawable(role+"s"));
		imgPor.setPosition(x+10,y+10);
		addActor(imgPor);	
		
		imgPorF = new Image(SkinFactory.getSkinFactory().getDrawable((color+137)+""));
		imgPorF.setPosition(x, y);
		addActor(imgPorF);
		
		// The profession icon is pro+142, as in updateData.
		imgPro  = new Image(SkinFactory.getSkinFactory().getDrawable((pro+142)+""));  
		imgPro.setPosition(x+60, y);
		addActor(imgPro);
		// color must be 0 to 4: any other value leaves imgRU null, and the setPosition below
		// throws a NullPointerException.
		switch (color) {
		case 0:
			imgRU =new Image(SkinFactory.getSkinFactory().getDrawable(111+""));
			break;
		case 1:
			imgRU =new Image(SkinFactory.getSkinFactory().getDrawable(113+""));			break;
		case 2:
			imgRU =new Image(SkinFactory.getSkinFactory().getDrawable(109+""));			break;
		case 3:
			imgRU =new Image(SkinFactory.getSkinFactory().getDrawable(112+""));			break;
		case 4:
			imgRU =new Image(SkinFactory.getSkinFactory().getDrawable(110+""));			break;
		}
		imgRU.setPosition(x+70, y+110); 
		addActor(imgRU);
		// Uses the skin's "white" label style; star is zero-based, so star 0 shows "1".
		levelLabel =new Label((star+1)+"", SkinFactory.getSkinFactory().getSkin(),"white");
		levelLabel.setFontScale(0.5f);	 
		levelLabel.setPosition(x+78,y+107);
		addActor(levelLabel);
	}
	
	
	public void updateData(int color,int role, int star,int pro) {
		imgback.setDrawable(SkinFactory.getSkinFactory().getDrawable((color+147)+""));
		imgPor.setDrawable(SkinFactory.getSkinFactory().getDrawable(role+"s"));
		imgPorF.setDrawable(SkinFactory.getSkinFactory().getDrawable((color+137)+""));
		// For a colour outside 0 to 4 the badge keeps its previous image.
		switch (color) {
		case 0:
			imgRU.setDrawable(SkinFactory.getSkinFactory().getDrawable(111+""));
			break;
		case 1:
			imgRU.setDrawable(SkinFactory.getSkinFactory().getDrawable(113+""));			break;
		case 2:
			imgRU.setDrawable(SkinFactory.getSkinFactory().getDrawable(109+""));			break;
		case 3:
			imgRU.setDrawable(SkinFactory.getSkinFactory().getDrawable(112+""));			break;
		case 4:
			imgRU.setDrawable(SkinFactory.getSkinFactory().getDrawable(110+""));			break;
	 
		}
		
		imgPro.setDrawable(SkinFactory.getSkinFactory().getDrawable((pro+142)+""));  
		levelLabel.setText((star+1)+"");
	}

	/**
	 * Changes only the portrait, profession and level; the background, frame and badge keep their
	 * colour.
	 */
	public void updateData(int index, int pro, int star) {
		imgPor.setDrawable(SkinFactory.getSkinFactory().getDrawable(index+"s"));
		imgPro.setDrawable(SkinFactory.getSkinFactory().getDrawable((pro+142)+""));  
		levelLabel.setText((star+1)+"");
	}
		
	
}
