/*
 * Builds one 740x60 horizontal row for each JSON item in a purchase list. The row holds an icon
 * cell, then cells for the item's "name", "info" and "hcoin" text, then a buy button. Clicking the
 * button posts a task to the render thread. That task maps the item's "id" to a pay code and
 * passes it to the game's bridge listener. Each cell is a Group with a fixed size, and the
 * LinearGroup places the five cells side by side in the order they are added at the end.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;

public class ChongzhiAdapter extends Adapter<JSONObject>{
	/**
	 * Supplies the skin for the labels; the other drawable lookups call getSkinFactory() again.
	 */
	private SkinFactory factory = SkinFactory.getSkinFactory();
	@Override
	public Actor getView(int position) {
		// Final because the click handler reads this item's "id" when the button is pressed, not
		// when the row is built.
		final JSONObject data = getItem(position);
		LinearGroup contentView = new LinearGroup(LinearGroup.HORIZONTAL);
		contentView.setBackground(SkinFactory.getSkinFactory().getDrawable("65"));
		contentView.setSize(740, 60);
		
		Group iconGroup = new Group();
		iconGroup.setSize(70, 60);
		Image iconImage = new Image(SkinFactory.getSkinFactory().getDrawable("67"));
		// Centres the icon in its 70x60 cell from the image's own size; for example, a 40x40
		// drawable lands at (15, 10).
		iconImage.setPosition(iconGroup.getWidth() / 2 - iconImage.getWidth() / 2, iconGroup.getHeight() / 2 - iconImage.getHeight() / 2);
		iconGroup.addActor(iconImage);
		
		Group nameGroup = new Group();
		nameGroup.setSize(140, 60);
		// Each text field is read in its own try, so a missing key leaves only that cell empty;
		// the sized cell is still added, which keeps later cells in place.
		try {
			Label nameLabel = new Label(data.getString("name"), factory.getSkin());
			nameLabel.setColor(Color.YELLOW);
			nameGroup.addActor(nameLabel);
			nameLabel.setPosition(10, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Group descGroup = new Group();
		descGroup.setSize(300, 60);
		try {
			Label descLabel = new Label(data.getString("info"), factory.getSkin());
			descLabel.setColor(Color.GREEN);
			descGroup.addActor(descLabel);
			descLabel.setPosition(10, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Group hcoinGroup = new Group();
		hcoinGroup.setSize(100, 60);
		try {
			Label dianLabel = new Label(data.getString("hcoin")+"点(1元=100点)", factory.getSkin());
			dianLabel.setColor(Color.RED);
			hcoinGroup.addActor(dianLabel);
			// The negative x draws the label 100 pixels left of its cell's origin, so it overlaps
			// the right end of the 300-wide info cell.
			dianLabel.setPosition(-100, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Group buyGroup = new Group();
		buyGroup.setSize(120, 60);
		TextImageButton buy = new TextImageButton(SkinFactory.getSkinFactory().getDrawable("71", TextureRegion.class), SkinFactory.getSkinFactory().getSkin(), "blue_small");
		buyGroup.addActor(buy);
		buy.setPosition(10, 10);
		buy.addListener(new SingleClickListener(){
			public void onClick(InputEvent event, float x, float y) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// An id that matches none of the seven checks below keeps this empty code,
						// which is still passed to pay.
						String paycode ="";
						try {
							int id = data.getInt("id");
							// These are separate ifs, and each tests a different id, so at most
							// one assigns; for example, id 289 yields "004".
							if(id==278){
								paycode = "001";
							}
							if(id==276){
								paycode = "002";
							}
							if(id==280){
								paycode = "003";
							}
							if(id==289){
								paycode = "004";
							}
							if(id==290){
								paycode = "005";
							}
							if(id==279){
								paycode = "006";
							}
							if(id==299){
								paycode = "007";
							}
							Game.getIntance().bridgeListener.pay(paycode);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
		// The adding order sets the cells left to right; their widths total 70+140+300+100+120 =
		// 730 of the 740-wide row.
		contentView.addActor(iconGroup);
		contentView.addActor(nameGroup);
		contentView.addActor(descGroup);
		contentView.addActor(hcoinGroup);
		contentView.addActor(buyGroup);
		return contentView;
	}
}
