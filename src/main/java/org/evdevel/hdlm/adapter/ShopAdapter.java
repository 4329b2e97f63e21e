/*
 * Builds one shop card per goods entry. The entry's JSON is mapped to a GoodsItem, and its name,
 * point price, picture and info are stacked vertically on a 128x190 background, with a buy button
 * below inside a 133x210 column. Pressing buy posts a task to the render thread that turns the
 * entry's id into a payment code and passes it to the bridge listener's pay method.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.datas.GoodsItem;
import org.evdevel.hdlm.dialogs.ShopDialog;

public class ShopAdapter extends Adapter<JSONObject> {
	/**
	 * One SkinFactory reference is kept per adapter and reused for skins and drawables across
	 * every card.
	 */
	SkinFactory skinFactory = SkinFactory.getSkinFactory();
	private ShopDialog sd;

	/**
	 * Keeps the owning shop dialog.
	 */
	public ShopAdapter(ShopDialog sd) {
		this.sd = sd;
	}

	@Override
	public Actor getView(final int position) {
		final JSONObject data = getItem(position);
		// The GoodsItem supplies typed getters for the layout, while the raw JSON stays in data so
		// the click handler can read the id.
		GoodsItem gi = Tools.getObjectByMap(data, GoodsItem.class);
		LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
		group.setSize(133, 210);
		LinearGroup bgGroup = new LinearGroup(LinearGroup.VERTICAL);
		bgGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("70"));
		bgGroup.setSize(128, 190);
		Label nameLabel = new Label(gi.getName(), skinFactory.getSkin(), "white");
		nameLabel.setSize(bgGroup.getWidth() - 10, 16);
		nameLabel.setAlignment(Align.center);
		nameLabel.setFontScale(0.75f);
		bgGroup.addActor(nameLabel);
		
		// The price is shown with a points suffix, followed by a fixed note that one yuan equals
		// 100 points.
		Label nameLabel3 = new Label(gi.getHcoin() + "点 ", skinFactory.getSkin(), "red");
		nameLabel3.setSize(bgGroup.getWidth() - 5, 15);
		nameLabel3.setAlignment(Align.center);
		nameLabel3.setFontScale(0.6f);
		bgGroup.addActor(nameLabel3);
		
		Label nameLabel4 = new Label("(1元=100点)", skinFactory.getSkin(), "red");
		nameLabel4.setSize(bgGroup.getWidth() - 5, 15);
		nameLabel4.setAlignment(Align.center);
		nameLabel4.setFontScale(0.6f);
		bgGroup.addActor(nameLabel4);
		
		// The picture's drawable name is the item id followed by "s"; for example, id 278 looks up
		// "278s".
		Image img = new Image(SkinFactory.getSkinFactory().getDrawable(
				gi.getId() + "s"));
		bgGroup.addActor(img);

		Label nameLabel2 = new Label(gi.getInfo(), skinFactory.getSkin(), "white");
		nameLabel2.setSize(bgGroup.getWidth() - 10, 13);
		nameLabel2.setAlignment(Align.center);
		nameLabel2.setFontScale(0.6f);
		bgGroup.addActor(nameLabel2);
		
		LinearGroup hGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		Image imgConsume = new Image(SkinFactory.getSkinFactory().getDrawable("67"));
		hGroup.addActor(imgConsume);
		hGroup.setSize(bgGroup.getWidth() - 10, imgConsume.getHeight());
		Label lvalue = new Label(gi.getHcoin() + "", skinFactory.getSkin(), "green");
		lvalue.setFontScale(0.7f);
		lvalue.setHeight(7);
		hGroup.addActor(lvalue);

		group.addActor(bgGroup);

		// 购买按钮
		TextImageButton tibBuy = new TextImageButton(skinFactory.getDrawable("71", TextureRegion.class),
				skinFactory.getSkin(), "small");
		
		tibBuy.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The work is posted to the render thread instead of a worker, so pay is called
				// from the render loop on a following frame.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						try {
							// Seven ids each map to a fixed code. The checks are independent ifs,
							// so an id matching none of them leaves paycode at its initial value
							// when pay is called.
							int id = data.getInt("id");
							String paycode = "";
							if (id == 278) {
								paycode = "001";
							}
							if (id == 276) {
								paycode = "002";
							}
							if (id == 280) {
								paycode = "003";
							}
							if (id == 289) {
								paycode = "004";
							}

							if (id == 290) {
								paycode = "005";
							}

							if (id == 279) {
								paycode = "006";
							}
							if (id == 299) {
								paycode = "007";
							}
							
							Game.getIntance().bridgeListener.pay(paycode);// 发起支付

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

		group.addActor(tibBuy);

		return group;
	}

}
