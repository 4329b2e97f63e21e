package com.evdevel.mina.client;

import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.hdlm.services.BaseService;
import com.evdevel.refect.utils.ClassFind;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * A Client connected to the in-process server on a fresh copy of hdlm.db, joined as ClientNetService
 * joins them (desktop driver, services found by ClassFind).
 */
public class FreshServerClient extends Client {
	public final File db;

	public FreshServerClient() throws Exception {
		this(copyDatabase());
	}

	private FreshServerClient(File db) throws Exception {
		super("org.sqlite.JDBC", "jdbc:sqlite:" + db.getPath(), ClassFind.getClasses("com.evdevel.hdlm.services"));
		this.db = db;
		assertTrue(connect(""));
	}

	private static File copyDatabase() throws IOException {
		File db = File.createTempFile("hdlm", ".db");
		Files.copy(Paths.get(System.getProperty("assets.dir"), "hdlm.db"), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return db;
	}

	/** Posts a JSON text as the command's param and returns the reply object. */
	public JSONObject postJson(String cmd, String param) throws Exception {
		return (JSONObject) post(cmd, new JSONObject(param));
	}

	@Override
	public boolean close() {
		// The players online are one map for the process (one server in the game): this server's go
		// offline with it, so that BaseService's threads leave its pool alone from now on.
		try {
			Field online = BaseService.class.getDeclaredField("idHRequestMapping");
			online.setAccessible(true);
			((Map<?, ?>) online.get(null)).clear();
			awaitServiceThreadsAsleep();
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		super.close();
		return db.delete();
	}

	/**
	 * BaseService takes a connection from its static pool and gives it back to the pool the field then
	 * holds: a pass of its threads still running when the next server replaces the pool would hand it a
	 * connection to this server's database. So this waits until each sleeps between its passes.
	 */
	private static void awaitServiceThreadsAsleep() throws InterruptedException {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith(BaseService.class.getName() + "$")) {
					while (thread.getKey().getState() != Thread.State.TIMED_WAITING)
						Thread.sleep(1);
					break;
				}
			}
		}
	}
}
