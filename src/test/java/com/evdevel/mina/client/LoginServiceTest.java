/*
 * Drives a FreshServerClient through the server's account, tutorial and push commands, each test
 * on its own fresh copy of the database. The client is built before each test and closed after it,
 * so registrations never carry over between tests. Replies are checked as code 0 with a "data"
 * object on success, and code 1 with a non-empty "info" on a refused name or password. The last
 * test builds its own Client on an in-memory database to check that reconnecting leaves only one
 * server loop.
 */
package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.mina.handler.HRequset;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Client -> Server -> services on a fresh copy of hdlm.db, joined as ClientNetService joins them.
 */
public class LoginServiceTest {
	private FreshServerClient client;

	@Before
	public void connect() throws Exception {
		// Each construction copies hdlm.db and connects, so a name like "tom" can be registered
		// again in every test.
		client = new FreshServerClient();
	}

	@After
	public void close() {
		// Beyond closing, this clears the online-player map and waits for the service threads, so
		// the next test's server gets a connection pool they no longer touch.
		client.close();
	}

	private JSONObject login(JSONObject account) throws Exception {
		return (JSONObject) client.post("login", account);
	}

	private JSONObject regist(String name) throws Exception {
		// The returned "data" object is the account that login later posts back unchanged.
		JSONObject reply = client.postJson("regist", "{loginname:'" + name + "',password:'pw'}");
		assertEquals(0, reply.getInt("code"));
		return reply.getJSONObject("data");
	}

	@Test
	public void quickRegistSelectRoleLogin() throws Exception {
		JSONObject reply = client.postJson("quickRegist", "{}");
		assertEquals(0, reply.getInt("code"));
		JSONObject account = reply.getJSONObject("data");
		// Role 0 is what later yields profession 3 and the single card with card_id 3 in the login
		// reply.
		JSONObject role = new JSONObject().put("role", 0).put("nickname", "林远山").put("user", account);
		assertEquals(0, ((JSONObject) client.post("selectRole", role)).getInt("code"));

		reply = login(account);
		assertEquals(0, reply.getInt("code"));
		JSONObject data = reply.getJSONObject("data");
		JSONObject user = data.getJSONObject("user");
		assertEquals("林远山", user.getString("nickname"));
		assertEquals(3, user.getInt("profession"));
		assertEquals(-1, user.getInt("isteach"));
		assertFalse(user.has("password"));
		// the client derives leadership from the level (UserData.setLev); a sent 0 would block every line-up
		assertEquals(20, com.evdevel.gdx.utils.Tools.getObjectByMap(user, org.evdevel.hdlm.datas.UserData.class).getLingdaoli());
		JSONArray cards = data.getJSONArray("cards");
		assertEquals(1, cards.size());
		assertEquals(3, cards.getJSONObject(0).getInt("card_id"));
		// Has no assert: the read only has to succeed, which proves the key is present.
		data.getInt("card_collect");
		assertEquals(0, data.getInt("lingqu"));
		// the session now carries the user: getFromCards lists the role card
		assertEquals(1, ((JSONArray) client.post("getFromCards", new JSONObject())).size());
	}

	@Test
	public void takenNameAndWrongPasswordAnswerCode1WithInfo() throws Exception {
		regist("tom");
		// Same name with a different password: refused with code 1, and a login with that password
		// is refused the same way.
		JSONObject taken = client.postJson("regist", "{loginname:'tom',password:'other'}");
		assertEquals(1, taken.getInt("code"));
		assertFalse(taken.getJSONObject("data").getString("info").isEmpty());
		JSONObject wrong = client.postJson("login", "{loginname:'tom',password:'other'}");
		assertEquals(1, wrong.getInt("code"));
		assertFalse(wrong.getJSONObject("data").getString("info").isEmpty());
	}

	@Test
	public void tutorialEnterStepsOrSkip() throws Exception {
		JSONObject account = regist("tom");
		int id = login(account).getJSONObject("data").getJSONObject("user").getInt("id");
		// flag 0 enters the tutorial, and the next login shows isteach 1.
		assertEquals(0, client.postJson("enterToTeach", "{flag:0}").getInt("code"));
		assertEquals(1, login(account).getJSONObject("data").getJSONObject("user").getInt("isteach"));
		JSONObject step1 = client.postJson("updateTeach", "{step:1}");
		assertEquals(0, step1.getInt("code"));
		assertEquals(id, step1.getJSONObject("new").getInt("user_id"));
		// After step 1 and then step 4, the next login shows isteach 5 and huizhang_0 set to 20.
		assertEquals(0, client.postJson("updateTeach", "{step:4}").getInt("code"));
		JSONObject user = login(account).getJSONObject("data").getJSONObject("user");
		assertEquals(5, user.getInt("isteach"));
		assertEquals(20, user.getInt("huizhang_0"));
		// The reply goes unchecked; only the isteach of 0 seen at the next login matters.
		client.postJson("updateTeach", "{step:17}");
		assertEquals(0, login(account).getJSONObject("data").getJSONObject("user").getInt("isteach"));

		JSONObject other = regist("ann");
		id = login(other).getJSONObject("data").getJSONObject("user").getInt("id");
		// flag 1 skips the tutorial: isteach goes straight to 0 with the same huizhang_0 and
		// single card as finishing it, and the reply's "new" row carries the user id.
		JSONObject skip = client.postJson("enterToTeach", "{flag:1}");
		assertEquals(0, skip.getInt("code"));
		assertEquals(id, skip.getJSONObject("new").getInt("user_id"));
		JSONObject data = login(other).getJSONObject("data");
		assertEquals(0, data.getJSONObject("user").getInt("isteach"));
		assertEquals(20, data.getJSONObject("user").getInt("huizhang_0"));
		assertEquals(1, data.getJSONArray("cards").size());
	}

	public static class ChatHandler {
		/**
		 * A blocking queue, so the test can wait up to five seconds for the pushed content.
		 */
		LinkedBlockingQueue<String> got = new LinkedBlockingQueue<String>();

		@Request("chat")
		public void chat(@Param("content") String content) {
			got.add(content);
		}
	}

	@Test
	public void pushReachesHandlerWithoutIdUntilOffline() throws Exception {
		login(regist("tom"));
		ChatHandler handler = new ChatHandler();
		client.regist(handler);
		// send does not wait for a reply; the chat comes back as a push because this client is
		// logged in as tom.
		client.send("chat", new JSONObject("{user_name:'tom',content:'hi'}"));
		assertEquals("hi", handler.got.poll(5, TimeUnit.SECONDS));

		// After offline, the second chat must no longer reach the handler.
		client.send("offline", new JSONObject());
		client.send("chat", new JSONObject("{user_name:'tom',content:'again'}"));
		// the server answers in order, so a push would arrive before this reply
		client.post("getFromCards", new JSONObject());
		assertTrue(handler.got.isEmpty());
	}

	@Test
	public void unknownCommandTimesOutAndMissingParamKeyIsZero() throws Exception {
		// One second, so the unknown command fails quickly with TimeroutException instead of a
		// reply.
		client.timeout = 1000;
		try {
			client.post("noSuchCommand", new JSONObject());
			fail();
		} catch (TimeroutException e) {
		}
		// @Param("userId") int with no userId: 0, and the handler still answers
		assertEquals(Boolean.TRUE, client.post("user_getFirstRechargePrizeById", new JSONObject()));
	}

	@Service
	public static class HoldService {
		/**
		 * Static and counted down only in the finally below, so hold keeps the server loop busy
		 * until the test ends.
		 */
		static final CountDownLatch open = new CountDownLatch(1);

		@Request("hold")
		public void hold() throws InterruptedException {
			open.await();
		}

		@Request("ping")
		public void ping(@HReq HRequset req) {
			req.response("ping", 1);
		}
	}

	@Test
	public void reconnectLeavesOneServerLoop() throws Exception {
		Client again = new Client("org.sqlite.JDBC", "jdbc:sqlite::memory:", Collections.<Class<?>>singleton(HoldService.class));
		again.connect("");
		// Connect, close, connect: if the first loop had survived, it could answer ping while the
		// second is blocked in hold.
		again.close();
		again.connect("");
		again.timeout = 1000;
		again.send("hold", new JSONObject());
		try {
			// A timeout proves that ping waits behind hold on the single loop.
			again.post("ping", new JSONObject());
			fail("a second server loop answered while the first is busy");
		} catch (TimeroutException e) {
		} finally {
			// Releasing hold first lets close finish; the latch stays open afterwards.
			HoldService.open.countDown();
			again.close();
		}
	}
}
