/*
 * Implements one fighter in a turn-based card battle, drawn as a libGDX scene2d group. It is built
 * from a card record and holds combat stats and one-shot status flags. On its turn the stage calls
 * startAttack, which applies poison and stun, fires the second skill, then either rolls the first
 * skill or makes a normal attack chosen by profession. Attacks call the target's beAttacked, which
 * applies status effects, shields and evasion before hurt lowers hp and may call dead. Each step
 * either resolves at once when the skip flag is set or is played through chained actions. The
 * allied and enemy lists are shared and set from outside, and stage.start() hands the turn on.
 */
package org.evdevel.hdlm.roles;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.evdevel.hdlm.assets.LoadPubAssets;
import org.evdevel.hdlm.datas.Skill1;
import org.evdevel.hdlm.datas.Skill2;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.drawables.MoveableHit;
import org.evdevel.hdlm.effects.FanTanDun;
import org.evdevel.hdlm.effects.XiShouDun;
import org.evdevel.hdlm.enums.State;
import org.evdevel.hdlm.pools.ResourceFactory;
import org.evdevel.hdlm.pools.ResourcePool;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 角色对象
 * 
 */
public class Role extends Group implements ResourceFactory<MoveableHit>{
	/**
	 * Card record that supplies base stats, profession, skill ids and the board position read by
	 * the constructors.
	 */
	private UserCardsData roleData;

 	// 位置索引
	private int roleIndex;

	/**
	 * Selects the side, which sets the mirroring, the grid index mapping, the knock-back direction
	 * and the stage counter lowered on death.
	 */
	private boolean isAttacker;

	/**
	 * Current health. hurt and huifu write it directly and hurt can push it below zero; only setHp
	 * clamps it.
	 */
	public float hp;
	// 最大血量
	public float maxHp;
	// 法术攻击力
	private float magic;
	// 攻击力
	private float atk;
	// 防御力
	private float def;

	/**
	 * Fight group that owns turn order (start, curAtkIndex, curdefIndex) and maps grid indexes to
	 * screen positions.
	 */
	private FightScreenGroup stage;

	// 排
	private int pai;

	// 列
	private int lie;

	// 是否加反弹盾
	private boolean addFanTan;

	// 是否加吸收盾
	private boolean addXiShou;
	// 中毒剩余次数
	private int zhongduCount;

	// 是否附加吸血
	private boolean isXiXue;

	// 是否虚无状态
	private boolean isXuWu;

	// 是否附加狙击效果
	private boolean isJuJi;

	// 是否附加中毒效果
	private boolean isDuJi;

	// 是否附加眩晕效果
	private boolean isZaoJi;

	// 是否有速射
	private boolean isSuShe;

	// 是否有盾枪
	private boolean isDunQiang;

	// 是否有格档
	private boolean isGeDang;

	// 闪避
	private float missJiLv;

	// 暴击率
	private float baojiJiLv;

	// 技能释放率提升
	private float skillShiFangUp;

	/**
	 * Card image child; its roleImage and bg are tinted on hits and heals, and updataHP refreshes
	 * the shown health.
	 */
	private CardImage role;

	// 地图索引值
	private int geziIndex;

	// 之前地X坐标
	private float x;

	// 之前地Y坐标
	private float y;

	/* 是否已添加反弹 */
	private boolean hasFanTan;

	/* 是否已添加吸收 */
	private boolean hasXiShou;

	/**
	 * Added to the stage rather than to this group, so it has to be removed separately, as dead
	 * and canyingSkill do.
	 */
	public HPSprite hpbar;

	// 眩晕
	private int xuanYunCount;
	/**
	 * Allied list shared with the caller; the doctor heal scans it and hurt removes this role from
	 * it on a lethal non-skill hit.
	 */
	private List<Role> owns;
	/** 是否跳过动画 */
	private boolean isTiaoguo;
	/**
	 * Rolled each turn in startAttack and looked up from the shared skill map by card.skill.
	 */
	private Skill1 skill1;
	/**
	 * Stays null when the card's skill id is null or "-1".
	 */
	private Skill2 skill2;
	/**
	 * Target pool for findMuBiao and for skill1; set through setEnemys.
	 */
	List<Role> enemys;
	/**
	 * Current target. puTongShangHai reads its defence, so it must be set before non-magic damage
	 * is computed.
	 */
	private Role enemyRole_nomal;
	boolean willStart;
	/**
	 * curX holds the x at which the last afterimage was spawned during canyingSkill.
	 */
	float curX, curY;
	/**
	 * True only during the dash leg of canyingSkill; act spawns afterimages while it is set.
	 */
	private boolean iscanying;
	/**
	 * Afterimage copies spawned by act and removed, with their HP bars, at the end of
	 * canyingSkill.
	 */
	private List<Role> canyings;
	
	/**
	 * Pool of projectile effects built by createResource; sized 30 or 6 depending on the
	 * constructor.
	 */
	protected ResourcePool<MoveableHit> resourcePool;
	/**
	 * 1 for attackers and -1 for defenders; multiplies rotation angles and scale so every
	 * animation mirrors for the defending side.
	 */
	private int scaleToX = 1;

	/**
	 * Calls roleData.init() before reading any stat, copies the stats, derives row, column and
	 * grid cell from card_position, and loads both skills. The second skill's key is a profession
	 * letter plus card_skill. The HP bar goes on the stage and defenders are mirrored.
	 */
	public Role(UserCardsData data, FightScreenGroup stage, boolean isAttacker) {
		this.roleData = data;
		roleData.init();
		roleIndex = roleData.card_position;
		this.isAttacker = isAttacker;
		hp = roleData.card_hp;
		maxHp = roleData.card_hp;
		magic = roleData.card_magic;
		atk = roleData.card_atk;
		def = roleData.card_def;
		this.stage = stage;
		// Up to 30 pooled projectile effects for this role's ranged and magic attacks.
		resourcePool = new ResourcePool<MoveableHit>(this, 30);

		// Needs roleIndex to be set first.
		getPaiAndLie();
		role = new CardImage(roleData);
		addActor(role);
		// Centring the origin makes the rotate and scale actions pivot on the card's middle.
		setOrigin(role.getWidth() / 2, role.getHeight() / 2);
		setSize(role.getWidth(), role.getHeight());
		canyings = new ArrayList<Role>();
		setZIndex(99999);
		// Called for its side effect of storing geziIndex; the return value is dropped.
		getGeziIndex();
		skill1 = Tools
				.getObjectByMap(
						Singleton.getIntance().getSkillMap()
								.get(roleData.card.skill), Skill1.class);
		// The second skill exists only when card_skill is non-null and not "-1"; otherwise skill2
		// stays null.
		if (roleData.getCard_skill() != null
				&& !roleData.getCard_skill().equals("-1")) {
			String prefix = "";
			String card_skill = roleData.getCard_skill();
			// Profession codes 0 to 4 give a one-letter prefix; for example profession 1 with
			// card_skill "12" looks up "f12". Any other code leaves the prefix empty, so the key
			// is card_skill alone.
			switch (roleData.getCard_profession()) {
			case 0:
				prefix = "z";
				break;
			case 1:
				prefix = "f";
				break;
			case 2:
				prefix = "c";
				break;
			case 3:
				prefix = "s";
				break;
			case 4:
				prefix = "m";
				break;
			}
			skill2 = Tools.getObjectByMap(
					Singleton.getIntance().getSkillMap()
							.get(prefix + card_skill), Skill2.class);
		}
		hpbar = new HPSprite(this);

		hpbar.setOrigin(hpbar.getWidth() / 2, hpbar.getHeight() / 2);
		stage.addActor(hpbar);
		// Defenders are flipped horizontally, and scaleToX is kept for later rotations and scales.
		if (!isAttacker) {
			scaleToX = -1;
			setScaleX(scaleToX);
		}
	}

	/**
	 * Differs from the first constructor: it does not call roleData.init(), keeps a pool of 6, and
	 * looks up skill2 by the raw card_skill with no profession prefix, casting the map value to
	 * JSONObject.
	 */
	public Role(UserCardsData data, FightScreenGroup stage, boolean isAttacker,
			boolean isTa) {
		this.roleData = data;
		roleIndex = roleData.card_position;
		this.isAttacker = isAttacker;
		hp = roleData.card_hp;
		maxHp = roleData.card_hp;
		magic = roleData.card_magic;
		atk = roleData.card_atk;
		def = roleData.card_def;
		this.stage = stage;
		resourcePool = new ResourcePool<MoveableHit>(this, 6);

		getPaiAndLie();
		role = new CardImage(roleData);
		addActor(role);
		setOrigin(role.getWidth() / 2, role.getHeight() / 2);
		setSize(role.getWidth(), role.getHeight());
		canyings = new ArrayList<Role>();
		setZIndex(99999);
		getGeziIndex();
		JSONObject obj = Singleton.getIntance().getSkillMap()
				.get(roleData.card.skill);
		skill1 = Tools.getObjectByMap(obj, Skill1.class);
		if (roleData.getCard_skill() != null
				&& !roleData.getCard_skill().equals("-1")) {
			// The key here is card_skill alone, unlike the prefixed key in the other constructor.
			Object object = Singleton.getIntance().getSkillMap()
					.get(roleData.getCard_skill());
			skill2 = Tools.getObjectByMap((JSONObject) object,
					Skill2.class);
		}
		hpbar = new HPSprite(this);

		hpbar.setOrigin(hpbar.getWidth() / 2, hpbar.getHeight() / 2);
		stage.addActor(hpbar);
		if (!isAttacker) {
			scaleToX = -1;
			setScaleX(scaleToX);
		}
	}
	/**
	 * Applies skill2 only when its type is 1, passing the allied list, so setOwns must be called
	 * before this.
	 */
	public void initBeiDongSkill2(){
		if(skill2!=null&&skill2.type==1){
			skill2.useBeidongSkill2(this, owns);
		}
	}
	/**
	 * Runs one turn. It clears the one-turn void and shield-gun flags, ticks poison, spends a stun
	 * if present, and otherwise schedules stage.start() and performs the second skill and then the
	 * first skill or a normal attack.
	 */
	public void startAttack(List<Role> enemy) {
		isXuWu = false;
		isDunQiang = false;
		// Re-adding this role moves it to the end of its parent's children so it is drawn above
		// the other fighters.
		getParent().addActor(Role.this);
		// Each turn spends one poison tick worth 5% of max hp; for example maxHp 800 loses 40 per
		// tick, and the 3 ticks set by beAttacked last three turns.
		if (zhongduCount > 0) {// 如果中毒
			zhongduCount--;
			hurt(maxHp * 0.05f, State.ZHONGDU, false, false);
			if(!isTiaoguo){
				addAction(Actions.delay(0.2f));

			}
			// A fighter killed by poison lowers its side's stage index, sets willStart and passes
			// the turn on without attacking.
			if (hp <= 0) {
				if (isAttacker)
					stage.curAtkIndex--;
				else
					stage.curdefIndex--;
				willStart = true;
				stage.start();
				return;
			}
		}
		// A stunned fighter spends one stun count and hands the turn on at once, with no attack.
		if (xuanYunCount > 0) {
			xuanYunCount--;
			stage.start();
		} else {
			// In animated mode the next turn starts after a fixed 1.2 s, however long this turn's
			// animation runs.
			if(!isTiaoguo)
				addAction(Actions.delay(1.2f, Actions.run(new Runnable() {

					@Override
					public void run() {
						stage.start();
					}
				})));
			System.out.println(roleData.card.name + " 发动攻击");
			if (roleData.getCard_skill() != null
					&& !roleData.getCard_skill().equals("-1")) {// 二技能
				skill2.useSkill2(this);
			}
			Random random = new Random();
			// Trigger chance is skillShiFangUp + lev1/100; for example lev1 20 with a bonus of 0.1
			// gives 0.3, about a 30% chance. A total of 1 or more triggers every turn.
			if (random.nextFloat() <= (skillShiFangUp + skill1.getLev1() / 100f)) {// 判断是否触发Skill1
				skill1.useSkill1(this, owns, enemys, stage);
				stage.showSkill(skill1.name);
			} else {// 普通攻击
				Vector2 position;
				enemyRole_nomal = findMuBiao(enemys);
				// Attackers move to the cell 3 below the target's grid index and defenders to the
				// cell 3 above it; for example a defender at roleIndex 1 has cell 13, so an
				// attacker moves to cell 10.
				if (isAttacker) {
					position = stage.getPositionByIndex(enemyRole_nomal
							.getGeziIndex() - 3);
				} else {
					position = stage.getPositionByIndex(enemyRole_nomal
							.getGeziIndex() + 3);
				}
				// Passing the enemy list as the target's owns lets the target's hurt remove it
				// from that list on death.
				enemyRole_nomal.setOwns(enemys);
				State state = State.NOMAL;
				// Only one stored effect is spent per attack, in the order stun, snipe, poison;
				// the other flags stay set for later attacks.
				if (isZaoJi) {// 眩晕状态
					state = State.XUANYUN;
					isZaoJi = false;
				} else if (isJuJi) {
					isJuJi = false;
					state = State.JUJI;// 狙击
				} else if (isDuJi) {// 中毒状态
					isDuJi = false;
					state = State.ZHONGDU;
				}
				// Professions 0 and 2 move in to strike, 4 heals, 1 casts magic, and 3 shoots,
				// where -1 asks yuanChengAttack to compute normal damage.
				if (roleData.card_profession == 0
						|| roleData.card_profession == 2) {// 近战
					jinzhan(position.x, position.y, state);
				} else if (roleData.card_profession == 4) {// 医生
					// Picks the ally with the lowest hp/maxHp ratio, and on a tie keeps the
					// earlier one; ratios 0.5, 0.3, 0.3 pick index 1. An empty owns list throws on
					// get(0).
					int index = 0;
					for (int i = 1; i < owns.size(); i++) {
						if (owns.get(i).getHp() / owns.get(i).getMaxHp() < owns
								.get(index).getHp() / owns.get(index).getMaxHp()) {
							index = i;
						}
					}
					jiaXue(owns.get(index), magic);
				} else if (roleData.card_profession == 1) {// 魔法
					magicAttack(state);
				} else if (roleData.card_profession == 3) {// 弓手
					yuanChengAttack(state, -1);
				}
			}
			// In skip mode the next turn starts after only 0.01 s.
			if (isTiaoguo) {
				addAction(Actions.delay(0.01f, Actions.run(new Runnable() {

					@Override
					public void run() {
						stage.start();
					}
				})));
			}
		}
	}

	/**
	 * 加血
	 * 
	 * @param role
	 * @param huifuliang
	 */
	public void jiaXue(final Role role, final float huifuliang) {
		// Skip mode grants the shield and heals at once. The reflect shield takes priority over
		// absorb, and setHasFanTan clears an absorb shield that is already present.
		if(isTiaoguo){
			if (isAddFanTan()) {
				role.setHasFanTan(true);
			} else if (isAddXiShou()) {
				role.setHasXiShou(true);
			}
			role.huifu(huifuliang);
		}else{
			// Two 20 px hops with the shield and heal applied between them; the final
			// zero-distance move is a 0.1 s pause.
			addAction(Actions.sequence(
					Actions.moveBy(0, 20, 0.1f),
					Actions.moveBy(0, -20, 0.1f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							if (isAddFanTan()) {
								new FanTanDun(role);
								role.setHasFanTan(true);
							} else if (isAddXiShou()) {
								new XiShouDun(role);
								role.setHasXiShou(true);
							}
							role.huifu(huifuliang);
						}
					}), Actions.moveBy(0, 20, 0.1f),
					Actions.moveBy(0, -20, 0.1f), Actions.moveBy(0, 0, 0.1f)));
		}
	}

	/**
	 * Casting animation of two hops; it does nothing in skip mode.
	 */
	public void shiFa() {
		if(!isTiaoguo)
		addAction(Actions.sequence(
				Actions.moveBy(0, 20, 0.1f),
				Actions.moveBy(0, -20, 0.1f),
				Actions.moveBy(0, 20, 0.1f),
				Actions.moveBy(0, -20, 0.1f), 
				Actions.moveBy(0, 0, 0.1f)));
	}

	/**
	 * A hurt of -1 means compute normal damage, and any other value is dealt as given. Animated
	 * mode winds up, fires a pooled projectile, swings, then applies damage, so the hit lands at
	 * the swing and not when the projectile arrives.
	 */
	public void yuanChengAttack(final State state, final float hurt) {
		if(isTiaoguo){
			System.out.println(roleData.card.name + " 发动魔法攻击");
			float damage = hurt == -1 ? puTongShangHai() : hurt;
			enemyRole_nomal.beAttacked(this, damage, state, false, false);
		}else{
			addAction(Actions.sequence(
					Actions.rotateTo(45f*scaleToX, 0.15f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							// The effect is taken from this role's pool, bound from this role to
							// the target, and added to this role's parent.
							MoveableHit effect = resourcePool.getResource();
							effect.reset(Role.this, enemyRole_nomal, 0, true);
							System.out.println("Role.this.x:" + Role.this.x
									+ ",Role.this.y:" + Role.this.y);
							getParent().addActor(effect);
						}
					}),Actions.rotateTo(-90f*scaleToX, 0.15f,Interpolation.exp10In),Actions.run(new Runnable() {

						@Override
						public void run() {
							float damage;
							if (hurt == -1) {
								damage = puTongShangHai();
							} else {
								damage = hurt;
							}
							enemyRole_nomal.beAttacked(Role.this, damage, state, false,
									false);
						}
					}),
					Actions.rotateTo(0, 0.2f)));
		}
	}

	/**
	 * 魔法攻击
	 * 
	 * @param state
	 */
	private void magicAttack(final State state) {
		if(isTiaoguo){
			System.out.println(roleData.card.name + " 发动魔法攻击");
			float damage = puTongShangHai();
			enemyRole_nomal.beAttacked(this, damage, state, false, false);
		}else{
			addAction(Actions.sequence(
					Actions.rotateTo(45f*scaleToX, 0.15f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							MoveableHit effect = resourcePool.getResource();
							effect.reset(Role.this, enemyRole_nomal, 0, true);
							System.out.println("Role.this.x:" + Role.this.x
									+ ",Role.this.y:" + Role.this.y);
							getParent().addActor(effect);
						}
					}),Actions.rotateTo(-90f*scaleToX, 0.15f,Interpolation.exp10In),Actions.run(new Runnable() {

						@Override
						public void run() {
							float damage = puTongShangHai();
							enemyRole_nomal.beAttacked(Role.this, damage, state, false,
									false);
						}
					}),
					Actions.rotateTo(0, 0.2f)));
		}
	}

	/**
	 * 回复 生命值
	 * 
	 * @param huifuliang
	 */
	public void huifu(final float huifuliang) {
		// Adds the amount and caps it at maxHp; for example hp 90, maxHp 100 and a heal of 25 give
		// 100 with the label "+25". Animated mode tints green, floats the label up 60 px over 0.8
		// s, then checks for death.
		if(isTiaoguo){
			hp += huifuliang;
			if (hp > maxHp) {
				hp = maxHp;
			}
		}else{
			role.roleImage.addAction(Actions.sequence(
					Actions.color(Color.GREEN, 0.1f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							// The label shows the amount truncated to an int.
							final Label lable = new Label("+"
									+ (int) huifuliang, SkinFactory
									.getSkinFactory().getSkin(), "fight_green");
							role.updataHP(hp, maxHp);
							lable.setSize(300, 50);
							lable.setAlignment(Align.center);// 居中
							lable.setPosition(getX()
									+ (getWidth() - lable.getWidth()) / 2, getY()
									+ (getHeight() - lable.getHeight()) / 2);
							getParent().addActor(lable);
							lable.addAction(Actions.sequence(Actions.moveBy(0,
									60, 0.8f), Actions.run(new Runnable() {

								@Override
								public void run() {
									lable.remove();
								}
							})));
							// In animated mode hp changes only when this action runs, so reading
							// hp right after huifu returns still gives the old value.
							hp += huifuliang;
							if (hp > maxHp) {
								hp = maxHp;
							}
							role.updataHP(hp, maxHp);
						}
					}), Actions.color(Color.WHITE, 0.1f), Actions.run(new Runnable() {

				@Override
				public void run() {
					// Hp can still be zero or below here when the heal was too small to lift it.
					if (hp <= 0) {
						dead();
					}

				}
			})));
			role.bg.addAction(Actions.sequence(Actions.color(Color.GREEN, 0.1f),
					Actions.color(Color.WHITE, 0.1f)));
		}
	}

	/**
	 * 获取索引值
	 * 
	 * @return
	 */
	public int getGeziIndex() {
		// Maps board slot 1-9 to a grid cell. Attacker slots 1-3 become 7-9, 4-6 stay, and 7-9
		// become 1-3, while defenders add 12 to get 13-21; for example attacker slot 8 gives 2 and
		// defender slot 5 gives 17.
		if (isAttacker) {
			if (roleIndex <= 3) {//攻击方后排
				geziIndex = roleIndex + 6;
			} else if (roleIndex <= 6) {//攻击方中排
				geziIndex = roleIndex;
			} else if (roleIndex > 6) {//攻击方前排
				geziIndex = roleIndex - 6;
			}
		} else {//防守方
			geziIndex = roleIndex + 12;
		}
		return geziIndex;
	}

	/**
	 * 选择敌方某一个角色为目标
	 * 
	 * @param enemys
	 * @return
	 */
	public Role findMuBiao(List<Role> enemys) {
		// Searches rows outward and stops once a row yields candidates, then prefers a candidate
		// in this role's column (slots 1/4/7, 2/5/8 or 3/6/9), falling back to the first
		// candidate. If no enemy matches the chosen slot, the previous target is returned
		// unchanged.
		int enemyIndex = 0;
		List<Role> temps = new ArrayList<Role>();
		List<Role> enemys2 = new ArrayList<Role>();
		enemys2.addAll(enemys);
		int maxIndex;
		// Pass 0 accepts slots up to 3, pass 1 up to 6 and pass 2 up to 9. For example enemies at
		// slots 5 and 8 find nothing on pass 0 and both on pass 1.
		for (int i = 0; i < 3; i++) {
			if (temps.size() > 0) {
				break;
			}
			// Only the first three list entries, or fewer in a shorter list, are ever examined.
			if (enemys2.size() >= 3) {// 如果大于等于3
				maxIndex = 2;
			} else {// 取集合里的最大下标
				maxIndex = enemys2.size() - 1;
			}
			for (int j = 0; j <= maxIndex; j++) {// 减少循环次数
				Role enemyRole = enemys.get(j);
				int index = enemyRole.getRoleIndex();
				if (index <= (i + 1) * 3) {
					temps.add(enemyRole);
				}
			}
		}
		if (temps.size() > 0) {
			// A same-column match breaks out of the loop; every non-matching candidate seen before
			// it resets the fallback to temps[0]. For example this role at slot 2 with candidates
			// 5 and 8 picks 5.
			if (roleIndex == 1 || roleIndex == 4 || roleIndex == 7) {
				for (Role enemyRole : temps) {
					if (enemyRole.getRoleIndex() == 1
							|| enemyRole.getRoleIndex() == 4
							|| enemyRole.getRoleIndex() == 7) {
						enemyIndex = enemyRole.getRoleIndex();
						break;
					} else {
						enemyIndex = temps.get(0).getRoleIndex();
					}
				}
			} else if (roleIndex == 2 || roleIndex == 5 || roleIndex == 8) {
				for (Role enemyRole : temps) {
					if (enemyRole.getRoleIndex() == 2
							|| enemyRole.getRoleIndex() == 5
							|| enemyRole.getRoleIndex() == 8) {
						enemyIndex = enemyRole.getRoleIndex();
						break;
					} else {
						enemyIndex = temps.get(0).getRoleIndex();
					}
				}
			} else if (roleIndex == 3 || roleIndex == 6 || roleIndex == 9) {
				for (Role enemyRole : temps) {
					if (enemyRole.getRoleIndex() == 3
							|| enemyRole.getRoleIndex() == 6
							|| enemyRole.getRoleIndex() == 9) {
						enemyIndex = enemyRole.getRoleIndex();
						break;
					} else {
						enemyIndex = temps.get(0).getRoleIndex();
					}
				}
			}
		}
		// Turns the chosen slot back into a Role by scanning enemys.
		for (Role role : enemys) {
			if (role.getRoleIndex() == enemyIndex) {
				enemyRole_nomal = role;
				break;
			}
		}

		return enemyRole_nomal;
	}

	/**
	 * 默认移动
	 */
	public void move() {
		// Endless ±15° wobble that lasts until daiji cancels it.
		addAction(moveAction());
	}

	/**
	 * 返回移动的动作
	 * 
	 * @return Action
	 */
	private RepeatAction moveAction() {
		 return Actions.forever(Actions.sequence(
		 Actions.rotateTo(15, 0.15f),
		 Actions.rotateTo(-15, 0.15f)));
	}

	/**
	 * 待机
	 */
	public void daiji() {
		// 取消所有动作
		Array<Action> actions2 = getActions();
		// Cancels every running action, including a move wobble, then rotates back upright over
		// 0.1 s.
		for (Action action : actions2) {
			removeAction(action);
		}
		addAction(Actions.rotateTo(0, 0.1f));
	}

	/**
	 * 受到伤害
	 * 
	 * @param hurt
	 *            伤害值
	 * 
	 * @param state
	 *            状态
	 */
	public void hurt(float hurt, final State state, final boolean isSkillHurt,
			final boolean isBaoji) {
		// A crit doubles the damage before it is truncated to an int; for example 37.8 becomes
		// 75.6 and then 75.
		if (isBaoji) {
			hurt = hurt * 2;
		}
		final int hurt1 = (int) hurt;
		// A lethal reflected hit lowers this side's stage index and starts the next turn
		// immediately.
		if (state == State.FANTAN && (hp - hurt) <= 0) {
			if (isAttacker)
				stage.curAtkIndex--;
			else
				stage.curdefIndex--;
			stage.start();
		}
		// Knock-back distance: attackers shift by -40 x and defenders by +40 x.
		int juli = 40;
		if (isAttacker) {
			juli = -juli;
		}

		// A lethal skill hit only sets isDead, while any other lethal hit removes this role from
		// owns at once.
		hp -= hurt1;
		if (hp <= 0) {
			if (isSkillHurt) {
				isDead = true;
			} else {
				owns.remove(this);
			}
		}
		// Skip mode logs the hit and calls dead immediately. Animated mode shakes, tints red,
		// shows the number and calls dead after the tint.
		if(isTiaoguo){
			System.out.println(roleData.card.name + " 受到伤害掉血" + hurt1 + "HP剩余:"
					+ hp);
			if (hp <= 0)
				dead();
		}else{
			// The sound plays only for positive damage, so the zero-damage void and block hits
			// stay silent.
			if (hurt > 0)
				SkinFactory.getSkinFactory().playSound(LoadPubAssets.sound_bishoucisha);
			addAction(Actions.parallel(
					Actions.sequence(Actions.moveTo(x + juli, y, 0.1f),
							Actions.moveTo(x, y, 0.1f)), Actions.run(new Runnable() {

						@Override
						public void run() {

							role.roleImage.addAction(Actions.sequence(
									Actions.color(Color.RED, 0.1f),Actions.run(new Runnable() {

										@Override
										public void run() {
											// Crits show the "暴击-" prefix, and the void state
											// replaces the whole text.
											String s = "-";
											if (isBaoji) {
												s = "暴击-";
											}
											final Label lable = new Label(s + hurt1,
													SkinFactory.getSkinFactory()
															.getSkin(), "fight_red");
											if(state==State.XUWU){
												lable.setText("虚无");
											}
											role.updataHP(hp, maxHp);
											lable.setSize(300, 50);
											lable.setAlignment(Align.center);// 居中
											// The label is shifted 30 px to one side depending on
											// the fighter's side.
											float cha;
											if(isAttacker){
												cha = 30;
											}else{
												cha = -30;
											}
											lable.setPosition(getX()
													+ (getWidth() - lable.getWidth()) / 2 + cha,
													getY()
													+ (getHeight() - lable.getHeight()) / 2);
											getParent().addActor(lable);
											lable.addAction(Actions.sequence(Actions
													.moveBy(0, 60, 0.5f),Actions.run(new Runnable() {
														
														@Override
														public void run() {
															lable.remove();
															
														}
													})));
										}
									}), Actions.color(Color.WHITE, 0.1f),Actions.run(new Runnable() {
										
										@Override
										public void run() {
											// Death is deferred until the red flash ends, so the
											// removal follows the hit animation.
											if (hp <= 0)
												dead();
											
										}
									})));
							role.bg.addAction(Actions.sequence(Actions.color(Color.RED, 0.1f),
									Actions.color(Color.WHITE, 0.1f)));
						}
					})));
		}
	}

	/**
	 * Animation only: squashes the width to 0.6 (mirrored by scaleToX) while sliding 40 px, then
	 * restores both.
	 */
	public void miss() {
		if(!isTiaoguo){
			float ww = 0.6f;
			float juli = 40;
			if (isAttacker) {
				juli = -juli;
			}
			addAction(Actions.parallel(Actions.sequence(
					Actions.parallel(Actions.scaleTo(ww*scaleToX, 1, 0.1f), Actions.moveTo(x + juli, y, 0.1f)),
					Actions.parallel(Actions.scaleTo(scaleToX, 1, 0.1f),
							Actions.moveTo(x, y, 0.1f)))));
		}
	}

	/**
	 * Set by hurt when skill damage is lethal; in that case this role is not removed from owns
	 * there.
	 */
	public boolean isDead;

	/**
	 * Removes the HP bar and the actor, fading over 0.5 s first in animated mode; it does not
	 * touch owns or the stage counters.
	 */
	public void dead() {
		System.out.println(roleData.card.name + " 死亡");
		if(isTiaoguo){
			hpbar.remove();
			remove();
		}else{
			hpbar.remove();
			addAction(Actions.sequence(Actions.alpha(0, 0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							remove();
						}
					})));
		}
	}

	/**
	 * Also records the coordinates in x and y, which the attack, knock-back and afterimage
	 * animations read when they are built as the point to return to.
	 */
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		this.x = x;
		this.y = y;
	}

	public boolean isAttacker() {
		return isAttacker;
	}

	/**
	 * Switching to defender mirrors the actor, while switching to attacker leaves scaleToX as it
	 * was.
	 */
	public void setAttacker(boolean isAttacker) {
		this.isAttacker = isAttacker;
		if (!isAttacker) {
			scaleToX = -1;
			setScaleX(scaleToX);
		}
	}

	/**
	 * Melee hit for a fixed damage value, with no crit, no status effect and no lifesteal; it
	 * moves in front of the target, swings, hits and returns.
	 */
	public void jinzhan2(Role enemy, final float puTongShangHai) {
		Vector2 position;
		stage.addActor(this);
		enemyRole_nomal = enemy;
		if (isAttacker) {
			position = stage.getPositionByIndex(enemyRole_nomal.getGeziIndex() - 3);
		} else {
			position = stage.getPositionByIndex(enemyRole_nomal.getGeziIndex() + 3);
		}
		if(isTiaoguo){
			enemyRole_nomal.beAttacked(this, puTongShangHai, State.NOMAL, false, false);
		}else{
			addAction(Actions.sequence(Actions.moveTo(position.x, position.y, 0.2f),
					Actions.rotateTo(45f*scaleToX, 0.15f),
					Actions.rotateTo(-90f*scaleToX, 0.15f,Interpolation.exp10In),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							enemyRole_nomal.beAttacked(Role.this, puTongShangHai,
									State.NOMAL, false, false);
						}
					}),
					Actions.rotateTo(0, 0.2f),
					Actions.moveTo(x, y, 0.2f)));
		}
	}

	/**
	 * Damage is computed once at call time from the target's defence, while the crit is rolled
	 * when the hit lands. Lifesteal heals 20% of beAttacked's return, which is the amount before
	 * crit doubling because hurt does the doubling; a return of 50 heals 10. Lifesteal is spent
	 * once used.
	 */
	public void jinzhan(float moveToX, float moveToY, final State state) {
		final Random random = new Random();
		final float puTongShangHai = puTongShangHai();
		if(isTiaoguo){
			boolean isBaoji = false;
			if (baojiJiLv > 0 && random.nextFloat() <= baojiJiLv) {// 暴击
				isBaoji = true;
			}
			System.out.println(roleData.card.name + " 发动攻击");
			float beAttacked = enemyRole_nomal.beAttacked(this, puTongShangHai,
					state, false, isBaoji);

			if (isXiXue) {// 吸血
				System.out.println("吸血:" + (beAttacked * 0.2f) + ",hp:" + hp);
				huifu(beAttacked * 0.2f);
				System.out.println("吸血后:" + ",hp:" + hp);
				isXiXue = false;
			}
		}else{
			addAction(Actions.sequence(
					Actions.moveTo(moveToX, moveToY, 0.2f),
					Actions.rotateTo(45f*scaleToX, 0.15f),
					Actions.rotateTo(-90f*scaleToX, 0.15f,Interpolation.exp10In),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							boolean isBaoji = false;
							if (baojiJiLv > 0
									&& random.nextFloat() <= baojiJiLv) {// 暴击
								isBaoji = true;
							}
							System.out.println("puTongShangHai:"+puTongShangHai);
							float beAttacked = enemyRole_nomal.beAttacked(Role.this,
									puTongShangHai, state, false, isBaoji);
							if (isXiXue) {// 吸血
								System.out.println("吸血:" + (beAttacked * 0.2f)
										+ ",hp:" + hp);
								huifu(beAttacked * 0.2f);
								System.out.println("吸血后:" + ",hp:" + hp);
								isXiXue = false;
							}
						}
					}),
					Actions.rotateTo(0, 0.2f),
					Actions.moveTo(x, y, 0.2f)));
		}
	}

	/**
	 * 
	 * @param puTongShangHai
	 *            普通伤害
	 * @param state
	 *            状态
	 * @param isSkillHurt
	 *            是否是技能造成伤害
	 * @return
	 */
	protected float beAttacked(Role attacker, float puTongShangHai,
			State state, boolean isSkillHurt, boolean isBaoji) {
		System.out.println(getRoleData().card.name + ":受到伤害");

		if (state == State.XUANYUN) {
			System.out.println("眩晕");
			xuanYunCount = 1;
		} else if (state == State.ZHONGDU) {
			System.out.println("中毒");
			zhongduCount = 3;
		} else if (state == State.JUJI) {
			System.out.println("有&几率触发狙击效果，对目标造成其生命上限10%的额外伤害");
			puTongShangHai += maxHp * 0.1f;
		}
		Random random = new Random();
		float nextFloat = random.nextFloat();
		// The status above still applies when the hit is then voided, blocked, missed or shielded;
		// a null state from startSkillAttack applies none.
		if (!hasFanTan && !hasXiShou) {
			if (isXuWu) {// 虚无状态
				showSkillIcon();
				System.out.println("处于虚无状态,不受伤害");
				puTongShangHai = 0;
				hurt(puTongShangHai, State.XUWU, false, false);
			} else if (isDunQiang) {// 盾枪
				showSkillIcon();
				System.out.println("使自己受到的所有伤害降低50%");
				puTongShangHai /= 2;
				hurt(puTongShangHai, State.DUNQIANG, isSkillHurt, false);
			} else if (isGeDang) {
				showSkillIcon();
				System.out.println("格挡");
				puTongShangHai = 0;
				isGeDang = false;
				hurt(puTongShangHai, State.GEDANG, isSkillHurt, false);
			} else {
				if (missJiLv > 0 && nextFloat <= missJiLv) {// 闪避率
					System.out.println("miss");
					puTongShangHai = 0;
					miss();
				} else {// 普通攻击伤害
					hurt(puTongShangHai, State.NOMAL, isSkillHurt,isBaoji);
				}
			}
		} else {
			if (hasXiShou) {
				if(!isTiaoguo)
					new XiShouDun(this);
				System.out.println("吸收盾");
				hasXiShou = false;
				// The absorb shield is spent and turns the incoming damage into healing.
				huifu(puTongShangHai);
			} else if (hasFanTan) {
				if(!isTiaoguo)
					new FanTanDun(this);
				System.out.println("反弹盾");
				hasFanTan = false;
				// The reflect shield is spent and sends the full damage back to the attacker with
				// the FANTAN state.
				attacker.hurt(puTongShangHai, State.FANTAN, isSkillHurt, false);
			}
		}
		// Returns 0 after a void, block or miss, half after the shield gun, and the full value
		// after a shield.
		return puTongShangHai;
	}


	/**
	 * 对目标造成技能伤害
	 * @param skillHurt
	 * @param enemy
	 */
	public void startSkillAttack(float skillHurt, Role enemy) {
		State state = null;
		if (isZaoJi) {// 眩晕状态
			state = State.XUANYUN;
			isZaoJi = false;
		} else if (isJuJi) {
			isJuJi = false;
			state = State.JUJI;// 狙击
		} else if (isDuJi) {// 中毒状态
			isDuJi = false;
			state = State.ZHONGDU;
		}
		float beAttacked = enemy.beAttacked(this, skillHurt, state, true, false);
		if (isXiXue) {// 吸血
			System.out.println("吸血:" + (beAttacked * 0.2f) + ",hp:" + hp);
			huifu(beAttacked * 0.2f);
			System.out.println("吸血后:" + ",hp:" + hp);

			isXiXue = false;
		}
	}

	/**
	 * Has no body here; beAttacked calls it whenever void, the shield gun or a block applies.
	 */
	public void showSkillIcon() {
	}

	/**
	 * 普通伤害
	 * @return
	 */
	private float puTongShangHai() {
		float tmp_atk = 0;
		if (roleData.card_profession == 1) {// 魔法类型
			tmp_atk = magic;
		} else {// 近战类和 弓手
			tmp_atk = atk;
			if (isSuShe) {// 速射
				tmp_atk *= 1.5;
			}
			System.out.println("enemyRole def:" + enemyRole_nomal.def);
			tmp_atk = (tmp_atk * tmp_atk) / (enemyRole_nomal.getDef() + tmp_atk);
			isSuShe = false;
		}
		if(tmp_atk < 1)
			tmp_atk = 1;
		return tmp_atk;
	}

	/**
	 * Animation only: dashes to grid cell 11 over 0.3 s while act spawns afterimages, spins once,
	 * pauses, removes the afterimages and their bars, then returns and resets rotation.
	 */
	public void canyingSkill() {
		if(!isTiaoguo){
			Vector2 position = stage.getPositionByIndex(11);
			float moveToX = position.x;
			float moveToY = position.y;
			iscanying = true;
			curX = x;
			curY = y;
			addAction(Actions.sequence(
					Actions.moveTo(moveToX, moveToY, 0.3f),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							iscanying = false;
						}
					}),
					Actions.rotateTo(360 * 1f, 0.2f),
					Actions.delay(0.15f),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							for (Role role : canyings) {
								role.hpbar.remove();
								role.remove();
							}
							canyings.clear();
						}
					}), Actions.moveTo(x, y, 0.2f), Actions.rotateTo(0)));
		}
	}
	
	/**
	 * While the dash runs, it spawns a faded copy when x has moved at least 30 px right of the
	 * last spawn. curX is updated in the first pass, so each frame adds at most one copy, at alpha
	 * 0.23.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if(iscanying){
			int i = 0;
			float alfa = 0;
			while (getX() - curX >= 30) {
				i++;
				alfa +=0.03f;
				curX = getX();
				// Each copy is a full Role: the constructor calls roleData.init() again and adds a
				// new HP bar, which is hidden here, to the stage.
				Role role = new Role(roleData, stage, isAttacker);
				role.hpbar.setVisible(false);
				role.setPosition( curX, getY());
				role.setOrigin(role.getWidth() / 2, role.getHeight() / 2);
				if(!isAttacker){
					role.setScale(-1f);
				}
				role.setZIndex( i + 9000);
				stage.addActor(role);
				role.getColor().a = 0.2f + alfa;
				canyings.add(role);
			}
			// Re-adding this role keeps it drawn above the copies just added.
			stage.addActor(Role.this);
		}
	}

	/**
	 * For slots 1-9, pai is (slot-1)/3+1 and lie is (slot-1)%3+1; slot 8 gives pai 3 and lie 2.
	 * Other values leave both unchanged.
	 */
	private void getPaiAndLie() {
		if (roleIndex == 1 || roleIndex == 2 || roleIndex == 3) {
			pai = 1;
		} else if (roleIndex == 4 || roleIndex == 5 || roleIndex == 6) {
			pai = 2;
		} else if (roleIndex == 7 || roleIndex == 8 || roleIndex == 9) {
			pai = 3;
		}
		if (roleIndex == 1 || roleIndex == 4 || roleIndex == 7) {
			lie = 1;
		} else if (roleIndex == 2 || roleIndex == 5 || roleIndex == 8) {
			lie = 2;
		} else if (roleIndex == 3 || roleIndex == 6 || roleIndex == 9) {
			lie = 3;
		}
	}

	public int getRoleIndex() {
		return roleIndex;
	}

	public void setRoleIndex(int roleIndex) {
		this.roleIndex = roleIndex;
	}

	public UserCardsData getRoleData() {
		return roleData;
	}

	/**
	 * Re-initialises the record and resets hp only; maxHp, atk, def and magic keep their old
	 * values.
	 */
	public void setRoleData(UserCardsData roleData) {
		this.roleData = roleData;
		roleData.init();
		hp = roleData.card_hp;
	}

	public List<Role> getOwns() {
		return owns;
	}

	/**
	 * The list is stored as given, so hurt removes this role from the caller's own list.
	 */
	public void setOwns(List<Role> owns) {
		this.owns = owns;
	}

	public boolean isTiaoguo() {
		return isTiaoguo;
	}

	/**
	 * Switches between instant resolution and action-driven animation for every attack, heal and
	 * hit.
	 */
	public void setTiaoguo(boolean isTiaoguo) {
		this.isTiaoguo = isTiaoguo;
	}

	public Skill1 getSkill1() {
		return skill1;
	}

	public void setSkill1(Skill1 skill1) {
		this.skill1 = skill1;
	}

	public float getHp() {
		return hp;
	}

	/**
	 * Clamps to [0, maxHp]; 120 with maxHp 100 stores 100.
	 */
	public void setHp(float hp) {
		if (hp > maxHp) {
			hp = maxHp;
		} else if (hp < 0) {
			hp = 0;
		}
		this.hp = hp;
	}

	public float getMaxHp() {
		return maxHp;
	}

	public void setMaxHp(float maxHp) {
		this.maxHp = maxHp;
	}

	public int getPai() {
		return pai;
	}

	public void setPai(int pai) {
		this.pai = pai;
	}

	public int getLie() {
		return lie;
	}

	public void setLie(int lie) {
		this.lie = lie;
	}

	public boolean isAddFanTan() {
		return addFanTan;
	}

	public void setAddFanTan(boolean addFanTan) {
		this.addFanTan = addFanTan;
	}

	public boolean isAddXiShou() {
		return addXiShou;
	}

	/**
	 * Enabling absorb-on-heal also clears an active reflect shield.
	 */
	public void setAddXiShou(boolean addXiShou) {
		this.addXiShou = addXiShou;
		if (hasFanTan && addXiShou)// 如果是带反弹盾的
			hasFanTan = false;
	}

	public boolean isHasFanTan() {
		return hasFanTan;
	}

	/**
	 * Enabling reflect clears an absorb shield. setHasXiShou does not clear reflect, so both can
	 * be set, and beAttacked then spends absorb first.
	 */
	public void setHasFanTan(boolean hasFanTan) {
		this.hasFanTan = hasFanTan;
		if (hasXiShou && hasFanTan)// 如果是带吸收盾的
			hasXiShou = false;
	}

	/**
	 * Returns the remaining poison ticks.
	 */
	public int isZhongduCount() {
		return zhongduCount;
	}

	public void setZhongduCount(int zhongduCount) {
		this.zhongduCount = zhongduCount;
	}

	public float getMissJiLv() {
		return missJiLv;
	}

	public void setMissJiLv(float missJiLv) {
		this.missJiLv = missJiLv;
	}

	public float getBaojiJiLv() {
		return baojiJiLv;
	}

	public void setBaojiJiLv(float baojiJiLv) {
		this.baojiJiLv = baojiJiLv;
	}

	public boolean isHasXiShou() {
		return hasXiShou;
	}

	public void setHasXiShou(boolean hasXiShou) {
		this.hasXiShou = hasXiShou;
	}

	public Skill2 getSkill2() {
		return skill2;
	}

	public void setSkill2(Skill2 skill2) {
		this.skill2 = skill2;
	}

	public float getAtk() {
		return atk;
	}

	public void setAtk(float atk) {
		this.atk = atk;
	}

	public float getDef() {
		return def;
	}

	public void setDef(float def) {
		this.def = def;
	}

	public float getMagic() {
		return magic;
	}

	public void setMagic(float magic) {
		this.magic = magic;
	}

	public int getXuanYunCount() {
		return xuanYunCount;
	}

	public void setXuanYunCount(int xuanYunCount) {
		this.xuanYunCount = xuanYunCount;
	}

	public float getSkillShiFangUp() {
		return skillShiFangUp;
	}

	public void setSkillShiFangUp(float skillShiFangUp) {
		this.skillShiFangUp = skillShiFangUp;
	}

	public boolean isXiXue() {
		return isXiXue;
	}

	public void setXiXue(boolean isXiXue) {
		this.isXiXue = isXiXue;
	}

	public boolean isXuWu() {
		return isXuWu;
	}

	public void setXuWu(boolean isXuWu) {
		this.isXuWu = isXuWu;
	}

	public boolean isJuJi() {
		return isJuJi;
	}

	public void setJuJi(boolean isJuJi) {
		this.isJuJi = isJuJi;
	}

	public boolean isDuJi() {
		return isDuJi;
	}

	public void setDuJi(boolean isDuJi) {
		this.isDuJi = isDuJi;
	}

	public boolean isZaoJi() {
		return isZaoJi;
	}

	public void setZaoJi(boolean isZaoJi) {
		this.isZaoJi = isZaoJi;
	}

	public boolean isSuShe() {
		return isSuShe;
	}

	public void setSuShe(boolean isSuShe) {
		this.isSuShe = isSuShe;
	}

	public boolean isDunQiang() {
		return isDunQiang;
	}

	public void setDunQiang(boolean isDunQiang) {
		this.isDunQiang = isDunQiang;
	}

	public boolean isGeDang() {
		return isGeDang;
	}

	public void setGeDang(boolean isGeDang) {
		this.isGeDang = isGeDang;
	}

	public List<Role> getEnemys() {
		return enemys;
	}

	public void setEnemys(List<Role> enemys) {
		this.enemys = enemys;
	}

	public Role getEnemyRole_nomal() {
		return enemyRole_nomal;
	}

	public void setEnemyRole_nomal(Role enemyRole_nomal) {
		this.enemyRole_nomal = enemyRole_nomal;
	}

	/**
	 * Pool factory: profession 1 gets the "magic" effect, 3 gets "arrow", and any other profession
	 * an empty path.
	 */
	@Override
	public MoveableHit createResource() {
		String particle_attack_path = "";
		if (roleData.card_profession == 1) {
			particle_attack_path = "magic";
		}else if (roleData.card_profession == 3) {
			particle_attack_path = "arrow";
			
		}
		return new MoveableHit(particle_attack_path,resourcePool);
	}

	/**
	 * Accepts any non-null effect back into the pool.
	 */
	@Override
	public boolean validateResource(MoveableHit t) {
		return t != null;
	}

	public HPSprite getHpbar() {
		return hpbar;
	}

	public void setHpbar(HPSprite hpbar) {
		this.hpbar = hpbar;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
	}

}
