package com.evdevel.gdx.core.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {

	protected ParticleEffect effect;

	public ParticleActor(String name) {
		effect = new ParticleEffect() {

			@Override
			protected Texture loadTexture(FileHandle file) {
				// Textures are loaded without mipmaps and use linear filtering, so scaled
				// particles are smoothed.
				Texture texture = new Texture(file, false);
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				return texture;
			}
		};
		// Loads the effect file "particle/<name>.p" and resolves its images from the same
		// "particle/" folder.
		effect.load(Gdx.files.internal("particle/" + name + ".p"), Gdx.files.internal("particle/"));
	}

	/**
	 * Disposes the textures the effect loaded for this actor. Call it when the actor is done for
	 * good, not when it is only removed from the stage to be reused (as pooled MoveableHits are).
	 */
	public void dispose() {
		effect.dispose();
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		effect.setPosition(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The effect advances by the frame's delta time here, not by the delta passed to act.
		effect.draw(batch, Gdx.graphics.getDeltaTime());
	}

	@Override
	public void act(float delta) {
		for (ParticleEmitter p : effect.getEmitters()) {
			// Maps rotation to a 0..1 fraction offset by half a turn. For example, 90° gives (270
			// % 360) / 360 = 0.75.
			float rot = (getRotation() + 180) % 360 / 360;
			p.getAngle().setScaling(new float[] { rot });
		}
		super.act(delta);
	}
}
