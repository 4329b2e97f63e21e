/*
 * Flies a pooled particle effect in a straight line from one Role toward another and returns
 * itself to its pool on arrival. reset() restarts the effect, places the actor at an offset from
 * the source, sets a rotation toward an offset point on the target and queues a 0.2 s move. A
 * RunnableAction follows the move, and its run() removes the actor and hands it back to
 * resourcePool. While the shared Singleton reports a pause, act() does nothing, which also holds
 * the flight.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.particles.ParticleActor;

import org.evdevel.hdlm.pools.ResourcePool;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 飞行物品
 */
public class MoveableHit extends ParticleActor implements Runnable,Orderable {

	public Role src, des;
	private float angle = 0;
	private Action action;
	public boolean dirleft;
	public ResourcePool<MoveableHit> resourcePool;

	public MoveableHit(String name, ResourcePool<MoveableHit> resourcePool) {
		super(name);
		this.resourcePool = resourcePool;
		this.setTouchable(Touchable.disabled);
	}

	public void reset(Role src, Role des, float offangle, boolean flipx) {
		effect.reset();
		this.src = src;
		this.des = des;
		this.dirleft = false;
		float dx ;
		// A negative source scale adds the x offset, otherwise it is subtracted: source x 100
		// gives 130 or 70 with the default 30.
		if (src.getScaleX() < 0) {
			dx = getSrcOffx(src);
		} else {
			dx = -getSrcOffx(src);
		}
		float x = src.getX() + dx;
		float y = src.getY() + getScrOffy(src);
		setPosition(x, y);

		float tx = des.getX() + getDesOffx(des);
		float ty = des.getY() + getDesOffy(des);

		if (flipx)
			setScaleX(-1);
		else
			setScaleX(1);
		// Equal x would divide by zero in the slope, so that case takes 90 or -90 degrees by the
		// sign of the rise.
		if (x == tx) {
			if (ty > y)
				angle = 90f;
			else
				angle = -90f;
		} else
			angle = (float) (Math.atan((ty - y) / (tx - x)) * 180 / Math.PI);

		float distance = (float) Math.sqrt((tx - x) * (tx - x) + (ty - y)
				* (ty - y));

		RunnableAction ac = new RunnableAction();
		ac.setRunnable(this);

		if (angle == 90f) {
			ty = 540;
		}else if (angle == -90f) {
			ty = 0;
		}
		else {
			// tx1 is where the aiming line reaches height ty and ty1 its height at tx; whichever
			// candidate lies nearer the start replaces one coordinate of the end point.
			float k = (float) Math.tan(Math.PI * angle / 180);
			float b = y - k * x;

			float tx1 = (ty - b) / k;
			float ty1 = k * tx + b;

			float dis1, dis2;

			dis1 = (float) Math.sqrt((tx1 - x) * (tx1 - x) + (ty - y) * (ty - y));
			dis2 = (float) Math.sqrt((tx - x) * (tx - x) + (ty1 - y) * (ty1 - y));

			if (dis1 < dis2) {
				tx = tx1;
			} else {
				ty = ty1;
			}
		}

		action = Actions.sequence(
				Actions.moveTo(tx, ty, 0.2f),
				ac);

		setRotation(angle + offangle);
		addAction(action);

	}

	@Override
	public void act(float delta) {
		if (!Singleton.getIntance().isPause()) {
			super.act(delta);
		}
	}
	@Override
	public void run() {
		remove();
		resourcePool.returnResource(this);
	}
	
	@Override
	public float getOrderY() {
		// Reports a y 80 below its own for ordering.
		return getY()-80;
	}
	
	/**
	 * Offsets are constants here; subclasses can override them per role.
	 */
	public float getSrcOffx(Role src){
		return 30;
	};
	
	public float getScrOffy(Role src){
		return 70;
	};
	
	
	public float getDesOffx(Role des){
		return 0;
	};
	
	
	public float getDesOffy(Role des){
		return 50;
	};
}
