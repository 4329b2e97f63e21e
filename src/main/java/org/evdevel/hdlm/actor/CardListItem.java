/*
 * A 270×75 row for one owned card, built from UserCardsData. It layers a background, portrait,
 * quality frame, the name from Singleton's card map, the lIschuzhan label, a level label and three
 * star images. setClick and setNoClick swap the background. updateStar recolours the stars from
 * the star count and quality, and update also redraws the frame. act copies the level field into
 * its label on every frame.
 */
package org.evdevel.hdlm.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.utils.Singleton;

public class CardListItem extends Group {
	Image imgbgImage; 
	private UserCardsData data;
	SkinFactory skinFactory = SkinFactory.getSkinFactory();
	Image imgImage;

	Label lIschuzhan;
	public Image st1;
	Image st2;
	Image st3;
	Image imgFrame;
	int position;
	/**
	 * The value shown in lLevel; act writes it to the label each frame.
	 */
	private int level;
	
	Label lLevel ;
	/**
	 * Builds no children, so only the data constructor produces a row whose methods can run.
	 */
	public CardListItem() {
	}
	public CardListItem(UserCardsData data) {
		this.data = data;
		level = data.getCard_level();
		setSize(270, 75);
		imgbgImage = new Image(SkinFactory.getSkinFactory().getDrawable("104"));
		imgbgImage.setPosition(0, 0);
		addActor(imgbgImage);
		Image imgBack = new Image(SkinFactory.getSkinFactory().getDrawable("107"));
		imgBack.setPosition(75, 40);
		addActor(imgBack);
		
		// The portrait drawable name is the card id followed by "t"; id 12 gives "12t".
		Image imgP = new Image(SkinFactory.getSkinFactory().getDrawable(data.getCard_id()+"t"));
		imgP.setScale(0.9f);
		imgP.setPosition(5,5);
		addActor(imgP);
		
		// The parentheses add first: quality 2 gives 154 and then the name "154".
		imgFrame = new Image(SkinFactory.getSkinFactory().getDrawable((data.getCard_quality()+152)+""));
		imgFrame.setPosition(0,-5);
		addActor(imgFrame);
		
		// The card's static row is looked up by the id as a string. If "name" is missing,
		// getString throws JSONException, which is caught here, and neither label is added.
		JSONObject jo = Singleton.getIntance().getCardsMap().get(data.getCard_id()+"");
		String chuzhanString ;
		// Any card_position above 0 gets the fixed text; 0 or below gets an empty label.
		if (data.getCard_position()>0){
			chuzhanString = "已出战";
		}else{
			chuzhanString = "";
		}
		try {
			Label lName = new Label(jo.getString("name")+"", SkinFactory.getSkinFactory().getSkin(),"white");
			lName.setFontScale(0.7f);
			lName.setPosition(85, 38);
			addActor(lName);
			
			lIschuzhan = new Label(chuzhanString, SkinFactory.getSkinFactory().getSkin(),"white");
			lIschuzhan.setFontScale(0.7f);
			lIschuzhan.setPosition(215, 28);
			addActor(lIschuzhan);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Image imgLL = new Image(SkinFactory.getSkinFactory().getDrawable("106"));
		imgLL.setPosition(75, 15);
		addActor(imgLL);
		
		lLevel = new Label(data.getCard_level()+"", SkinFactory.getSkinFactory().getSkin(),"white");
		lLevel.setFontScale(0.8f);
		lLevel.setPosition(95, 10);
		addActor(lLevel);
		
		// The three stars start as "108", are sized 25×25 in a horizontal row, and are then
		// recoloured by updateStar.
		LinearGroup hStarGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		st1 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
		st1.setSize(25, 25);
		hStarGroup.addActor(st1);
		
		st2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
		st2.setSize(25, 25);
		hStarGroup.addActor(st2);
		
		st3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
		st3.setSize(25, 25);
		hStarGroup.addActor(st3);
		hStarGroup.setPosition(115, 15);
		addActor(hStarGroup);
		updateStar(data.getCard_star(), data.getCard_quality());
	}
	/**
	 * setClick and setNoClick swap the background between "105" and "104"; "104" is what the
	 * constructor sets.
	 */
	public void setClick(){
		imgbgImage.setDrawable(SkinFactory.getSkinFactory().getDrawable("105"));
	}
	public void setNoClick(){
		imgbgImage.setDrawable(SkinFactory.getSkinFactory().getDrawable("104"));
	}
	
	/**
	 * Star 0 lights one star, star 1 lights two and star 2 lights all three; the rest are reset to
	 * "108". When the quality argument is 0 the lit stars use "111". Otherwise the drawable
	 * depends on data's own quality, not the argument: 1 gives "113", 2 gives "109", 3 gives "112"
	 * and any other value gives "110". Any star outside 0–2 changes nothing. For example, star 1
	 * with data quality 2 sets st1 and st2 to "109" and st3 to "108".
	 */
	public void updateStar(int star,int quality) {
		System.out.println(st1.getImageWidth());
		System.out.println(st2.getImageWidth());
		System.out.println(st3.getImageWidth());

		switch (star) {
		case 0:
			if(quality==0){
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
			}else{
				if(data.getCard_quality()==1){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				}else if(data.getCard_quality()==2){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				}else if(data.getCard_quality()==3){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				}else {
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				}
			}
			
			st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("108"));
			st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("108"));

			break;
		case 1:
			if(quality==0){
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
			}else{
				if(data.getCard_quality()==1){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				}else if(data.getCard_quality()==2){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				}else if(data.getCard_quality()==3){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				}else {
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				}
			}
			st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("108"));

			break;
		case 2:
			if(quality==0){
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
				st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("111"));
			}else{
				if(data.getCard_quality()==1){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("113"));
				}else if(data.getCard_quality()==2){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("109"));
				}else if(data.getCard_quality()==3){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("112"));
				}else {
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable("110"));
				}
			}
			break;
		}
	}
	public UserCardsData getData() {
		return data;
	}
	public void setData(UserCardsData data) {
		this.data = data;
	}
	
	/**
	 * The frame is drawn from data's stored quality, and the quality argument only reaches
	 * updateStar, so a new frame shows only once data holds the new quality.
	 */
	public void update(int quality,int star){
		imgFrame.setDrawable(SkinFactory.getSkinFactory().getDrawable((data.getCard_quality()+152)+""));
		updateStar(star, quality);
	}
	
	public void updateLevel(int level){
		this.level = level;
		lLevel.setText(level + "");
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		updateLevel(level);
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
		updateLevel(level);
	}
	
}
