/*
 * Builds a 270×75 selectable row for one owned card: a portrait, a frame chosen by quality, the
 * card name looked up in a shared JSON card map, a deployed marker, the level, and a row of three
 * star images. The constructor lays everything out from the UserCardsData it receives and then
 * calls updateStar once. The star images are public, and updateStar can be called again later to
 * recolor them in place. Star values 0, 1 and 2 light one, two or three stars; any other value
 * leaves the stars unchanged.
 */
package org.evdevel.hdlm.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 卡阱装备
 * 
 */
public class CardOvenItem extends CheckedDivision {
	SkinFactory skinFactory = SkinFactory.getSkinFactory();

	UserCardsData data;
	Image imgFrame, imgImage;
	Label lName, lIsChuzhan;

	/**
	 * Public so that callers can reach the star images. updateStar only swaps their drawables and
	 * never adds or removes actors.
	 */
	public Image st1, st2, st3;

	public CardOvenItem(final UserCardsData data) {
		super(SkinFactory.getSkinFactory().getSkin());
		setIconZIndex(-1);
		this.data = data;
		setSize(270, 75);
		Image imgBack = new Image(SkinFactory.getSkinFactory()
				.getDrawable(107 + ""));
		imgBack.setPosition(75, 40);
		addActor(imgBack);
		// The portrait key is the card id followed by "t", so id 12 gives "12t".
		Image imgP = new Image(SkinFactory.getSkinFactory().getDrawable(
				data.getCard_id() + "t"));
		imgP.setScale(0.9f);
		imgP.setPosition(7, 10);
		addActor(imgP);

		// 152 + quality is added as an int before it becomes a string, so quality 2 gives the key
		// "154". The frame is added after the portrait, so it draws on top of it.
		imgFrame = new Image(SkinFactory.getSkinFactory().getDrawable(
				152 + data.getCard_quality() + ""));
		imgFrame.setPosition(0, 0);
		addActor(imgFrame);

		String chuzhanString;
		// 判断是否出战
		if (data.getCard_position() > 0) {
			chuzhanString = "已出战";
		} else
			chuzhanString = "";
		// The name is read from the card map in Singleton, keyed by the card id as a string.
		JSONObject jo = Singleton.getIntance().getCardsMap()
				.get(data.getCard_id() + "");
		try {
			lName = new Label(jo.getString("name") + "",
					SkinFactory.getSkinFactory().getSkin(), "white");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		lName.setFontScale(0.7f);
		lName.setPosition(85, 38);
		addActor(lName);

		lIsChuzhan = new Label(chuzhanString, SkinFactory.getSkinFactory()
				.getSkin(), "white");
		lIsChuzhan.setFontScale(0.7f);
		lIsChuzhan.setPosition(180, 37);
		addActor(lIsChuzhan);

		// 等级
		Image imgLL = new Image(SkinFactory.getSkinFactory().getDrawable(106 + ""));
		imgLL.setPosition(75, 15);
		addActor(imgLL);
		Label lLevel = new Label(data.getCard_level() + "",
				SkinFactory.getSkinFactory().getSkin(), "white");
		lLevel.setFontScale(.8f);
		lLevel.setPosition(95, 10);
		addActor(lLevel);

		// 星级
		LinearGroup hStarGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		st1 = new Image(SkinFactory.getSkinFactory().getDrawable(
				108 + ""));
		st1.setSize(25, 25);
		hStarGroup.addActor(st1);
		st2 = new Image(SkinFactory.getSkinFactory().getDrawable(
				108 + ""));
		st2.setSize(25, 25);
		hStarGroup.addActor(st2);
		st3 = new Image(SkinFactory.getSkinFactory().getDrawable(
				108 + ""));
		st3.setSize(25, 25);
		hStarGroup.addActor(st3);
		hStarGroup.setPosition(115, 15);
		addActor(hStarGroup);

		// Applies the first coloring from the stored star and quality values.
		updateStar(data.getCard_star(),data.getCard_quality());

	}

	public void setClick(){
		
	}
	
	/**
	 * A star value s lights the first s+1 images and resets the rest to 108. The zero test reads
	 * the quality argument. The other colors come from the stored data's quality: 1 gives 113, 2
	 * gives 109, 3 gives 112, and anything else gives 110, while argument 0 gives 111. For
	 * example, star 1 with stored quality 2 sets st1 and st2 to "109" and st3 to "108".
	 */
	public void updateStar(int star, int quality) {
		System.out.println(st1.getImageWidth());
		System.out.println(st2.getImageWidth());
		System.out.println(st3.getImageWidth());
		switch (star) {
		case 0:
			if (quality == 0) {
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						111 + ""));
			} else {
				if(data.getCard_quality() ==1){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							113 + ""));
				}else if(data.getCard_quality()==2){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							109 + ""));
				}else if(data.getCard_quality() ==3){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							112 + ""));
				}else
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						110 + ""));
			}
			// The unlit stars are reset explicitly because an earlier call may have lit them.
			st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
					108 + ""));
			st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
					108 + ""));
			break;
		case 1:
			if (quality == 0) {
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						111 + ""));
				st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						111 + ""));
			} else {
				if(data.getCard_quality() ==1){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							113 + ""));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							113 + ""));
				}else if(data.getCard_quality()==2){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							109 + ""));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							109 + ""));
					
				}else if(data.getCard_quality() ==3){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							112 + ""));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							112 + ""));
				}else{
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						110 + ""));
				st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						110 + ""));
				}
			}
			// As in case 0, the third star is reset so that a lower star value after a higher one
			// shows correctly.
			st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
					108 + ""));
			break;
		case 2:
			if (quality == 0) {
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						111 + ""));
				st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						111 + ""));
				st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						111 + ""));
			} else {
				if(data.getCard_quality() ==1){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							113 + ""));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							113 + ""));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							113 + ""));
				}else if(data.getCard_quality()==2){
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							109 + ""));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							109 + ""));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							109 + ""));
					
				}else if(data.getCard_quality() ==3){
					
					st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							112 + ""));
					st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							112 + ""));
					st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
							112 + ""));
				}else{
				st1.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						110 + ""));
				st2.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						110 + ""));
				st3.setDrawable(SkinFactory.getSkinFactory().getDrawable(
						110 + ""));
				}
			}
			break;
		}
	}
}
