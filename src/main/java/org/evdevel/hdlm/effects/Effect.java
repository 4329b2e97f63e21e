/*
 * Base for one-shot skeleton animation actors. Each one starts "Animation1" when built, ignores
 * touch, listens to its own animation, and removes itself when onEnd fires. act advances only
 * while the Singleton is not paused; it then calls move and, if timing is on, counts time down to
 * zero and calls timeOut. X and Y are stored shifted by half the screen size.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.editor.Animations;
import com.evdevel.gdx.core.editor.SkeletonAction;

import org.evdevel.hdlm.interfaces.IWorld;
import org.evdevel.hdlm.utils.Singleton;

/**
 * action—› effect
 */
public class Effect extends SkeletonAction implements Animations.AnimationListener {
	public String name;
	protected boolean timing;//控制进行计时时
	protected float time;// 计时而用
	protected IWorld world;

	public Effect(Animations animations, IWorld world) {
		super(animations);
		// Only this constructor stores a world; the other leaves world null.
		this.world = world;
		setTouchable(Touchable.disabled);
		initialize();
		setListener(this);
	}

	public Effect(Animations animations) {
		super(animations);
		setTouchable(Touchable.disabled);
		initialize();
		setListener(this);
	}
	//初始化动画
	public void initialize() {
		play("Animation1");
	}
	public void setTiming(boolean timing) {
		this.timing = timing;
	}

	@Override
	public void onUpdate(String actionName, int frameIndex, int framSize) {

	}

	public void setInitPostion() {
	}

	public void timeOut() {
	};

	public void move() {
	};

	// 播放结束后回调
	@Override
	public boolean onEnd(String actionName) {
		remove();
		return true;// 播放一次；
	}
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	public void setPosition(Vector2 vector2) {
		setPosition(vector2.x, vector2.y);
	}
	@Override
	public void setX(float x) {
		// setX subtracts half the screen width and getX adds it back, so an 800-wide screen stores
		// setX(500) as 100 and getX returns 500.
		super.setX(x - Constant.SCREEN_WIDTH / 2);
	}
	@Override
	public void setY(float y) {
		super.setY(y - Constant.SCREEN_HEIGHT / 2);
	}
	@Override
	public float getX() {
		return super.getX() + Constant.SCREEN_WIDTH / 2;
	}
	@Override
	public float getY() {
		return super.getY() + Constant.SCREEN_HEIGHT / 2;
	}
	@Override
	public void act(float delta) {
		if (!Singleton.getIntance().isPause()) {
			super.act(delta);
			move();
			if (timing) {// 如果需要计时
				// Subtracting min(delta, time) stops time at exactly 0 so the equality test can
				// match. timeOut is then called again on every later frame while timing stays
				// true.
				time -= Math.min(delta, time);
				if (time == 0) {
					timeOut();
				}
			}
		}
	}

}
