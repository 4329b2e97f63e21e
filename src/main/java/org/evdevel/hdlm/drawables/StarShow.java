/*
 * Shows a row of three star images whose picture depends on a quality level and whose visible
 * count depends on a star value. The constructor creates the three images with the same starting
 * drawable and adds them left to right. update then swaps drawables and toggles visibility. Until
 * update runs, all three stars show that starting drawable.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.utils.SkinFactory;

public class StarShow extends HorizontalGroup {
	Image star1;
	Image star2;
	Image star3;
	public StarShow(int quality,int star) {
		// Spacing of 5 between the images and a fixed 90 by 25 size are set before the images are
		// added.
		setSpacing(5);
		setSize(90, 25);
		star1 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
		star2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
		star3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
		addActor(star1);
		addActor(star2);
		addActor(star3);
	}
	
	/**
	 * star is zero-based: 0 shows one star, 1 shows two, 2 shows three. Qualities 0 to 3 each pick
	 * their own drawable name, and any other quality, such as -1 or 7, falls to the final else and
	 * looks like 4.
	 */
	public void update(int quality,int star){
		switch (star) {
		case 0:
			// star1 is never hidden anywhere in this class, so this case changes only its drawable
			// and it stays visible.
			if(quality == 0)
			star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
			else if(quality == 1)
			star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
			else if(quality == 2)
			star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
			else if(quality == 3)
			star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
			else
			star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
			
			// These hides matter when an earlier update with a higher star value made star2 or
			// star3 visible.
			star2.setVisible(false);
			star3.setVisible(false);		
			break;
		case 1:
			if(quality == 0){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				}
				else if(quality == 1){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				}
				else if(quality == 2){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				}
				else if(quality == 3){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				}
				else{
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				}
			// Visibility is set again because an earlier star-0 call may have hidden star2.
			star1.setVisible(true);
			star2.setVisible(true);
			star3.setVisible(false);	
			break;
		case 2:
			if(quality == 0){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				star3.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				}
				else if(quality == 1){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				star3.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				}
				else if(quality == 2){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				star3.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				}
				else if(quality == 3){
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				star3.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				}
				else{
				star1.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				star2.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				star3.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				}
			// All three are made visible in case an earlier call with a lower star value hid them.
			star1.setVisible(true);
			star2.setVisible(true);
			star3.setVisible(true);	
			break;

		// Any star value outside 0 to 2, for example 3 or -1, changes neither drawables nor
		// visibility, so the previous display stays.
		default:
			break;
		}
	}
}
