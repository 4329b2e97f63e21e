/*
 * Runs MainActivity under Robolectric with libGDX natives disabled and checks its Android-side
 * jobs: reading the asset database, billing, the pause dialog and the back key. start builds the
 * activity through setup() and wraps it in a Device for key presses. It also takes the shared
 * GameManager, which outlives each test, so stop closes any client that login opened and resets
 * the Singleton exit flag. login connects the game's client and logs in a new player. bagRows then
 * reads the server's database copy directly to see what billing credited, and answerPaid decides
 * through reflection whether billing answers paid.
 */
package org.evdevel.hdlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import atg.taglib.json.util.JSONObject;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.gdx.core.ui.EditView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.jlzd.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import phone.Device;

/**
 * MainActivity as Android creates it, with no libGDX natives and no frame drawn: the Android-side
 * jobs (asset database, billing, pause dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GameManager game;
	private Device device;

	@Before
	public void start() {
		// Has to be set before the activity is built, or creating it would try to load the
		// natives.
		GdxNativesLoader.disableNativesLoading = true;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		device = new Device(activity);
		// A static instance shared by every test, which is why stop clears its controller.
		game = GameManager.getIntance_2();
	}

	@After
	public void stop() {
		// Only login sets the controller, so tests that never log in leave it null.
		if (game.controller != null)
			game.controller.close();
		game.controller = null;
		Singleton.getIntance().isExit = false;
	}

	/** The client as Game.create builds it, connected, with a new player logged in; returns the user id. */
	private int login() throws Exception {
		// setController builds the client as Game.create does; connect("") must succeed before any
		// post.
		game.controller = game.setController();
		assertTrue(game.controller.connect(""));
		// quickRegist's "data" is the account; selectRole must come before login for the player to
		// have a role.
		JSONObject account = ((JSONObject) game.post("quickRegist", new JSONObject())).getJSONObject("data");
		game.post("selectRole", new JSONObject().put("role", 0).put("nickname", "林远山").put("user", account));
		JSONObject reply = (JSONObject) game.post("login", account);
		assertEquals(0, reply.getInt("code"));
		return reply.getJSONObject("data").getJSONObject("user").getInt("id");
	}

	/** Rows of the bag table for the good, in the server's copy of hdlm.db. */
	private int bagRows(int user, String good) {
		String path = SqliteManager.getDataBasePath(activity.getApplication(), "org.evdevel.hdlm", "org.evdevel.hdlm", "hdlm.db");
		// Read-only, so the count cannot change the server's data.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select count(*) from bag where user_id=? and good_id=?", new String[] { "" + user, good });
		cursor.moveToFirst();
		int rows = cursor.getInt(0);
		cursor.close();
		db.close();
		return rows;
	}

	private static void answerPaid(boolean paid) throws Exception {
		// A private static flag: true makes pay succeed, and the paid test puts it back to false
		// in finally so later tests bill unpaid.
		Field field = GameInterface.class.getDeclaredField("answerPaidForTests");
		field.setAccessible(true);
		field.set(null, paid);
	}

	@Test
	public void buildsTheGameAndItsClientAndReadsTheAssetDatabase() throws Exception {
		login();
		// Opens the asset database; rows are then keyed by their "id" column read as a String, so
		// card 3 sits under "3".
		activity.initDatabase();
		Map<String, JSONObject> cards = activity.getMapForJson("select * from cards", "id", String.class);
		assertTrue(cards.containsKey("3"));
		assertEquals("3", cards.get("3").getString("id"));
	}

	@Test
	public void assetDatabaseQueriesCloseTheirCursors() throws Exception {
		activity.initDatabase();
		Dao dao = new Dao();
		// The private session is swapped for a connection to the same file whose cursor factory
		// records each cursor, so the test can see whether getJson closed the one it used.
		Field session = Dao.class.getDeclaredField("session");
		session.setAccessible(true);
		final List<Cursor> cursors = new ArrayList<Cursor>();
		SQLiteDatabase.CursorFactory counting = new SQLiteDatabase.CursorFactory() {
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
				Cursor cursor = new SQLiteCursor(driver, table, query);
				cursors.add(cursor);
				return cursor;
			}
		};
		session.set(dao, SQLiteDatabase.openDatabase(((SQLiteDatabase) session.get(dao)).getPath(), counting, SQLiteDatabase.OPEN_READONLY));
		assertTrue(dao.getJson("select * from cards").length() > 0);
		assertTrue(cursors.get(0).isClosed());
	}

	@Test
	public void aFailedCopyOfTheServerDatabaseLeavesNoFile() {
		// The asset no-such.db does not exist, so the copy fails, the path is null and no copy.db
		// is left on external storage.
		assertNull(SqliteManager.getDataBasePath(activity.getApplication(), "org.evdevel.hdlm", "copy.db", "no-such.db"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "org.evdevel.hdlm/copy.db").exists());
	}

	@Test
	public void unpaidBillingShowsTheFailureAndCreditsNothing() throws Exception {
		int user = login();
		try {
			// Unpaid, pay reaches the failure toast, which throws here for lack of graphics; the
			// stack-trace check keeps any other NullPointerException from passing.
			activity.pay("001");
			fail("no failure toast");
		} catch (NullPointerException toastWithoutGraphics) {
			// The failure toast is a scene2d actor; a test starts no graphics to show it.
			assertTrue(Arrays.toString(toastWithoutGraphics.getStackTrace()).contains("GameManager.showToast"));
		}
		// No bag row for good 278, the item the paid test below sees credited by the same
		// pay("001").
		assertEquals(0, bagRows(user, "278"));
	}

	@Test
	public void paidBillingPutsTheItemInTheBag() throws Exception {
		int user = login();
		answerPaid(true);
		try {
			activity.pay("001");
		} finally {
			answerPaid(false);
		}
		assertEquals(1, bagRows(user, "278"));
	}

	@Test
	public void pauseDialogMutesAndDismissRestoresTheVolume() {
		// Distinct non-zero values, so muting to 0 and restoring 0.8 and 0.6 can be told apart.
		game.setVolume(0.8f);
		game.setEffect(0.6f);
		controller.pause();
		// Runs the tasks posted by pause, after which the PauseDialog is showing.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PauseDialog && dialog.isShowing());
		assertEquals(0f, game.getVolume(), 0f);
		assertEquals(0f, game.getEffect(), 0f);

		// Dismissing with this button must restore both volumes exactly.
		dialog.findViewById(R.id.next_imgbtn).performClick();
		assertEquals(0.8f, game.getVolume(), 0f);
		assertEquals(0.6f, game.getEffect(), 0f);
	}

	@Test
	public void backKeyExitsThroughTheBillingExitAndFinishes() {
		// Game.setInputProcessor marks a shown screen clickable; a screen needs a Stage (natives), so the flag is set here
		game.isclick = true;
		device.key(KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idle();
		// Exiting kills the process, as recorded by ShadowProcess, and finishes the activity.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(activity.isFinishing());
	}

	/** A touch that the text field recorded and replayed when a field was shown leaves back exiting at once. */
	@Test
	public void backKeyExitsAfterTheTextFieldReplayedATouch() {
		game.isclick = true;
		View window = activity.getWindow().getDecorView();
		// A down and up at (10, 10) on the decor view: the touch the text field records and
		// replays once a field is shown.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent touch = MotionEvent.obtain(0, 0, action, 10, 10, 0);
			window.dispatchTouchEvent(touch);
			touch.recycle();
		}
		Skin skin = new Skin();
		skin.add("default", new TextFieldStyle());
		game.keyBoardInterface.show(new EditView("", skin, game.keyBoardInterface));
		// the name is typed while the field holds the focus
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Even after the field took a touch, back must still finish the activity straight away.
		device.key(KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
