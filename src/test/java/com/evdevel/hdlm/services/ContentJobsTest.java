package com.evdevel.hdlm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.utils.Tools;
import com.evdevel.hdlm.entitys.City;
import com.evdevel.hdlm.interfaces.Performable;
import com.evdevel.mina.client.FreshServerClient;
import com.evdevel.mina.handler.HRequset;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.datas.CardData;
import org.evdevel.hdlm.datas.Guan;
import org.evdevel.hdlm.datas.Ta;
import org.evdevel.hdlm.utils.ToolUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The content rows of hdlm.db as the jobs use them: the client side builds its request from the
 * rows (every value a string, as its Dao reads them), Client -> Server -> services carry it out.
 */
public class ContentJobsTest {
	private FreshServerClient client;
	private JSONObject account;

	@Before
	public void connect() throws Exception {
		client = new FreshServerClient();
		account = client.postJson("regist", "{loginname:'tom',password:'pw'}").getJSONObject("data");
		// role 0: the 战士 card 3 deployed at position 1
		client.post("selectRole", new JSONObject().put("role", 0).put("nickname", "林远山").put("user", account));
		login();
	}

	@After
	public void close() {
		client.close();
	}

	private JSONObject login() throws Exception {
		return ((JSONObject) client.post("login", account)).getJSONObject("data");
	}

	/** Another player, registered with a role, not logged in; returns its account. */
	private JSONObject player(String name) throws Exception {
		JSONObject other = client.postJson("regist", "{loginname:'" + name + "',password:'pw'}").getJSONObject("data");
		client.post("selectRole", new JSONObject().put("role", 1).put("nickname", name).put("user", other));
		return other;
	}

	private void exec(String sql) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + client.db.getPath());
		try {
			conn.createStatement().execute(sql);
		} finally {
			conn.close();
		}
	}

	private JSONArray rows(String sql) throws Exception {
		JSONArray rows = new JSONArray();
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + client.db.getPath());
		try {
			ResultSet rs = conn.createStatement().executeQuery(sql);
			while (rs.next()) {
				JSONObject row = new JSONObject();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.put(rs.getMetaData().getColumnName(i), rs.getString(i));
				rows.put(row);
			}
		} finally {
			conn.close();
		}
		return rows;
	}

	/** A second player (not logged in on this client) with its role card; returns that card. */
	private JSONObject othersCard() throws Exception {
		JSONObject ann = client.postJson("regist", "{loginname:'ann',password:'pw'}").getJSONObject("data");
		client.post("selectRole", new JSONObject().put("role", 1).put("nickname", "安然").put("user", ann));
		return rows("select * from user_cards where user_id = (select id from user where loginname = 'ann')").getJSONObject(0);
	}

	@Test
	public void idsTheCodeNamesExist() throws Exception {
		// tower monsters are cards 1..38, each with its skill and the special skills <letter>5..8
		assertEquals(38, rows("select id from cards where id between 1 and 38 and skill in (select id from skill)"
				+ " and substr('zfcsm', profession + 1, 1) || '5' in (select id from skill)"
				+ " and substr('zfcsm', profession + 1, 1) || '8' in (select id from skill)").size());
		assertEquals(0, rows("select id from guan where xquality not between 1 and 15 or id not between 1 and 132"
				+ " or cast(substr(x1, 2) as int) not in (select id from cards)"
				+ " or boss <> '0' and cast(substr(boss, 2) as int) not in (select id from cards)").size());
		assertEquals(132, rows("select id from guan").size());
		assertEquals(150, rows("select id from lou where id between 1 and 150 and quality between 1 and 15 and count between 1 and 9").size());
		assertEquals(3, rows("select id from shop where type = 3 and id in (289, 290, 299)").size());
		assertEquals(16, rows("select id from shop where id between 273 and 285 or id in (289, 290, 299)").size());
		assertEquals(1, rows("select id from card_collect where id = 1 and card_id in (select id from cards)").size());
	}

	@Test
	public void buyingADiamondCardAddsItAtQuality3() throws Exception {
		int hcoin = login().getJSONObject("user").getInt("hcoin");
		// ShopDialog lists cards 11..22, card 11 costs 50 diamonds (CardShopAdapter)
		JSONObject reply = client.postJson("sellCards", "{card_id:11,quality:50,type:1}");
		assertEquals(0, reply.getInt("code"));
		assertEquals(3, reply.getJSONObject("new").getInt("card_quality"));
		// its template, as UserCardsData.init maps it
		CardData card = Tools.getObjectByMap(rows("select * from cards where id = " + reply.getJSONObject("new").getInt("card_id")).getJSONObject(0), CardData.class);
		assertEquals(11, card.getId());
		assertTrue(card.getHp() > 0);
		assertEquals(hcoin - 50, login().getJSONObject("user").getInt("hcoin"));
		// the price is the server's, whatever the request carries
		assertEquals(0, client.postJson("sellCards", "{card_id:11,quality:0,type:1}").getInt("code"));
		assertEquals(hcoin - 100, login().getJSONObject("user").getInt("hcoin"));
	}

	@Test
	public void decomposingACardGivesBadgesOfItsQuality() throws Exception {
		JSONObject card = login().getJSONArray("cards").getJSONObject(0);
		assertEquals(0, client.postJson("CardDivide", "{id:" + card.getInt("id") + ",quality:0}").getInt("code"));
		JSONObject data = login();
		assertEquals(0, data.getJSONArray("cards").size());
		assertEquals(5, data.getJSONObject("user").getInt("huizhang_0"));
		// a quality 0 card claimed as quality 3 gives its own badges; another player's card stays
		JSONObject second = client.postJson("enterToTeach", "{flag:1}").getJSONObject("new");
		assertEquals(0, client.postJson("CardDivide", "{id:" + second.getInt("id") + ",quality:3}").getInt("code"));
		JSONObject user = login().getJSONObject("user");
		assertEquals(20 + 5, user.getInt("huizhang_0")); // enterToTeach sets 20 white badges
		assertEquals(0, user.getInt("huizhang_3"));
		JSONObject other = othersCard();
		assertEquals(1, client.postJson("CardDivide", "{id:" + other.getInt("id") + ",quality:0}").getInt("code"));
		assertEquals(1, rows("select id from user_cards where id = " + other.getInt("id")).size());
	}

	@Test
	public void levelMissionRewardCompletesItAndListsTheNext() throws Exception {
		int mcoin = login().getJSONObject("user").getInt("mcoin");
		JSONArray missions = (JSONArray) client.post("mission", "");
		// the lowest id of each class: 1, 25, 29, 44 (main) and 56..65 (daily, one class each)
		assertEquals(14, missions.size());
		JSONObject first = missions.getJSONObject(0);
		assertEquals(1, first.getInt("id"));
		assertEquals(0, first.getInt("type"));
		assertEquals(1, first.getInt("class"));
		assertEquals(5000, first.getInt("jinbi"));
		// MainMissionAdapter: class 1 claims id*5000 gold
		assertTrue(client.postJson("levupreward", "{jinbi:5000,mission_id:1}").getBoolean("success"));
		assertEquals(2, ((JSONArray) client.post("mission", "")).getJSONObject(0).getInt("id"));
		assertEquals(mcoin + 5000, login().getJSONObject("user").getInt("mcoin"));
	}

	@Test
	public void stageWinSavesExpGoldProgressAndALootedMonster() throws Exception {
		JSONObject user = login().getJSONObject("user");
		Guan guan = Tools.getObjectByMap(rows("select * from guan where id = 1").getJSONObject(0), Guan.class);
		// the first stage is the one a new player's progress points at
		assertEquals(user.getInt("progress"), Integer.parseInt(guan.getGuanka()));
		// as CoreScreen.setWin: exp to every fighting card, a monster of the stage ('x<card id>') as loot
		JSONObject hero = login().getJSONArray("cards").getJSONObject(0);
		hero.put("card_exp", guan.getExp()).put("card_level", ToolUtils.getLevel(guan.getExp(), 1));
		int lootId = Integer.valueOf(guan.getX1().replace("x", "").trim());
		JSONObject loot = new JSONObject().put("card_id", lootId).put("card_level", guan.getLvb());
		int exp = user.getInt("exp") + guan.getExp();
		// another player's card in the list stays as it was
		JSONObject other = othersCard();
		JSONObject win = new JSONObject().put("exp", exp).put("zhanli", 100)
				.put("mcoin", user.getInt("mcoin") + guan.getGold()).put("lev", ToolUtils.getLevel(exp, 0))
				.put("cardsInfo", new JSONArray().put(hero).put(new JSONObject(other.toString()).put("card_level", 99)))
				.put("zhanlipin", new JSONArray().put(loot))
				.put("progress", user.getInt("progress") + 1);
		assertEquals(0, ((JSONObject) client.post("fightover", win)).getInt("code"));
		JSONObject data = login();
		assertEquals(user.getInt("progress") + 1, data.getJSONObject("user").getInt("progress"));
		assertEquals(user.getInt("mcoin") + guan.getGold(), data.getJSONObject("user").getInt("mcoin"));
		JSONArray cards = data.getJSONArray("cards");
		assertEquals(2, cards.size());
		assertEquals(guan.getExp(), cards.getJSONObject(0).getInt("card_exp"));
		assertEquals(lootId, cards.getJSONObject(1).getInt("card_id"));
		assertEquals(guan.getLvb(), cards.getJSONObject(1).getInt("card_level"));
		assertEquals(other.getInt("card_level"), rows("select * from user_cards where id = " + other.getInt("id")).getJSONObject(0).getInt("card_level"));
	}

	@Test
	public void towerFloorWinRaisesPataAndCountsItsBadge() throws Exception {
		Ta ta = Tools.getObjectByMap(rows("select * from lou where id = 1").getJSONObject(0), Ta.class);
		float jilv = Float.valueOf(ta.getJilv());
		assertTrue(jilv > 0 && jilv <= 1);
		// CoreScreen: 绿色徽章 -> huizhang 1
		assertEquals("绿色徽章", ta.getZhanlipin().trim());
		JSONObject reply = client.postJson("ta", "{pata:1,huizhang:1,iswin:true}");
		assertEquals(0, reply.getInt("code"));
		assertEquals(1, reply.getInt("pata"));
		JSONObject user = login().getJSONObject("user");
		assertEquals(1, user.getInt("pata"));
		assertEquals(1, user.getInt("huizhang_1"));
	}

	@Test
	public void lineUpStoresEachCardsPositionAndTheZhanli() throws Exception {
		JSONObject hero = login().getJSONArray("cards").getJSONObject(0);
		// skipping the tutorial gives a second card, on the bench
		JSONObject second = client.postJson("enterToTeach", "{flag:1}").getJSONObject("new");
		// BuZhenDialog.hide sends every card with its slot (1..9, 0 on the bench) and the team's zhanli
		JSONArray cards = new JSONArray().put(hero.put("card_position", 5)).put(second.put("card_position", 2));
		client.send("buzhen", new JSONObject().put("cardInfo", cards).put("user_zhanli", 321));
		JSONObject data = login();
		assertEquals(321, data.getJSONObject("user").getInt("zhanli"));
		assertEquals(5, data.getJSONArray("cards").getJSONObject(0).getInt("card_position"));
		assertEquals(2, data.getJSONArray("cards").getJSONObject(1).getInt("card_position"));
	}

	@Test
	public void bagListsUsesAndDiscardsAHeldGood() throws Exception {
		// paid billing puts a 体力药剂 (278, a prop) and a 金币礼包 (276, a gift) in the bag
		client.postJson("yidongjifei", "{goods_id:278}");
		client.postJson("yidongjifei", "{goods_id:276}");
		JSONObject bag = (JSONObject) client.post("getBag", new JSONObject());
		assertEquals(278, bag.getJSONArray("arrayDaoju").getJSONObject(0).getInt("good_id"));
		assertEquals(276, bag.getJSONArray("arrayNonE").getJSONObject(0).getInt("good_id"));
		for (int i = 0; i < 9; i++) // nine stage fights: tili 300 - 54
			client.post("xiaohaoTili", "");
		// BagDialog posts the selected good's catalog row
		assertEquals(0, ((JSONObject) client.post("userBag", rows("select * from shop where id = 278").getJSONObject(0))).getInt("code"));
		assertEquals(296, login().getJSONObject("user").getInt("tili"));
		assertEquals(0, ((JSONObject) client.post("abandon", rows("select * from shop where id = 276").getJSONObject(0))).getInt("code"));
		bag = (JSONObject) client.post("getBag", new JSONObject());
		assertEquals(0, bag.getJSONArray("arrayDaoju").size());
		assertEquals(0, bag.getJSONArray("arrayNonE").size());
	}

	@Test
	public void sweepSavesExpGoldTheCountAndItsLoot() throws Exception {
		JSONObject data = login();
		JSONObject user = data.getJSONObject("user");
		Guan guan = Tools.getObjectByMap(rows("select * from guan where id = 1").getJSONObject(0), Guan.class);
		// as SaoDangDialog.saoDangResult: the stage's exp to the team and the player, its gold, a monster as loot
		JSONObject hero = data.getJSONArray("cards").getJSONObject(0).put("card_exp", guan.getExp());
		int lootId = Integer.valueOf(guan.getX1().replace("x", "").trim());
		JSONObject loot = new JSONObject().put("card_id", lootId).put("card_level", guan.getLvb());
		int exp = user.getInt("exp") + guan.getExp();
		JSONObject sweep = new JSONObject().put("exp", exp).put("zhanli", 100).put("lev", ToolUtils.getLevel(exp, 0))
				.put("mcoin", user.getInt("mcoin") + guan.getGold()).put("hcoin", user.getInt("hcoin")).put("saodangCount", 1)
				.put("cardsInfo", new JSONArray().put(hero)).put("zhanlipin", new JSONArray().put(loot));
		assertEquals(0, ((JSONObject) client.post("saodang", sweep)).getInt("code"));
		data = login();
		assertEquals(exp, data.getJSONObject("user").getInt("exp"));
		assertEquals(user.getInt("mcoin") + guan.getGold(), data.getJSONObject("user").getInt("mcoin"));
		assertEquals(1, data.getJSONObject("user").getInt("saodangCount"));
		JSONArray cards = data.getJSONArray("cards");
		assertEquals(guan.getExp(), cards.getJSONObject(0).getInt("card_exp"));
		assertEquals(lootId, cards.getJSONObject(1).getInt("card_id"));
	}

	@Test
	public void badgeStoreTakesTheBadgesOfTheQualityAndAddsTheCard() throws Exception {
		// skipping the tutorial gives 20 white badges
		client.postJson("enterToTeach", "{flag:1}");
		// CardShopAdapter.SellCards: a white card (1..10) for 10 white badges
		JSONObject reply = client.postJson("sellCards", "{card_id:5,quality:0,type:0}");
		assertEquals(0, reply.getInt("code"));
		JSONObject data = login();
		assertEquals(10, data.getJSONObject("user").getInt("huizhang_0"));
		JSONArray cards = data.getJSONArray("cards");
		JSONObject card = cards.getJSONObject(cards.size() - 1);
		assertEquals(reply.getJSONObject("new").getInt("id"), card.getInt("id"));
		assertEquals(5, card.getInt("card_id"));
		assertEquals(0, card.getInt("card_quality"));
		// a quality with no badge price adds no card
		assertEquals(1, client.postJson("sellCards", "{card_id:5,quality:7,type:0}").getInt("code"));
		assertEquals(cards.size(), login().getJSONArray("cards").size());
	}

	@Test
	public void workshopSwallowsImprovesRefreshesAndLearnsASkill() throws Exception {
		JSONObject hero = login().getJSONArray("cards").getJSONObject(0);
		int id = hero.getInt("id");
		JSONObject eaten = client.postJson("enterToTeach", "{flag:1}").getJSONObject("new");
		client.post("signup", ""); // the first login reward: 10000 gold
		client.postJson("yidongjifei", "{goods_id:289}"); // 60 diamonds
		// CardsOvenDialog.swallow reckons the hero's exp and level
		int exp = hero.getInt("card_exp") + ToolUtils.getEatExp(eaten.getInt("card_level"));
		JSONObject swallow = new JSONObject().put("id", id).put("eat_id", eaten.getInt("id")).put("exp", exp).put("level", ToolUtils.getLevel(exp, 1));
		assertEquals(0, ((JSONObject) client.post("swallow", swallow)).getInt("code"));
		// improveCard(star 0, quality 0, gold)
		JSONObject improve = new JSONObject().put("id", id).put("card_id", hero.getInt("card_id")).put("star", 0).put("quality", 0)
				.put("consume", ToolUtils.needMcoin(0)).put("type", 0);
		assertEquals(0, ((JSONObject) client.post("improve", improve)).getInt("code"));
		assertEquals(0, ((JSONObject) client.post("refresh", new JSONObject())).getInt("code"));
		// the refreshed roll: special skill 7 at 中级 (1), stored one up
		assertEquals(0, client.postJson("learnSkill", "{id:" + id + ",skillLevel:1,whichskill:7}").getInt("code"));
		JSONObject data = login();
		assertEquals(10000 - ToolUtils.needMcoin(0), data.getJSONObject("user").getInt("mcoin"));
		assertEquals(60 - 5, data.getJSONObject("user").getInt("hcoin"));
		assertEquals(1, data.getJSONArray("cards").size());
		JSONObject card = data.getJSONArray("cards").getJSONObject(0);
		assertEquals(exp, card.getInt("card_exp"));
		assertEquals(ToolUtils.getLevel(exp, 1), card.getInt("card_level"));
		assertEquals(1, card.getInt("card_star"));
		assertEquals(7, card.getInt("card_skill"));
		assertEquals(2, card.getInt("card_skill_lev"));
	}

	@Test
	public void workshopChargesTheStoredCardsPriceAndChangesOnlyOwnCards() throws Exception {
		JSONObject hero = login().getJSONArray("cards").getJSONObject(0);
		int id = hero.getInt("id");
		int mcoin = login().getJSONObject("user").getInt("mcoin");
		// the cost sent is not what the server charges
		client.post("improve", new JSONObject().put("id", id).put("card_id", hero.getInt("card_id")).put("star", 0).put("quality", 0)
				.put("consume", 0).put("type", 0));
		assertEquals(1, client.postJson("learnSkill", "{id:" + id + ",skillLevel:9,whichskill:7}").getInt("code"));
		JSONObject other = othersCard();
		client.postJson("learnSkill", "{id:" + other.getInt("id") + ",skillLevel:1,whichskill:7}");
		JSONObject data = login();
		assertEquals(mcoin - ToolUtils.needMcoin(0), data.getJSONObject("user").getInt("mcoin"));
		assertEquals(0, data.getJSONArray("cards").getJSONObject(0).getInt("card_skill_lev"));
		assertEquals(other.getString("card_skill"), rows("select * from user_cards where id = " + other.getInt("id")).getJSONObject(0).getString("card_skill"));
	}

	@Test
	public void dailyLoginRewardAndAClaimedMission() throws Exception {
		player("ann");
		client.postJson("levupreward", "{jinbi:5000,mission_id:1}");
		// DailyMissionAdapter: the login reward, then the list reads login 1
		assertTrue(((JSONObject) client.post("signup", "")).getBoolean("success"));
		assertEquals(1, ((JSONObject) client.post("getdaily", "")).getInt("login"));
		// the reward adds to the gold held; the other player's reward is still to take
		assertEquals(5000 + 10000, login().getJSONObject("user").getInt("mcoin"));
		assertEquals("0", rows("select login from daily_process where user_id = 2").getJSONObject(0).getString("login"));
		// progress as UpdateDailyProcess sends it: ten green badges for mission 58 (m3)
		client.send("updateDaily", new JSONObject().put("type", 3).put("num", 10));
		// the claim: the mission's exp, then its progress moved below 0 (claimed)
		JSONObject reward = client.postJson("expReward", "{exp:5000,type:58}");
		assertTrue(reward.getBoolean("issuccess"));
		assertEquals(5000, reward.getJSONArray("newexp").getJSONObject(0).getInt("exp"));
		assertTrue((Boolean) client.post("updateDaily", new JSONObject().put("type", 3).put("num", -100)));
		assertEquals(-90, ((JSONObject) client.post("getdaily", "")).getInt("m3"));
	}

	@Test
	public void towerAnswersFloorResetsChallengesAndSpendsThem() throws Exception {
		client.postJson("ta", "{pata:1,huizhang:1,iswin:true}");
		// ShiLianDialog.getData sends the record once the floor has reached it
		JSONArray pata = (JSONArray) client.post("getPataData", new JSONObject().put("pata_record", 1));
		assertEquals(1, pata.getJSONObject(0).getInt("pata"));
		assertEquals(4, pata.getJSONObject(1).getInt("resets"));
		assertEquals(3, pata.getJSONObject(1).getInt("challenges"));
		// a lost floor spends a challenge (CoreScreen); a reset with more than 2 left is free
		assertTrue((Boolean) client.post("challenge", 0));
		assertTrue((Boolean) client.post("reset", new JSONObject().put("diamend", 0)));
		pata = (JSONArray) client.post("getPataData", new JSONObject());
		assertEquals(0, pata.getJSONObject(0).getInt("pata"));
		assertEquals(3, pata.getJSONObject(1).getInt("resets"));
		assertEquals(2, pata.getJSONObject(1).getInt("challenges"));
		assertEquals(1, login().getJSONObject("user").getInt("pata_record"));
	}

	@Test
	public void cityOccupationEndsWhenTheRequestIsBackAfterTheDuration() throws Exception {
		final List<String> calls = new ArrayList<String>();
		Map<Integer, HRequset> mapping = new HashMap<Integer, HRequset>();
		City city = new City(mapping);
		city.setPerformable(new Performable() {
			public void execute(HRequset httpRequset, City city) {
				calls.add("march");
			}

			public void timeOut(HRequset request, City city) {
				calls.add("done");
			}
		});
		com.evdevel.hdlm.utils.Tools.properties.setProperty("duration", "1");
		city.setUserId(7);
		city.start();
		Field lastTime = City.class.getDeclaredField("lastTime");
		lastTime.setAccessible(true);
		// a minute passes: the duration is reached while user 7's request is missing
		lastTime.setLong(city, 0);
		city.tick();
		mapping.put(7, new HRequset(null));
		lastTime.setLong(city, 0);
		city.tick();
		assertEquals(Arrays.asList("done"), calls);
		assertEquals(0, city.getUserId());
	}

	@Test
	public void buyingAnItemChargesItsShopPriceWhileTheBalanceLasts() throws Exception {
		// paid billing: a 金币礼包 in the bag, 180 diamonds twice
		client.postJson("yidongjifei", "{goods_id:276}");
		client.postJson("yidongjifei", "{goods_id:299}");
		client.postJson("yidongjifei", "{goods_id:299}");
		// Shop.buyItem: a 体力药剂 (278, 200 diamonds) not yet in the bag
		JSONObject buy = new JSONObject("{goods_code:'278',goods_count:1,money:200,type:1,equipType:0}");
		assertEquals(0, ((JSONObject) client.post("buyItem", buy)).getInt("code"));
		assertEquals(160, login().getJSONObject("user").getInt("hcoin"));
		// 160 left: the second is refused, nothing charged or added
		assertEquals(1, ((JSONObject) client.post("buyItem", buy)).getInt("code"));
		assertEquals(160, login().getJSONObject("user").getInt("hcoin"));
		assertEquals("1", rows("select count from bag where good_id = 278").getJSONObject(0).getString("count"));
	}

	@Test
	public void friendsAreRecommendedByLevelAndDeletedFromEitherSide() throws Exception {
		JSONObject ann = player("ann");
		// ann, at level 10, adds tom (RecommendFriends)
		client.post("login", ann);
		client.post("updatelev", 10);
		client.postJson("addfriend", "{you_id:1}");
		login();
		client.post("updatelev", 10);
		// FriendDialog: players within five levels of one's own
		JSONArray rec = (JSONArray) client.post("recfriend", new JSONObject().put("id", 1));
		assertEquals(1, rec.size());
		assertEquals("ann", rec.getJSONObject(0).getString("loginname"));
		// FriendslistAdapter: tom deletes her
		assertTrue(client.postJson("delfriend", "{you_id:2,my_id:1}").getBoolean("succuess"));
		assertEquals(0, ((JSONArray) client.post("myfriend", "")).size());
	}

	@Test
	public void mailSentIsInTheReceiversMailbox() throws Exception {
		JSONObject ann = player("ann");
		// EmailDialog: tom writes to ann, who opens her mailbox
		assertTrue(client.postJson("sendemail", "{to:2,title:'hi',content:'see you'}").getBoolean("success"));
		client.post("login", ann);
		JSONArray mails = (JSONArray) client.post("getemail", "");
		assertEquals("hi", mails.getJSONObject(0).getString("title"));
		assertEquals(1, mails.getJSONObject(0).getInt("from"));
		assertEquals("林远山", mails.getJSONObject(0).getString("nickname"));
	}

	@Test
	public void activityBoardsListEachPlayerOnceAndPayEachPrizeOnce() throws Exception {
		// tom has two cards in the line-up, ann one
		JSONObject second = client.postJson("enterToTeach", "{flag:1}").getJSONObject("new");
		client.send("buzhen", new JSONObject().put("cardInfo", new JSONArray().put(second.put("card_position", 2))).put("user_zhanli", 0));
		player("ann");
		// no one on the boards yet: the top players by level, tower record and arena rank
		assertEquals(2, ((JSONObject) client.post("crazers", 0)).getJSONArray("crazer").size());
		assertEquals(2, ((JSONObject) client.post("towerSupers", 0)).getJSONArray("towerSuper").size());
		assertEquals(2, ((JSONObject) client.post("requestCompest", 0)).getJSONArray("compest").size());
		// tom first on each board: each prize once (CrazerAdapter), a repeated claim gives nothing
		for (String board : new String[] { "lv_huodong", "ta_huodong", "jjc_huodong" })
			exec("update " + board + " set user_id = 1 where id = 1");
		assertTrue((Boolean) client.post("crazer_getPrizeByUserId", new JSONObject().put("type", 0)));
		assertFalse((Boolean) client.post("crazer_getPrizeByUserId", new JSONObject().put("type", 0)));
		assertTrue((Boolean) client.post("ts_getPrizeByUserId", 0));
		assertFalse((Boolean) client.post("ts_getPrizeByUserId", 0));
		assertTrue((Boolean) client.post("comp_getPrizeByUserId", new JSONObject().put("userId", 1)));
		assertFalse((Boolean) client.post("comp_getPrizeByUserId", new JSONObject().put("userId", 1)));
		assertEquals(30, login().getJSONObject("user").getInt("hcoin"));
	}
}
