/*
 * Gives read-only SQLite handles for database files shipped in the app's assets. initManager
 * creates the single instance once, and getManager returns it, or null before that. getDatabase
 * copies a file from assets to the app's database path the first time, opens it read-only and
 * caches the handle by file name.
 */
package org.evdevel.hdlm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开 assets 里的数据库:第一次使用时复制到应用的数据库目录,再以只读方式打开。
 */
public class AssetsDatabaseManager {

	private static AssetsDatabaseManager manager;

	private Context context;
	// 已打开的数据库
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		if (manager == null) {
			manager = new AssetsDatabaseManager(context);
		}
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	/**
	 * @param dbfile
	 *            assets 里的文件名
	 * @return 打不开时返回 null
	 */
	public SQLiteDatabase getDatabase(String dbfile) {
		// A cached handle is returned directly, so each asset is opened at most once per manager.
		SQLiteDatabase db = databases.get(dbfile);
		if (db != null) {
			return db;
		}
		File file = context.getDatabasePath(dbfile);
		// An existing file is opened as it is, without comparing it to the asset.
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				InputStream is = context.getAssets().open(dbfile);
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A partial copy is deleted, so the next call copies again instead of opening a
				// broken file.
				file.delete();
				return null;
			}
		}
		// The open is outside the try, so a failure here goes to the caller instead of returning
		// null.
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		databases.put(dbfile, db);
		return db;
	}
}
