/*
 * A battle board with 7 columns and 3 rows of cells. It places attacker Roles built from the
 * user's cards that have a position, and defender Roles passed in through setDefenders. It runs
 * turn-based combat through chained scene2d actions. first() walks the attackers in and plays an
 * intro image, then calls start(). Each start() call schedules one step: it checks for win, loss
 * or the round limit, picks a side, and has that side's next Role attack. When skipping
 * (istiaoguo), drawing is suppressed and the step delay drops to zero. act stops whenever the game
 * is paused.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.evdevel.hdlm.assets.LoadMenuAssets;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.screens.CoreScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class FightScreenGroup extends Group {
	public int huiheshu = 1;//回合数
	/**
	 * 设定当前攻击玩家,-1代表还没赋值，0代表进攻队列，1代表防守队列
	 */
	private int curAttacker = -1;

	int moveJuli = 0;

	private CoreScreen coreScreen;

	private Image gezi;
	private float geziDistance;
	private float geziWidth;
	private float geziHeight;
	private float width, height;
	
	
	public List<Role> attackers;//attackers
	private List<Role> defenders;//defenders

	public FightScreenGroup(CoreScreen coreScreen) {
		this.coreScreen = coreScreen;
		gezi = new Image(LoadMenuAssets.fighter);
		geziDistance = 44;
		// A cell is the image width plus 44 wide and the image height plus 22 tall; the board is 7
		// cells across and 3 down.
		geziWidth = gezi.getWidth() + geziDistance;
		geziHeight = gezi.getHeight() + geziDistance / 2;
		width = geziWidth * 7;
		height = geziHeight * 3;
		this.setSize(width, height); 
		attackers = new ArrayList<Role>();
		defenders = new ArrayList<Role>();

	
		List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
		canzhan =new ArrayList<UserCardsData>(); 
		for (UserCardsData userCardsData2: userCardsData) {
			// Only cards with a position above 0 take part; canzhan keeps them for later use.
			if (userCardsData2.getCard_position() > 0) 
				canzhan.add(userCardsData2);
		}
		
		for (UserCardsData userCardsData2 : canzhan) {//选中的卡牌上场
			userCardsData2.init();
			Role role = new Role(userCardsData2, this, true);
			Vector2 positionByRoleIndex = getPositionByRoleIndex(role);
			// Attackers start 480 to the left of their cell; roleMove(false) later slides them the
			// same 480 back into place.
			role.setPosition(positionByRoleIndex.x-480, positionByRoleIndex.y);
			
			attackers.add(role);
			addActor(role);
		}


		List<Role> temps = new ArrayList<Role>();
		for (int i = 1; i <= attackers.size(); i++) {
			outer:
			for (Role temp : attackers) {
				if (i == temp.getRoleIndex()) {
					temps.add(temp);
					break outer;
				}
			}
		}

		// Sorting by roleIndex sets the order in which start() picks attackers through
		// curAtkIndex.
		Collections.sort(attackers, new Comparator<Role>() {
			@Override
			public int compare(Role o1, Role o2) {
				return o1.getRoleIndex() - o2.getRoleIndex();
			}
		});

	}

	private Label skillName;
	private Group skillNameGroup;
	/**
	 * 显示技能名字
	 */
	public void showSkill(String name){
		skillNameGroup = new Group();
		skillNameGroup.setSize(200, 50);
		Label skillName = new Label(name,SkinFactory.getSkinFactory().getSkin(),"fight_skill");
		skillName.setSize(200, 50);
		skillName.setAlignment(Align.center | Align.top);
		skillNameGroup.addActor(skillName);
		skillNameGroup.setOrigin(skillNameGroup.getWidth()/2, skillNameGroup.getHeight()/2);
		this.addActor(skillNameGroup);
		// The banner is centered horizontally and sits 15 below the top edge.
		skillNameGroup.setPosition(getWidth()/2 - skillNameGroup.getWidth()/2, getHeight() - 15);

		skillNameGroup.setScale(1.3f);
		// It jumps to scale 2, eases back to 1 over 0.3s, holds for 0.1s, fades over 1s and then
		// removes itself.
		skillNameGroup.addAction(Actions.sequence(
				Actions.scaleTo(2, 2),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.sineOut),
				Actions.delay(0.1f),
				Actions.alpha(0, 1f),
				Actions.run(new Runnable() {
					public void run() {
						skillNameGroup.remove();
					}
				})
				));
	}

	/**
	 * 角色移动
	 */
	public void roleMove(boolean isNext) {
		// false is the opening walk-in across the 480 offset; true keeps the roles in place and
		// only plays the move and idle animations.
		if (!isNext) {
			moveJuli = 480;
		} else {
			moveJuli = 0;
		}
		// Team lists and passive skills are set up even when skipping; only the animation depends
		// on coreScreen.isTiaoguo.
		for (Role role : attackers) {
			role.setOwns(attackers);
			role.setEnemys(defenders);
			
			role.initBeiDongSkill2();
			
			if(!coreScreen.isTiaoguo){
			role.addAction(Actions.sequence(
					Actions.run(new Runnable() {
						@Override
						public void run() {
							role.move();
						}
					}),
					Actions.moveTo(role.getX() + moveJuli, role.getY(), 2),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							role.daiji();
						}
					}), Actions.delay(0.5f)));
			}
		}

	}

	/**
	 * 开始
	 */
	public void first() {
		roleMove(false);
		for (Role role : defenders) {
			role.setOwns(defenders);
			role.setEnemys(attackers);
			
			role.initBeiDongSkill2();
		}

		// Both timers start together: the intro image appears at 2.5s, and the battle begins at
		// 4s, after the 2s walk-in and 0.5s idle.
		addAction(Actions.parallel(
						Actions.delay(2.5f, Actions.run(new Runnable() {
							public void run() {
								final Image goImage = new Image(SkinFactory
										.getSkinFactory().getDrawable("221"));
								goImage.setPosition(
										getWidth() / 2 - goImage.getWidth()
												/ 2, getHeight());
								goImage.setVisible(false);
								goImage.setOrigin(goImage.getWidth() / 2,
										goImage.getHeight() / 2);
								addActor(goImage);
								goImage.addAction(Actions.sequence(
										Actions.run(new Runnable() {
											public void run() {
												goImage.setVisible(true);
											}
										}),
										Actions.parallel(Actions.moveBy(0,
												-getHeight() / 2, 0.7f,
												Interpolation.pow5)),
										Actions.alpha(0, 1),
										Actions.run(new Runnable() {
											public void run() {
												goImage.remove();
											}
										})));
							};
						})),
						Actions.delay(4,// 初始化动画
								Actions.run(new Runnable() {
									@Override
									public void run() {
										
										int type = coreScreen.type;
										if (type == 0) {
											int id = coreScreen.guanInfo.getId();
											// Stage ids are grouped 20 to a chapter starting from
											// 1: for id 45, curZhang is 44/20 = 2 and curJie is 44
											// - 40 = 4.
											int curZhang = (id - 1) / 20;
											int curJie = (id - 1) - ((id - 1) / 20 * 20);
											int[] maxZhangJIe = ToolUtils.getMaxZhangJIe();
											int maxZhang = maxZhangJIe[0];
											int maxJie = maxZhangJIe[1];
											// In type 0 the skip button only shows for a stage
											// behind the furthest progress, meaning an earlier
											// chapter or an earlier section of the same chapter;
											// other types always show it.
											if (curZhang == maxZhang) {
												if (maxJie > curJie) {
													coreScreen.tiaoGuoButton
															.setVisible(true);
												}
											} else if (curZhang < maxZhang) {
												coreScreen.tiaoGuoButton
														.setVisible(true);
											}
										} else {
											coreScreen.tiaoGuoButton
													.setVisible(true);
										}
										start();
									}
								}))));
	}

	public void start() {
		float delay = 0;
		// When skipping, steps run with no delay, so the battle resolves without waiting on the
		// 0.15s gap.
		if (!istiaoguo) {// 不跳过
			delay = 0.15f;
		}
		addAction(Actions.delay(delay, Actions.run(new Runnable() {
			/**
			 * 设定当前攻击玩家,-1代表还没赋值，0代表进攻队列，1代表防守队列
			 */
			private int ALLNO = -1;
			private int ATTACKER = 0;
			private int DEFENDER = 1;

			@Override
			public void run() {
				// More than 100 rounds counts as a loss. With no defenders left, coreScreen.next()
				// advances, and the round count only grows if more enemies remain.
				if (huiheshu > 100) {
					coreScreen.setFail();
				} else if (defenders.size() == 0) {
					coreScreen.next();
					
					if(coreScreen.enemys.size()>0) 
						huiheshu++;
					coreScreen.huiheLabel.setText("回合:"+huiheshu);
				} else if (attackers.size() <= 0) {
					System.out.println("失败------------");
					coreScreen.setFail();
				} else {

					whoAtk();
					count++;
					// count moves once per attack step, and the round advances when it passes the
					// total number of roles. With 3 attackers and 2 defenders the round goes up on
					// steps 6, 11, 16 and so on.
					if (count > attackers.size() + defenders.size()) {// 一回合完成，回合数+1
						count = 1;
						huiheshu++;
						coreScreen.huiheLabel.setText("回合:"+huiheshu);
					}

					if (curAttacker == ATTACKER) {
						// An index past the end, for example after a role leaves the list, wraps
						// back to the first role.
						if (curAtkIndex >= attackers.size() || curAtkIndex < 0) {
							curAtkIndex = 0;
						}
						Role role = attackers.get(curAtkIndex);
						role.setOwns(attackers);
						role.startAttack(defenders);
						curAtkIndex++;
					} else if (curAttacker == DEFENDER) {
						if (curdefIndex >= defenders.size() || curdefIndex < 0) {
							curdefIndex = 0;
						}
						Role role = defenders.get(curdefIndex);
						role.setOwns(defenders);
						curdefIndex++;
						role.startAttack(attackers);
					}
				}
			}

			/**
			 * 判断谁来攻击
			 */
			public void whoAtk() {
				// 初始化第一次判断应该为哪方进攻，0为attackers,1为defenders
				if (curAttacker == ALLNO) {
					curAttacker = ATTACKER;
				} else {
					// 攻击方多余就进攻方攻击
					if (attackers.size() > defenders.size()
							&& curdefIndex >= defenders.size()
							&& curAtkIndex < attackers.size()) {
						curAttacker = ATTACKER;
					}
					// 防守方多余，就防守方进攻
					else if (attackers.size() < defenders.size()
							&& curAtkIndex >= attackers.size()
							&& curdefIndex < defenders.size()) {
						curAttacker = DEFENDER;
					} else {
						if (curAttacker == ATTACKER) {
							curAttacker = DEFENDER;
						} else if (curAttacker == DEFENDER) {
							curAttacker = ATTACKER;
						}
					}
				}

			}
		})));
	}
	public int curAtkIndex, curdefIndex;
	int count;

	
	/**
	 * Cells are numbered 1 to 21, top to bottom within each column and then left to right. For
	 * cell 5 (row 2, column 1): x = geziWidth + 22 and y = height - 2*geziHeight + 11. An index
	 * outside 1-21 returns (0,0).
	 */
	public Vector2 getPositionByIndex(int geziIndex) {// 屏幕
		int jishu = 0;
		int jishu2 = 0;
		float x = 0, y = 0;
		for (int i = 1; i <= 21; i++) {// 第i个格子
			if (jishu == 3)
				jishu = 0;// 第三格
			jishu++;
			if (i == geziIndex) {
				y = (height - jishu * geziHeight + geziDistance / 4);// 距离顶部距离
				x = (geziWidth * jishu2) + (geziDistance / 2);
				
			}
			if ((i - 1) % 3 == 2) {
				jishu2++;
			}
		}
		return new Vector2(x, y);
	}

	public Vector2 getPositionByRoleIndex(Role role) {
		return getPositionByIndex(role.getGeziIndex());
	}

	public void init(int movecount) {
		// A call with movecount 3 or more does nothing. Otherwise the turn order is reset, but
		// huiheshu keeps its value.
		if (movecount < 3) {
			curAttacker = -1;
			curAtkIndex = 0;
			curdefIndex = 0;
			
			coreScreen.huiheLabel.setText("回合:"+huiheshu);
			if (coreScreen.isTiaoguo) {
				start();
			} else {
				for (Role a : attackers) {
				// Attackers are healed to full before each new wave; defenders are hidden so they
				// can fade in.
				a.hp = a.maxHp;
				}
				for (Role d : defenders) {
					d.setVisible(false);
					d.addAction(Actions.alpha(0));
					d.hpbar.setVisible(false);
				}

				if (istiaoguo) {
					start();
				} else {
					// The defenders fade in over 0.5s after a 2s delay, and the battle starts 0.6s
					// after that, at 2.6s.
					addAction(Actions.sequence(
						Actions.delay(2, Actions.run(new Runnable() {
									@Override
									public void run() {
										for (Role d : defenders) {
											d.setVisible(true);
											d.addAction(Actions.sequence(
													Actions.alpha(1, 0.5f)));
											d.hpbar.setVisible(true);
											d.hpbar.addAction(Actions.sequence(
																Actions.alpha(1, 0.5f)));
											}
									}
								})
						),
					Actions.delay(0.6f, Actions.run(new Runnable() {
								@Override
								public void run() {// 开始对方冲入后正式开始战斗
									start();
								
								}
							}))));
				}

			}
		}
	}
	
	public List<Role> getDefenders() {
		return defenders;
	}

	/**
	 * This replaces the defender list. Each defender goes straight to its cell with no 480 offset
	 * and is added as a child of the board.
	 */
	public void setDefenders(List<Role> defenders) {
		this.defenders = defenders;
		for (int i = 0; i < defenders.size(); i++) {
			Role role = defenders.get(i);
			
			if(istiaoguo){
				role.setTiaoguo(true);
				role.getHpbar().setVisible(false);
				role.setVisible(false);
			}
			else{
				role.hpbar.setVisible(true);
			}
			role.setEnemys(attackers);
			Vector2 positionByRoleIndex = getPositionByRoleIndex(role);
			System.out.println("roleIndex:"+role.getRoleIndex());
			
			role.setPosition(positionByRoleIndex.x, positionByRoleIndex.y);
			addActor(role);
		}
	}

	private boolean isFail;

	public float getGeziWidth() {
		return geziWidth;
	}

	public void setGeziWidth(float geziWidth) {
		this.geziWidth = geziWidth;
	}

	public float getGeziHeight() {
		return geziHeight;
	}

	public void setGeziHeight(float geziHeight) {
		this.geziHeight = geziHeight;
	}
	public ArrayList<UserCardsData> canzhan;
	@Override
	public void act(float delta) {
		// A pause freezes every child action, including the scheduled attack steps, because they
		// all run through this act.
		if (!Singleton.getIntance().isPause()) {
			super.act(delta);
		}
	}
	
	//是否跳过的
	public boolean istiaoguo;
	public boolean isIstiaoguo() {
		return istiaoguo;
	}

	/**
	 * This also marks and hides every role on both sides, even when false is passed.
	 */
	public void setIstiaoguo(boolean istiaoguo) {
		this.istiaoguo = istiaoguo;
		for(Role defender : defenders){
			defender.setTiaoguo(true);
			defender.getHpbar().setVisible(false);
			defender.setVisible(false);
		}
		for(Role attacker : attackers){
			attacker.setTiaoguo(true);
			attacker.getHpbar().setVisible(false);
			attacker.setVisible(false);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Skipping only stops drawing; act and the queued actions keep running, so the battle
		// still resolves.
		if(!istiaoguo)
			super.draw(batch, parentAlpha);
	}
}
