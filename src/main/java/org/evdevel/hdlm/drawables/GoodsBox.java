/*
 * Shows one goods slot: a checked division holding a centred picture and a count label, both
 * filled from the JSON record given to setInfo. setInfo looks the picture up by the record's code
 * and hands it to setImage. It builds the label on first use and shows it only for records that
 * qualify. getInfo returns the stored record.
 */
package org.evdevel.hdlm.drawables;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.utils.SkinFactory;

public class GoodsBox extends CheckedDivision {

	JSONObject info;
	Image fontImage;
	Label num;

	
	public GoodsBox(CheckedDivisionStyle style) {
		super(style);
	}

	public GoodsBox(Skin normalsk, String csskey) {
		super(normalsk,csskey);
		setIconZIndex(-1);
	}

	public GoodsBox(Skin normalsk) {
		super(normalsk);
		setIconZIndex(-1);
	}

	
	/**
	 * The first non-null image is adopted, sized to the box as it is at that moment and scaled to
	 * 0.9 about its centre. Later calls only show it again and copy over the new drawable, so the
	 * box needs its size before the first call. null hides the current image.
	 */
	public void setImage(Image fontImage) {
		if (fontImage != null) {
			if (this.fontImage == null) {
				this.fontImage = fontImage;
				this.fontImage.setSize(getWidth(), getHeight());
				this.fontImage.setOrigin(this.fontImage.getWidth() / 2,
						this.fontImage.getHeight() / 2);
				this.fontImage.setScale(0.9f);
				this.fontImage.setPosition((getWidth() - this.fontImage.getWidth()) / 2,
						(getHeight() - this.fontImage.getHeight()) / 2);
				addActor(this.fontImage);
			} else {
				this.fontImage.setVisible(true);
				this.fontImage.setDrawable(fontImage.getDrawable());
			}
		} else if (this.fontImage != null) {
			this.fontImage.setVisible(false);
		}
	}

	/**
	 * Null until an image has been set; the cast expects a TextureRegionDrawable.
	 */
	public TextureRegionDrawable getImageDrawable() {
		return fontImage == null ? null : (TextureRegionDrawable)fontImage.getDrawable();
	}
	public void setInfo(JSONObject info) {
		this.info = info;
		if (info != null) {
			try {
				// If code is missing, the JSONException is printed and the old picture stays.
				setImage(new Image(SkinFactory.getSkinFactory().getDrawable(
						info.getString("code"))));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(num == null){
				num = new Label("", SkinFactory.getSkinFactory().getSkin(),"yellow-gray");
				num.setWidth(50);
				// right alignment
				num.setAlignment(Align.right);
				num.setVisible(false);
				num.setPosition((getWidth() - num.getWidth()) / 2+10, 10);
				num.setZIndex(0);
				addActor(num);
			}
			
			try {
				// A count shows only when type is 5 or more and count is positive, e.g. type 6 and
				// count 3 show x3. A missing type or count throws here and leaves the label as it
				// was.
				if (info.getInt("type") >= 5&& info.getInt("count")>0) {
					num.setText("x"+info.getInt("count"));
					num.setVisible(true);
				} else {
					num.setVisible(false);
				}
			} catch (JSONException e) {
			}
			
		} else {
			setImage(null);
			if(num != null)
				num.setVisible(false);
		}
	}
	public JSONObject getInfo() {
		return info;
	}

}
