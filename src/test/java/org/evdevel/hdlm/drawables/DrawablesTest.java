package org.evdevel.hdlm.drawables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.ui.Progress.ProgressStyle;
import com.evdevel.gdx.utils.SkinFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.enums.State;
import org.evdevel.hdlm.pools.ResourceFactory;
import org.evdevel.hdlm.pools.ResourcePool;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fight board, roles and widgets built with no libGDX natives: a skin of stand-in styles (a font
 * without glyphs, drawables without textures) and content rows put straight into Singleton.
 */
public class DrawablesTest {

	@BeforeClass
	public static void stubs() throws Exception {
		// Singleton reads its preferences through Gdx.app; nothing else here asks it anything.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] { Application.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				});
		Skin skin = new Skin();
		LabelStyle label = new LabelStyle(new BitmapFont(new BitmapFontData(), new TextureRegion(), false), null);
		skin.add("default", label);
		skin.add("white", label);
		skin.add("hp_short", new ProgressStyle(new TextureRegion()));
		skin.add("228", new TextureRegion());
		for (int pro = 0; pro < 5; pro++)
			skin.add("" + (142 + pro), new TextureRegionDrawable(new TextureRegion()), Drawable.class);
		SkinFactory.getSkinFactory().putDrawable("skin/default.json", skin);

		Map cards = new HashMap();
		for (int pro = 0; pro < 5; pro++)
			cards.put("" + pro, new JSONObject().put("name", "c" + pro).put("profession", pro).put("skill", "s")
					.put("atk", 20).put("def", 10).put("hp", 100).put("magic", 20));
		Singleton.getIntance().setCardsMap(cards);
		// A negative skill level: ordinary attacks only.
		Map<String, JSONObject> skills = new HashMap<String, JSONObject>();
		skills.put("s", new JSONObject().put("name", "s").put("lev1", -100));
		Singleton.getIntance().setSkillMap(skills);
		Singleton.getIntance().setUserCardsData(new ArrayList<UserCardsData>());
		Singleton.getIntance().setUserData(new UserData());
	}

	/** A level-1 card of the profession (card id = profession) at position 1 of its side. */
	private static Role role(FightScreenGroup board, int profession, boolean attacker) {
		UserCardsData data = new UserCardsData();
		data.setCard_id(profession);
		data.setCard_position(1);
		Role role = new Role(data, board, attacker);
		board.addActor(role);
		return role;
	}

	/** Skip mode (跳过): a new wave is skipped too, and each ordinary attack starts one next turn. */
	@Test
	public void skipModeStartsOneTurnPerAttackAndSkipsNewWaves() {
		for (int profession : new int[] { 0, 1, 3 }) {
			final int[] starts = { 0 };
			FightScreenGroup board = new FightScreenGroup(null) {
				@Override
				public void start() {
					starts[0]++;
				}
			};
			Role attacker = role(board, profession, true);
			board.attackers.add(attacker);
			board.setIstiaoguo(true);
			Role defender = role(board, 0, false);
			board.setDefenders(new ArrayList<Role>(Arrays.asList(defender)));
			assertTrue(defender.isTiaoguo());
			assertFalse(defender.getHpbar().isVisible());

			attacker.setOwns(board.attackers);
			attacker.setEnemys(board.getDefenders());
			attacker.startAttack(board.getDefenders());
			attacker.act(1);
			assertTrue(defender.hp < 100);
			assertEquals("profession " + profession, 1, starts[0]);
		}
	}

	/** Skipped attacks keep their effect (狙击 adds 10% of the target's max hp) and heals stop at max hp. */
	@Test
	public void skipModeKeepsAttackEffectsAndCapsHealing() {
		FightScreenGroup board = new FightScreenGroup(null);
		Role mage = role(board, 1, true);
		Role archer = role(board, 3, true);
		Role defender = role(board, 0, false);
		List<Role> defenders = new ArrayList<Role>(Arrays.asList(defender));
		for (Role role : Arrays.asList(mage, archer, defender)) {
			role.setTiaoguo(true);
			role.setEnemys(defenders);
		}
		mage.setOwns(new ArrayList<Role>(Arrays.asList(mage)));
		mage.setJuJi(true);
		mage.startAttack(defenders);
		assertEquals(100 - 20 - 10, defender.hp, 0);

		// A ranged skill hit does the damage it is given.
		archer.setEnemyRole_nomal(defender);
		archer.yuanChengAttack(State.JUJI, 30);
		assertEquals(70 - 30 - 10, defender.hp, 0);

		defender.huifu(100);
		assertEquals(defender.maxHp, defender.hp, 0);
	}

	/** A returned shot is handed out again while the factory finds it usable, and replaced once not. */
	@Test
	public void shotPoolReusesUsableShots() {
		final List<Object> broken = new ArrayList<Object>();
		ResourcePool<Object> pool = new ResourcePool<Object>(new ResourceFactory<Object>() {
			public Object createResource() {
				return new Object();
			}

			public boolean validateResource(Object resource) {
				return !broken.contains(resource);
			}
		}, 2);
		Object shot = pool.getResource();
		pool.returnResource(shot);
		assertSame(shot, pool.getResource());
		pool.returnResource(shot);
		broken.add(shot);
		assertNotSame(shot, pool.getResource());
	}

	/** Using one unit of a prop (道具) counts down on the slot until the last unit empties it. */
	@Test
	public void bagItemCountsDownToAnEmptySlot() throws Exception {
		BagItem item = new BagItem(false, 278, new JSONObject().put("count", 3), 2);
		item.minus();
		item.minus();
		assertEquals(1, item.count);
		assertEquals("1", item.countLabel.getText().toString());
		assertTrue(item.goodDivision.isVisible());
		item.minus();
		assertFalse(item.goodDivision.isVisible());
	}

	/** Coins above 10000 are shown in 万 with their fraction; a card shows its own profession icon. */
	@Test
	public void headShowsCoinFractionsAndCardShowsItsProfession() {
		Singleton.getIntance().getUserData().setHcoin(15000);
		Singleton.getIntance().getUserData().setMcoin(25000);
		PlayerHeadUI head = new PlayerHeadUI();
		head.update();
		assertEquals("1.5万", head.lHcoin.getText().toString());
		assertEquals("2.5万", head.lMcoin.getText().toString());

		CardEntity card = new CardEntity(0, 0, 0, 1, 1, 3);
		assertSame(SkinFactory.getSkinFactory().getDrawable("145"), card.imgPro.getDrawable());
	}

	private static void act(Actor actor) {
		for (int i = 0; i < 30; i++)
			actor.act(0.1f);
	}

	private static float[] xs(MoveHorizontalGroup row) {
		float[] xs = new float[row.getChildren().size];
		for (int i = 0; i < xs.length; i++)
			xs[i] = row.getChildren().get(i).getX();
		return xs;
	}

	private static Actor box(float width) {
		Actor actor = new Actor();
		actor.setSize(width, 20);
		return actor;
	}

	/** Left-aligned row (margin 5): inserts and appends land in the row, a removal closes its gap. */
	@Test
	public void leftRowInsertsAppendsAndClosesGaps() {
		MoveHorizontalGroup row = new MoveHorizontalGroup();
		row.addActor(box(100));
		row.addActor(box(50));
		row.start();
		act(row);
		row.add(box(40), 1);
		act(row);
		assertArrayEquals(new float[] { 0, 105, 150 }, xs(row), 0.01f);
		row.add(box(30), MoveHorizontalGroup.Dir.RIGHT);
		act(row);
		assertArrayEquals(new float[] { 0, 105, 150, 205 }, xs(row), 0.01f);
		row.remove(1);
		act(row);
		assertArrayEquals(new float[] { 0, 105, 160 }, xs(row), 0.01f);
	}

	/** Right-aligned row 900 wide: an actor added at the left end sits just left of the row. */
	@Test
	public void rightRowAddsAtItsLeftEnd() {
		MoveHorizontalGroup row = new MoveHorizontalGroup();
		row.setGravity(MoveHorizontalGroup.Dir.RIGHT);
		row.addActor(box(100));
		row.addActor(box(50));
		row.start();
		act(row);
		row.add(box(40), MoveHorizontalGroup.Dir.LEFT);
		act(row);
		assertArrayEquals(new float[] { 700, 745, 850 }, xs(row), 0.01f);
	}

	/** The arrow slides the panel out, and a second click brings it back. */
	@Test
	public void moveGroupArrowSlidesThePanelOutAndBack() {
		ImageButton arrow = new ImageButton(new ImageButtonStyle());
		MoveGroup panel = new MoveGroup(arrow, new MoveGroup.MoveGroupStyle());
		panel.setSize(300, 200);
		ClickListener click = (ClickListener) arrow.getListeners().peek();
		click.clicked(new InputEvent(), 5, 5);
		act(panel);
		assertEquals(-300, panel.getX(), 0);
		click.clicked(new InputEvent(), 5, 5);
		act(panel);
		assertEquals(0, panel.getX(), 0);
	}
}
