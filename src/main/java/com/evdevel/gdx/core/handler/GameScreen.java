/*
 * A base screen with two stages sized to the base resolution: a back stage and a game stage.
 * create builds both stages at once, then runs loadData on a thread started through Game.
 * Subclasses override build or setBackgroud for layout, and loadData for slow work. Each render
 * acts and draws the back stage, then the game stage over it, then table debug lines.
 */
package com.evdevel.gdx.core.handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.Screen;
import com.evdevel.gdx.core.layout.Table;

public class GameScreen implements Screen {
	protected Stage backStage;
	protected Stage gameStage;

	@Override
	public void create() {
		build();
		// loadData runs on this thread while rendering carries on, so anything it changes is
		// shared with the render loop.
		Game.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
	}

	protected void loadData() {
	}

	protected void build() {
		backStage = new Stage(Constant.BASE_WIDTH, Constant.BASE_HEIGHT, true);
		Group backgroud = setBackgroud();
		gameStage = new Stage(Constant.BASE_WIDTH, Constant.BASE_HEIGHT, true);
		// The background group goes onto the game stage, not backStage; a null background adds
		// nothing.
		if (backgroud != null)
			gameStage.addActor(backgroud);
	}

	protected Group setBackgroud() {
		return null;
	}

	public Stage getBackStage() {
		return backStage;
	}

	@Override
	public void render(float delta) {
		// The back stage is drawn first so the game stage appears above it.
		backStage.act(delta);
		backStage.draw();

		gameStage.act(delta);
		gameStage.draw();
		Table.drawDebug(gameStage);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}

	@Override
	public InputMultiplexer getInputMultiplexer() {
		// gameStage is added first, so it receives input before backStage. A new multiplexer is
		// built on each call and set as the global input processor.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(gameStage);
		inputMultiplexer.addProcessor(backStage);
		Gdx.input.setInputProcessor(inputMultiplexer);
		return inputMultiplexer;
	}

	@Override
	public Stage getStage(int type) {
		// Type 0 selects backStage; any other value selects gameStage.
		return type == 0 ? backStage : gameStage;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Only logs the screen under the "recycle" tag when it is collected.
		Gdx.app.debug("recycle", this.toString());
	}
}
