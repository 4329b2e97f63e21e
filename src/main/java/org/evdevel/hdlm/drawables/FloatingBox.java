/*
 * A semi-transparent panel with one wrapped label. show fills it with the name and info fields of
 * a JSON object and sizes it to a fixed 300x120. It ignores touches, so it never blocks input to
 * the actors under it. Only the two-argument constructor creates the label that show writes to.
 */
package org.evdevel.hdlm.drawables;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.cores.GameManager;

public class FloatingBox extends Table {
	public Label desc;
	public Label property;
	/**
	 * x and y are only stored here; nothing in this class positions the box with them.
	 */
	public float x;
	public float y;

	public FloatingBox() {

	}

	/**
	 * 构造方法
	 * @param x
	 * @param y
	 */
	public FloatingBox(float x, float y) {
		this.x = x;
		this.y = y;
		// The background is a nine-patch made from the shared transition texture, tinted black at
		// 80% alpha.
		NinePatch ninePatch = new NinePatch(GameManager.getIntance_2().transition, new Color(0, 0, 0, 0.8f));
		setBackground(new NinePatchDrawable(ninePatch));
		property = new Label("", SkinFactory.getSkinFactory().getSkin(), "yellow-gray");
		property.setWrap(true);
		property.setWidth(300);
		property.setAlignment(Align.bottom | Align.left);
		addActor(property);
		setVisible(true);
		setTouchable(Touchable.disabled);
	}

	/**
	 * @param obj
	 */
	public void show(JSONObject obj) {
		StringBuffer sb = new StringBuffer();
		// A null object still shows both headings, with empty values after them.
		if (obj == null) {
			sb.append("名字:" + "\n");
			sb.append("简介:" + "\n");
		} else {
			try {
				sb.append("名字:" + obj.getString("name") + "\n");
				sb.append("简介:" + obj.getString("info") + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		property.setText(sb.toString());
		this.layout();
		this.pack();
		// pack sizes the box to its content, then this fixed size overrides it, so every box ends
		// up 300x120.
		this.setSize(300, 120);
		this.setVisible(true);
		
	}

	
	public void hidden() {
		this.setVisible(false);
	}

}
