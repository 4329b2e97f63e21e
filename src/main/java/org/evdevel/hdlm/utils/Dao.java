/*
 * Runs one SQL query through SQLiteUtil and returns a JSON array with one object per row, mapping
 * each column name to its cell read as a string. The result set, statement and connection are
 * closed in that order in finally, and then files in the working directory whose names contain
 * "etilqs_" are deleted. A null or empty query returns null, a query with no rows returns an empty
 * array, and an SQLException mid-read returns the rows read before it.
 */
package org.evdevel.hdlm.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class Dao {

    /**
     * 从数据库查询数据
     * 
     * @param sql
     * @return JSONArray
     */
    public JSONArray getJson(String sql) {
        // 存放数据的数组
        JSONArray array = null;
        if (sql != null && !"".equals(sql)) {
            array = new JSONArray();
            //获取数据库连接
            Connection conn = SQLiteUtil.getConnection();
            // 获取句柄
            Statement stat = SQLiteUtil.getStatement(conn);
            // 执行SQL语句
            ResultSet rs = SQLiteUtil.getResultSet(stat, sql);
            
            try {
                // 获取到数据集的所有键
                ResultSetMetaData data = rs.getMetaData();
                while (rs.next()) {
                    // 获取到数据集键的个数
                    int count = data.getColumnCount();
                    JSONObject obj = new JSONObject();
                    for (int i = 0; i < count; i++) {
                        // 获取第i个键的名字
                        String name = data.getColumnName(i
                               + 1);
                        try {
                            // 把名字与值相对应
                            obj.put(name, rs
                                   .getString(i + 1));
                        } catch (JSONException e) {
                            // A failed put drops only that column, and the row is still added to
                            // the array.
                            e.printStackTrace();
                        }
                    }
                    // 存入数组
                    array.put(obj);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
            	SQLiteUtil.close(rs);
				SQLiteUtil.close(stat);
				SQLiteUtil.close(conn);

				// 删除名字含有etilqs_的文件
				File file = new File(System.getProperty("user.dir"));
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					if (f.getName().contains("etilqs_")) {
						f.delete();
					}
				}
            }
        }
        return array;
    }

}
