/*
 * JDBC helpers for the local hdlm.db SQLite file that never throw: a failure is printed and null
 * returned, so each caller must check results before using them. Each getConnection call loads the
 * driver and opens a new connection. The result set and statement closers pass to JDBCUtil, and
 * the connection closer is its own.
 */
package org.evdevel.hdlm.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import com.evdevel.hdlm.utils.JDBCUtil;

/**
 * 客户端读取本地 hdlm.db 的 JDBC 工具(与 GameManager 默认的驱动和地址相同)。 出错时打印并返回 null,关闭时不抛异常。
 */
public class SQLiteUtil {

	private static final String DRIVER = "org.sqlite.JDBC";
	private static final String URL = "jdbc:sqlite:hdlm.db";

	public static Connection getConnection() {
		try {
			// Loading the driver class registers it with DriverManager before the URL is used.
			Class.forName(DRIVER);
			return DriverManager.getConnection(URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Statement getStatement(Connection conn) {
		try {
			// A null conn from a failed getConnection ends up here as a caught exception and gives
			// null again.
			return conn.createStatement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ResultSet getResultSet(Statement stat, String sql) {
		try {
			// A null stat behaves the same way, so a failure anywhere in the chain yields null
			// rather than an exception.
			return stat.executeQuery(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void close(ResultSet rs) {
		JDBCUtil.close(rs);
	}

	public static void close(Statement stat) {
		JDBCUtil.close(stat);
	}

	public static void close(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
