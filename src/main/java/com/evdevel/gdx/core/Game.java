/*
 * Abstract application base that registers itself as a static singleton and draws two stages over
 * the current screen each frame. Screen changes all go through handlerChange. It turns off input,
 * disposes or hides the old screen, unregisters it from the client, then fades out. It then loads
 * or unloads assets through handler() while the loading view reports progress. When the loading
 * listener fires, the new screen is installed, registered, faded in, and input comes back. A stack
 * keeps pushed screens for later pops. Progress-dialog calls are posted to the render thread.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.assets.BaseAssets;
import com.evdevel.gdx.core.enums.ChangeType;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.handler.BridgeListener;
import com.evdevel.gdx.core.handler.Loading;
import com.evdevel.gdx.core.handler.LoadingDialog;
import com.evdevel.gdx.core.interfaces.BaseTransition;
import com.evdevel.gdx.core.interfaces.KeyBoardInterface;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.gdx.core.transition.FadeTransition;
import com.evdevel.mina.client.Client;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.util.Stack;

public abstract class Game implements ApplicationListener, ClientListener {

	/**
	 * Set by the constructor and null until a Game has been constructed.
	 */
	private static Game intance;
	public Screen screen;
	public BaseTransition fadeTransition;
	public Stage upperStage;
	public Stage prospectsStage;
	public Client controller;
	public BaseAssets assets;
	public LoadingDialog loadingDialog;
	public boolean isclick;
	public Texture transition;
	public Texture wait;
	public Music curMusic;
	public float volume = 1f;

	public float effect = 1f;
	public KeyBoardInterface keyBoardInterface;

	public BitmapFont font;
	public BitmapFont brown_font;
	public BitmapFont white_font;
	public BridgeListener bridgeListener;
	public boolean debug;

	public Game(KeyBoardInterface keyBoardInterface,
			BridgeListener bridgeListener) {
		this.keyBoardInterface = keyBoardInterface;
		this.bridgeListener = bridgeListener;
		screenStack = new Stack<Screen>();
		// Starts true, so the first transition hides the loading view once its assets are done.
		isLoadingShow = true;
		intance = this;
	}

	public static Game getIntance() {
		return intance;
	}

	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		assets = new Assets();
		fadeTransition = new FadeTransition(0.5f);
		// In this Stage constructor the third argument is keepAspectRatio: off for prospectsStage,
		// on for upperStage.
		prospectsStage = new Stage(Constant.BASE_WIDTH, Constant.BASE_HEIGHT,
				false);
		upperStage = new Stage(Constant.BASE_WIDTH, Constant.BASE_HEIGHT, true);

		// The database is set up before assets and the client are created.
		bridgeListener.initDatabase();
		initFirstAssets();
		initFirstScreen();

	}

	protected void initFirstAssets() {

		transition = new Texture(Gdx.files.internal("transition.png"));
		transition
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		wait = new Texture(Gdx.files.internal("wait.png"));
		wait.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font = new BitmapFont(Gdx.files.internal("arial-15.fnt"), false);
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		white_font = new BitmapFont(Gdx.files.internal("white.fnt"), false);
		white_font
				.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		loadingDialog = new LoadingDialog();
		
	}

	protected void initFirstScreen() {
		// Only obtains the client from the subclass; no screen is installed here.
		controller = setController();
	}

	abstract public Client setController();

	/**
	 * 切换音乐
	 * 
	 * @see Screen
	 * @param screen
	 * @param keep
	 */
	abstract public void setMusic(Screen screen, boolean keep);

	@Override
	public void dispose() {
		
		if (screen != null)
			screen.dispose();
		if (assets != null)
			assets.unloadAssets();
		Assets.statedAssets.get(0).unloadAssets();
		transition.dispose();
		wait.dispose();
		font.dispose();
	}

	@Override
	public void pause() {
		if (screen != null)
			screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null)
			screen.resume();
	}

	@Override
	public void render() {
		// Clears only the color buffer.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (screen != null)
			screen.render(Gdx.graphics.getDeltaTime());

		// prospectsStage draws before it acts, so it shows the previous frame's state; upperStage
		// acts first, then draws.
		prospectsStage.draw();
		prospectsStage.act(Gdx.graphics.getDeltaTime());
		upperStage.act(Gdx.graphics.getDeltaTime());
		upperStage.draw();
		tick(Gdx.graphics.getDeltaTime());
		// Asset loading is polled once per frame, after all drawing.
		if (assets != null)
			assets.loading();
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null)
			screen.resize(width, height);
	}

	/**
	 * 设置事件监听
	 */
	public void setInputProcessor() {
		if (screen != null) {
			InputMultiplexer inputMultiplexer = screen.getInputMultiplexer();
			// Index 0 puts upperStage ahead of the screen's own processors, so overlays get events
			// first.
			inputMultiplexer.addProcessor(0, upperStage);
			isclick = true;
		}
	}

	public void setInputDisable() {
		if (screen != null) {
			Gdx.input.setInputProcessor(null);
			isclick = false;
		}
	}

	public Screen getScreen() {
		return screen;
	}

	public Loading loading;
	public Stack<Screen> screenStack;
	public boolean isLoadingShow;

	/**
	 * @param screen
	 *            下一个页面
	 * @param changeType
	 *            切换页面的模式，分为改变，压栈，和出栈
	 * @param type
	 *            加载类型
	 * @param stated
	 *            加载资源模式
	 */
	public void handlerChange(final Screen screen,final LoadType type, final int stated,
			final ChangeType changeType,final boolean ischange) {
		// Input stays off for the whole transition and comes back through setTouchRunnable after
		// the fade-in.
		setInputDisable();
		switch (changeType) {
		case CHANGE:
			// CHANGE and POP dispose the leaving screen; PUSH only hides it, because it will be
			// shown again on pop.
			if (this.screen != null)
				this.screen.dispose();
			break;
		case PUSH:
			if (this.screen != null)
				this.screen.hide();
			break;
		case POP:
			if (this.screen != null)
				this.screen.dispose();
			break;
		default:
			break;
		}
		if (controller != null)
			controller.unregist(this.screen);
		// Everything below runs only once the fade-out has finished.
		fadeTransition.hidden(new Runnable() {

			@Override
			public void run() {
				// The listener is installed before handler() starts, so loadDone is ready when the
				// assets finish.
				loading.setLoadingListener(new Loading.LoadingListener() {

					@Override
					public void loadDone() {
						switch (changeType) {
						case CHANGE:
							Game.this.screen = screen;
							setMusic(screen,ischange);
							if (Game.this.screen != null) {
								Game.this.screen.create();
								Game.this.screen.resize(Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
							}
							// CHANGE restores input at once and again after the fade-in, and it
							// fades in even when the new screen is null.
							setInputProcessor();
							fadeTransition.show(setTouchRunnable);

							break;
						case PUSH:
							// The current screen, possibly null, is saved so that a later POP can
							// restore it.
							screenStack.push(Game.this.screen);
							Game.this.screen = screen;
							setMusic(screen,ischange);
							if (Game.this.screen != null) {
								Game.this.screen.create();
								Game.this.screen.resize(Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
								fadeTransition.show(setTouchRunnable);
							}
							break;
						case POP:
							// The screen argument is ignored here; the screen comes from the
							// stack, and an empty stack throws EmptyStackException.
							Game.this.screen = screenStack.pop();
							setMusic(Game.this.screen,ischange);
							if (Game.this.screen != null) {
								// A popped screen was only hidden, so it gets show() rather than
								// create().
								Game.this.screen.show();
								Game.this.screen.resize(Gdx.graphics.getWidth(),
										Gdx.graphics.getHeight());
								fadeTransition.show(setTouchRunnable);
							}
							break;
						default:
							break;
						}
						if (controller != null)
							controller.regist(Game.this.screen);
						// The loading view is hidden once per showing; handler() sets the flag
						// again for every load type except NODISS_NOLOAD.
						if (isLoadingShow) {
							loading.setVisible(false);
							isLoadingShow = false;
						}
					}
				});
				handler(type, stated, new BaseAssets.LoadEventListener() {

					@Override
					public void loadFinish() {
						if (isLoadingShow) {
							// The 0.3 s delay keeps the loading view on screen briefly before
							// assetsEnd.
							loading.addAction(Actions.delay(0.3f, Actions
									.run(new Runnable() {

										@Override
										public void run() {
											loading.assetsEnd();
										}
									})));
						} else {
							loading.assetsEnd();
						}
					}

					@Override
					public void getProgress(float progress) {
						loading.processTo(progress);
					}

					@Override
					public boolean isFinish() {
						// With no loading view shown, loading counts as finished at once.
						return isLoadingShow ? loading.isFinish() : true;
					}
				});
			}
		});
	}

	public void handler(LoadType loadType, int stated, BaseAssets.LoadEventListener loadEventListener) {
		// DISS_LOAD unloads the current assets and loads group stated. DISS_NOLOAD unloads and
		// finishes at once. NODISS_LOAD keeps the current assets and loads more. NODISS_NOLOAD
		// only reports finish.
		switch (loadType) {
		case DISS_LOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.unloadAssets();
			assets.setStated(stated, loadEventListener);
			break;
		case DISS_NOLOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.unloadAssets();
			// loadFinish runs before assets.setState().
			loadEventListener.loadFinish();
			assets.setState();
			break;
		case NODISS_LOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.setStated(stated, loadEventListener);
			break;
		case NODISS_NOLOAD:
			loadEventListener.loadFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * Run by the fade-in so that input returns only after the new screen is visible.
	 */
	Runnable setTouchRunnable = new Runnable() {

		@Override
		public void run() {
			setInputProcessor();
		}
	};

	public void change(Screen screen,LoadType loadType, int stated,boolean ischange) {
		handlerChange(screen, loadType, stated, ChangeType.CHANGE,ischange);
	}

	public void change(Screen screen,boolean ischange) {
		// No asset change; -1 means no asset group to load.
		change(screen, LoadType.NODISS_NOLOAD, -1,ischange);
	}

	public void push(Screen screen,LoadType loadType, int stated,boolean ischange) {
		handlerChange(screen, loadType, stated, ChangeType.PUSH,ischange);
	}

	public void push(Screen screen,boolean ischange) {
		push(screen, LoadType.NODISS_NOLOAD, -1,ischange);
	}

	public void pop(LoadType loadType, int stated,boolean ischange) {
		// null is passed because loadDone takes the screen from the stack.
		handlerChange(null, loadType, stated, ChangeType.POP,ischange);
	}

	public void pop(boolean ischange) {
		pop(LoadType.NODISS_NOLOAD, -1,ischange);
	}

	public void tick(float deltaTime) {

	}

	public Actor getTransitionImage() {
		return prospectsStage.getRoot().findActor("transition");
	}

	/**
	 * The runnable runs off the render thread, so any scene work must go back through
	 * Gdx.app.postRunnable.
	 */
	public void startThread(Runnable runnable) {
		if (runnable != null) {
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (curMusic != null)
			curMusic.setVolume(0.5f * volume);
	}

	public Music getCurMusic() {
		return curMusic;
	}

	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		// Only stored; nothing here applies it.
		this.effect = effect;
	}

	public void showProgress() {
		// Posted so the dialog is shown on the render thread even when called from a network
		// callback.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null)
					loadingDialog.show(upperStage);
			}
		});
	}

	public void showProgress(final long timerout) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// This already runs on the render thread, yet the overload posts again, so the
				// dialog appears one frame later.
				showProgress(timerout, null);
			}
		});
	}

	public void showProgress(final long timerout, final TimerInterface timer) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null)
					loadingDialog.show(upperStage, timerout, timer);
			}
		});
	}

	public void cancelProgress() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null)
					loadingDialog.cancel();
			}
		});

	}

	public void hiddenProgress() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null)
					loadingDialog.hide();
			}
		});
	}

	public Object post(String cmd, Object data) throws TimeroutException {
		// Needs controller, which is set only after create() has run; a timeout surfaces as
		// TimeroutException.
		return controller.post(cmd, data);
	}

	public boolean send(String cmd, Object data) {
		return controller.send(cmd, data);
	}

	public boolean send(String cmd) {
		// An empty JSON object is sent as the payload.
		return controller.send(cmd, new JSONObject());
	}

	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void showToast(final String msg) {

	}

	@Override
	public void onConnectFail() {
		// Failure is only logged; create() sets the debug log level, so the message is shown.
		Gdx.app.debug("onConnectFail", "onConnectFail");
	}
}
