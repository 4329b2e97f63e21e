/*
 * Hands out JDBC connections to one user at a time. It opens new connections lazily, up to size,
 * and otherwise blocks until one is returned. Every method synchronises on the pool's own monitor.
 */
package com.evdevel.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * 数据库连接池. 一个连接同一时间只给一个使用者 (last_insert_rowid 按连接计),
 * 没有空闲连接时等待归还.
 */
public class ConnectionPool {
	private String driver;
	private String url;
	private String user;
	private String password;
	private int size = 1;
	private int created = 0;
	private LinkedList<Connection> free = new LinkedList<Connection>();

	public ConnectionPool(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public synchronized void createPool() throws Exception {
		Class.forName(driver);
		// Opens one connection and parks it in free, so a bad url or bad credentials fail at
		// startup instead of on first use.
		returnConnection(getConnection());
	}

	public synchronized Connection getConnection() throws SQLException {
		while (free.isEmpty()) {
			// With size 1, the first caller opens the only connection and every later caller waits
			// for its return.
			if (created < size) {
				Connection conn = DriverManager.getConnection(url, user, password);
				created++;
				return conn;
			}
			try {
				wait();
			} catch (InterruptedException e) {
				throw new SQLException(e);
			}
		}
		return free.removeFirst();
	}

	public synchronized void returnConnection(Connection conn) {
		if (conn != null) {
			free.add(conn);
			notifyAll();
		}
	}
}
