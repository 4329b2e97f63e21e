package com.evdevel.gdx.core.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;
import java.util.Map;

public class ParticleActor extends Actor {

	protected ParticleEffect effect;
	/** The effect of each name as first loaded; its textures serve every actor of that name. */
	private static final Map<String, ParticleEffect> loaded = new HashMap<String, ParticleEffect>();

	public ParticleActor(String name) {
		if (loaded.containsKey(name)) {
			// A copy shares the textures the first actor of this name loaded, so no more are loaded.
			effect = new ParticleEffect(loaded.get(name));
			return;
		}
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
		loaded.put(name, new ParticleEffect(effect));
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
