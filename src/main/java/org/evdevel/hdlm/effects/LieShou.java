/*
 * Shows an aiming image centred on a target role and pairs it with a LieShouBaozha burst that
 * removes this group once the burst has ended three times.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.roles.Role;

public class LieShou extends LinearGroup {
	private int count;
	public LieShou(Role enemy) {
		super(VERTICAL);
		// The fixed 152x160 size must be set before the origin and centring below, which read
		// getWidth and getHeight.
		setSize(152, 160);
		Image img = new Image(SkinFactory.getSkinFactory().getDrawable("miaozhun"));
		superAddActor(img);
		setOrigin(getWidth()/2, getHeight()/2);
		setPosition(enemy.getWidth() / 2-getWidth()/2, enemy.getHeight()/2-getHeight()/2);
		
		// The burst keeps this group so its onEnd can remove the image.
		new LieShouBaozha(enemy,this);
		enemy.addActor(this);
	}

}
