/*
 * Builds a row of fifteen cards inside a ScrollGroup, each a vertical stack of three star images
 * above a CardEntity. The entities are also kept in a list so updateScroll can pass the same role,
 * pro and star values to each of them. The card index fixes both the star images and the
 * CardEntity arguments: each run of three indices shares one star drawable and one third argument,
 * and within a run the count of those drawables and the fifth argument go 1, 2, 3.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

public class ScrollCards extends ScrollGroup {
	/**
	 * Reused on every loop pass; after construction they hold only the last card's three images,
	 * which are already children of that card.
	 */
	Image img1 = null;
	Image img2 = null;
	Image img3 = null;
	/**
	 * Filled in the same order as the group's children, so entity i sits in child i.
	 */
	List<CardEntity> cardentiys = new ArrayList<CardEntity>();

	public ScrollCards() {
		// Index i gives third argument i/3 and fifth argument i%3+1, with the first i%3+1 images
		// using the run's drawable and the rest drawable 108; e.g. i = 7 gives 2 and 2, so two 109
		// images and then one 108.
		for (int i = 0; i < 15; i++) {
			CardEntity cardentiy = null;
			VerticalGroup vCard = new VerticalGroup();
			HorizontalGroup hStar = new HorizontalGroup();
			switch (i) {
			case 0:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("111"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 0, 1, 1, 1);
				break;
			case 1:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("111"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("111"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 0, 1, 2, 1);
				break;
			case 2:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("111"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("111"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("111"));
				cardentiy = new CardEntity(0, 0, 0, 1, 3, 1);
				break;

			case 3:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("113"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 1, 1, 1, 1);
				break;
			case 4:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("113"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("113"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 1, 1, 2, 1);
				break;
			case 5:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("113"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("113"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("113"));
				cardentiy = new CardEntity(0, 0, 1, 1, 3, 1);

				break;
			case 6:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("109"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 2, 1, 1, 1);

				break;
			case 7:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("109"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("109"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 2, 1, 2, 1);

				break;
			case 8:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("109"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("109"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("109"));
				cardentiy = new CardEntity(0, 0, 2, 1, 3, 1);

				break;
			case 9:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("112"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 3, 1, 1, 1);

				break;
			case 10:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("112"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("112"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 3, 1, 2, 1);

				break;
			case 11:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("112"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("112"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("112"));
				cardentiy = new CardEntity(0, 0, 3, 1, 3, 1);

				break;
			case 12:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("110"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 4, 1, 1, 1);

				break;
			case 13:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("110"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("110"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("108"));
				cardentiy = new CardEntity(0, 0, 4, 1, 2, 1);

				break;
			case 14:
				img1 = new Image(SkinFactory.getSkinFactory().getDrawable("110"));
				img2 = new Image(SkinFactory.getSkinFactory().getDrawable("110"));
				img3 = new Image(SkinFactory.getSkinFactory().getDrawable("110"));
				cardentiy = new CardEntity(0, 0, 4, 1, 3, 1);

				break;

			// Unreachable while i runs 0..14; an index with no case would leave cardentiy null and
			// fail at setName.
			default:
				break;
			}

			// Each entity is named with its index as a string, such as "7" for the eighth card.
			cardentiy.setName(i + "");

			hStar.addActor(img1);
			hStar.addActor(img2);
			hStar.addActor(img3);
			vCard.addActor(hStar);
			vCard.addActor(cardentiy);
			// The fixed 92x150 size gives every card the same width, which ScrollGroup's layout,
			// setNum and page moves add up.
			vCard.setSize(92, 150);
			this.addActor(vCard);
			// Called on each pass but always with 20, so the margin is 20 whenever layout or
			// paging runs later.
			this.setMargin(20);
			cardentiys.add(cardentiy);
		}
	}
	
	/**
	 * Forwards the same three values to each entity in creation order; the star images built in
	 * the constructor are left as they are.
	 */
	public void updateScroll(int role, int pro, int star){
		for(CardEntity entity : cardentiys){
			entity.updateData(role, pro, star);
		}
	}
}
