/*
 * Plays a looping eight-frame effect. The constructor loads skin regions keyed "220" to "227" and
 * sizes the actor to the first one. draw advances the actor's own clock to choose the current
 * frame.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.evdevel.gdx.utils.SkinFactory;

/***
 * 动画特效
 * 
 */
public class AnimEffectActor extends Actor {
	private Animation animation;

	private float stateTime = 0;
	public AnimEffectActor( ) {
		Array<TextureRegion> anim = new Array<TextureRegion>();
		for (int i = 0; i < 8; i++) {
			TextureRegion textureRegion = SkinFactory.getSkinFactory().getDrawable(String.valueOf(220 + i),TextureRegion.class);
			anim.add(textureRegion);
			if (i == 0) {
				setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			}
		}
		// Each frame lasts 0.1 s, so one pass through all eight frames takes 0.8 s.
		animation = new Animation(0.1f, anim, 2);
	} 
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The clock moves only while draw is called, so a hidden effect resumes where it stopped.
		stateTime += Gdx.graphics.getDeltaTime();
		// The cast requires every frame to be an atlas region, whose offsetX/offsetY restore the
		// trimmed margins so the frames stay aligned.
		TextureAtlas.AtlasRegion currentFrame = (TextureAtlas.AtlasRegion) animation.getKeyFrame(stateTime, true);
		batch.draw(currentFrame, getX() + currentFrame.offsetX, getY() + currentFrame.offsetY);
		 
	}

}
