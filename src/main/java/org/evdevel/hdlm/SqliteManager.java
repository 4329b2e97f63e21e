package org.evdevel.hdlm;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteManager {

	public static String getDataBasePath(Context context, String packagename,String dbname,String assetsdbname) {

		String parentpath = Environment.getExternalStorageDirectory().getPath() + "/" + packagename + "/";
		new File(parentpath).mkdir();
		String path = parentpath + dbname;
		File f = new File(path);
		System.out.println(path);
		if (!f.exists()) {
			// copy the bundled database out of the assets on first use
			try {
				OutputStream os = new FileOutputStream(f);
				InputStream is = context.getAssets().open(assetsdbname);
				byte[] strb = new byte[1024];
				int len = 0;
				while ((len = is.read(strb)) != -1) {
					os.write(strb, 0, len);
 				}
				os.close();
				is.close();
				System.out.println("init success!");
			} catch (Exception e) {
				e.printStackTrace();
				// no partial copy is left to be taken for the database: the next call copies again
				f.delete();
				return null;
			}
		}

		return path;
	}
}
