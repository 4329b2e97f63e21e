/*
 * Contract for a page the game switches between. create runs after its assets load, hide and show
 * run around push and pop, and render and resize run as frames arrive; getStage(0) is the
 * background layer.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * 页面接口，由Game切换
 * 
 * @see Game#handlerChange
 */
public interface Screen {
	/**
	 * 资源载入后创建页面(CHANGE、PUSH)
	 */
	public void create();

	public void render(float delta);

	public void resize(int width, int height);

	/**
	 * 出栈后重新显示(POP)
	 */
	public void show();

	/**
	 * 压栈时隐藏(PUSH)
	 */
	public void hide();

	public void pause();

	public void resume();

	public void dispose();

	/**
	 * 建立并安装页面的事件监听
	 */
	public InputMultiplexer getInputMultiplexer();

	/**
	 * @param type
	 *            0为背景层，其他为游戏层
	 */
	public Stage getStage(int type);
}
