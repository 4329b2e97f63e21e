/*
 * Plays the "zhanshi" animation on one role, or fans bare copies over FightScreenGroup cells
 * chosen by the user's skill range and side. Supported ranges are all nine cells, the front row,
 * an X, and the user's column. The grid driver is hidden and only plays the sound. onEnd absorbs
 * two end callbacks before deferring to Effect.
 */
package org.evdevel.hdlm.effects;

import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;

public class Zhanshi extends Effect {
	/**
	 * Number of onEnd calls seen; the first two return false.
	 */
	private int count;
	/**
	 * Single-target form: centres on the role 80 units down and attaches to it. Unlike the bare
	 * copy, it neither sets a duration nor plays a sound.
	 */
	public Zhanshi(Role enemy) {
		super(Singleton.getIntance().animMap.get("zhanshi"));
		setPosition(enemy.getWidth() / 2 - getWidth() / 2, enemy.getHeight()
				/ 2 - getHeight() / 2 - 80);
		enemy.addActor(this);

	}

	/**
	 * Bare copy with 0.05 frame duration; the caller positions it and adds it to a parent.
	 */
	public Zhanshi() {
		super(Singleton.getIntance().animMap.get("zhanshi"));
		setDuration(0.05f);
	}

	/**
	 * Ranges other than all, pai_qian, x or lie add no copies; the sound still plays.
	 */
	public Zhanshi(Role user, FightScreenGroup fsc) {
		super(Singleton.getIntance().animMap.get("zhanshi"));
		setVisible(false);
		String fanwei = user.getSkill1().getFanwei();
		if (fanwei.equals("all")) {
			if (!user.isAttacker()) {// 防守方
				for (int i = 1; i <= 9; i++) {
					Zhanshi copy = new Zhanshi();
					Vector2 v = fsc.getPositionByIndex(i);
					// Centre on the cell, 20 left. With cell (100,200) sized 120x140 and an 80x80
					// copy, the copy lands at (100,130).
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}
			} else {
				for (int i = 13; i <= 21; i++) {
					Zhanshi copy = new Zhanshi();
					Vector2 v = fsc.getPositionByIndex(i);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 - 170);
					fsc.addActor(copy);
				}
			}
		} else if (fanwei.equals("pai_qian")) {
			// 前排3个格子
			if (user.isAttacker()) {
				for (int i = 13; i <= 15; i++) {
					Zhanshi copy = new Zhanshi();
					Vector2 v = fsc.getPositionByIndex(i);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}
			} else {
				for (int i = 7; i <= 9; i++) {
					Zhanshi copy = new Zhanshi();
					Vector2 v = fsc.getPositionByIndex(i);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}
			}
		} else if (fanwei.equals("x")) {
			if (user.isAttacker()) {// 攻击方，要添加13,15,17,19,21
				for (int i = 1; i <= 5; i++) {
					Zhanshi copy = new Zhanshi();
					// Stepping by 2 from 13 gives the block's four corners and its centre.
					Vector2 v = fsc.getPositionByIndex((i - 1) * 2 + 13);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}

			} else {// 防守方
				for (int i = 1; i <= 5; i++) {
					Zhanshi copy = new Zhanshi();
					// Defender's X: 1,3,5,7,9.
					Vector2 v = fsc.getPositionByIndex((i - 1) * 2 + 1);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}
			}
		} else if (fanwei.equals("lie")) {
			// Column pick: index 1, 4 or 7 gives column 1, 2, 5 or 8 gives column 2, and 3, 6 or 9
			// gives column 3. An index outside 1–9 leaves all three slots 0.
			int index = user.getRoleIndex();
			int[] listmp = new int[3];// 存储列标号
			if (user.isAttacker()) {// 进攻方
				if (index == 1 || index == 4 || index == 7) {// 1列
					listmp[0] = 13;
					listmp[1] = 16;
					listmp[2] = 19;
				}
				if (index == 2 || index == 5 || index == 8) {// 2列
					listmp[0] = 14;
					listmp[1] = 17;
					listmp[2] = 20;
				}
				if (index == 3 || index == 6 || index == 9) {// 3列
					listmp[0] = 15;
					listmp[1] = 18;
					listmp[2] = 21;
				}
				// Exactly three copies, one per row of the chosen column.
				for (int i = 0; i < 3; i++) {
					Zhanshi copy = new Zhanshi();
					Vector2 v = fsc.getPositionByIndex(listmp[i]);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}

			} else {
				/* 一般的格子1-9 */
				if (index == 1 || index == 4 || index == 7) {// 1列
					listmp[0] = 1;
					listmp[1] = 4;
					listmp[2] = 7;
				}
				if (index == 2 || index == 5 || index == 8) {// 2列
					listmp[0] = 2;
					listmp[1] = 5;
					listmp[2] = 8;
				}
				if (index == 3 || index == 6 || index == 9) {// 3列
					listmp[0] = 3;
					listmp[1] = 6;
					listmp[2] = 9;
				}
				for (int i = 0; i < 3; i++) {
					Zhanshi copy = new Zhanshi();
					Vector2 v = fsc.getPositionByIndex(listmp[i]);
					copy.setPosition(v.x + fsc.getGeziWidth() / 2
							- copy.getWidth() / 2 -20, v.y
							+ fsc.getGeziHeight() - copy.getHeight() / 2 -170);
					fsc.addActor(copy);
				}
			}
		}

		playSkillSound();
	}

	@Override
	public boolean onEnd(String actionName) {
		// Calls one and two return false; from the third, Effect.onEnd decides.
		count++;
		if(count>2){
			return super.onEnd(actionName);
		}
		return false;
	}

	public void playSkillSound() {
		SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_xuanfeng);
	}
}
