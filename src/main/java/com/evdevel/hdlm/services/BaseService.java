/*
 * Base for services: holds state shared by all of them in static fields, and gives SQL helpers
 * that borrow a connection from the static pool and return it in finally. get, set,
 * getUniqueResult and getCount run raw SQL text; execute, query and prepare bind arguments to
 * placeholders. Loading the class starts two endless background threads over the users in
 * idHRequestMapping: one resets daily counters on a new day, the other adds tili every 6 minutes.
 * pool must be injected by Server before any helper runs.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Init;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SessionClose;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.hdlm.entitys.ChatContainer;
import com.evdevel.hdlm.entitys.ChatRoom;
import com.evdevel.hdlm.entitys.City;
import com.evdevel.hdlm.utils.JDBCUtil;
import com.evdevel.mina.handler.HRequset;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

@Service
public class BaseService {
	@Init
	static ConnectionPool pool;
	/**
	 * User id to that user's request; a ConcurrentHashMap, so the background threads can iterate
	 * it while entries are added or removed.
	 */
	static Map<Integer, HRequset> idHRequestMapping = new ConcurrentHashMap<Integer, HRequset>();
	static ChatContainer<ChatRoom> chatinfos = new ChatContainer<ChatRoom>();
	static Map<Integer,String> beiTiaozhanMap = new HashMap<Integer, String>();
	static List<City> citys = new ArrayList<City>();
	
	
	static{
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
				try {
					 Iterator<Entry<Integer, HRequset>> iterator = idHRequestMapping.entrySet().iterator();
					 while(iterator.hasNext()){
						 Entry<Integer, HRequset> data = iterator.next();
						 int user_id = data.getKey();
						 try {
								long last = getUniqueResult("select last_update from user where id = "+user_id).getLong("last_update");
								// A zero stamp skips the reset; last_update is written for the
								// user on every pass either way.
								if(last!=0){
									 Calendar now = Calendar.getInstance();
									 int nowYear = now.get(Calendar.YEAR);
									 int nowMonth = now.get(Calendar.MONTH);
									 int nowDay = now.get(Calendar.DAY_OF_YEAR);
									 Calendar lastCalendar = Calendar.getInstance();
									 lastCalendar.setTimeInMillis(last);
									 int lastYear = lastCalendar.get(Calendar.YEAR);
									 int lastMonth = lastCalendar.get(Calendar.MONTH);
									 int lastDay = lastCalendar.get(Calendar.DAY_OF_YEAR);
									 // Year, month and day of year are compared separately; e.g. a
									 // stamp on day 365 and now day 1 of the next year still
									 // resets because the year is greater.
									 if(nowYear>lastYear || nowMonth>lastMonth || nowDay>lastDay){
										 set("update daily_process set m1=0,m2=0,m3=0,m4=0,m5=0,m6=0,m7=0,m8=0,login=0,m10=0,"
							 					+ "resets=4,challenges=3 where user_id="+user_id);
										 set("update user set jjc_count=0,saodangCount=0 where id="+user_id);
									 }
								}
								
								set("update user set last_update="+System.currentTimeMillis()+" where id="+user_id);
							} catch (JSONException e) {
								e.printStackTrace();
							}
					 }
					 // look for a new day every second, so that one who logs in on a new day finds its counters reset
					 Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
		   }
		  }
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
			 	while(true){
			 		Iterator<Entry<Integer, HRequset>> iterator = idHRequestMapping.entrySet().iterator();
			 		while(iterator.hasNext()){
			 			 Entry<Integer, HRequset> data = iterator.next();
			 			 int user_id = data.getKey();
			 			 try {
							long last = getUniqueResult("select last_gettili from user where id = "+user_id).getLong("last_gettili");
							int tili = getUniqueResult("select tili from user where id = "+user_id).getInt("tili");
							long gettili = System.currentTimeMillis();
							// With no previous stamp nothing is added; the pass only records the
							// time.
							if(last>0){
								long sslast = gettili-last;
								// One point per full 6 minutes: 20 minutes since last_gettili is
								// 1,200,000 ms, giving 3 points and a 2-minute remainder.
								tili+=sslast/1000/60/6;
								gettili-=sslast%(1000*60*6);// the part of a 6-minute period not yet gained counts towards the next pass
								System.out.println("addTili = "+(int)(sslast/1000/60/6));
							}
							// Capped at 300 after adding, so points beyond the cap are lost while
							// the stamp still advances.
							if(tili >300){
								tili = 300;
							}
							 set("update user set tili = "+tili+" ,last_gettili = "+gettili+" where id = "+user_id);
							 // Pushes the new value to the user under the tili name.
							 data.getValue().response("tili", tili);
						} catch (JSONException e) {
							e.printStackTrace();
						}
			 		}
					// Sleeps until second zero of the minute 6 minutes ahead; e.g. at 10:03:40 it
					// waits about 5 min 20 s. Milliseconds are not cleared.
					Calendar c1 = Calendar.getInstance();
					c1.set(Calendar.HOUR_OF_DAY, c1.get(Calendar.HOUR_OF_DAY));
					c1.set(Calendar.MINUTE, c1.get(Calendar.MINUTE)+6);
					c1.set(Calendar.SECOND, 0);
					long ss1=c1.getTime().getTime()-System.currentTimeMillis();
					Thread.sleep(ss1);
			 	}
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * type 0, 1 or 2 picks the table. With ids 7 and 9 the SQL is UPDATE lv_huodong SET user_id =
	 * CASE id WHEN 1 THEN 7 WHEN 2 THEN 9 END ,lingqu = 0 for rows 1 to 3; row 3 has no WHEN, so
	 * standard SQL sets it to NULL. An empty array returns true with no query.
	 */
	public static boolean updateHuodong(JSONArray huodongInfo,int type) throws JSONException{
			if(huodongInfo.size()>0){
				String user_id="";
				String huodong="";
				switch (type) {
				case 0:
					huodong = "jjc_huodong";
					break;
				case 1:
					huodong = "lv_huodong";
					break;
				case 2:
					huodong = "ta_huodong";
					break;

				default:
					break;
				}
				for (int i = 0; i < huodongInfo.size(); i++) {
					JSONObject huodongOBJ = huodongInfo.getJSONObject(i);
					user_id+=" WHEN "+(i+1)+" THEN "+huodongOBJ.getInt("id");
				}
				user_id+=" END ";
				return set("UPDATE "+huodong+" SET user_id = CASE id "+user_id+",lingqu = 0 where id in(1,2,3)");
			}
			return true;
	}
	@SessionClose
	public void sessionClose(HRequset requset){
		
	}

	/**
	 * Returns false only on SQLException; the statement is closed and the connection returned in
	 * finally either way.
	 */
	public static boolean set(String sql) {
		Connection conn = null;
		Statement stat = null;
		 try {
			 System.err.println(sql);
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}finally{
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		 return true;
	}
	/**
	 * Every value comes back as a string, SQL NULL as empty; on an error the rows read so far are
	 * returned.
	 */
	public static JSONArray get(String sql) {
		System.out.println(sql);
		JSONArray arrays = new JSONArray();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			ResultSetMetaData data = rs.getMetaData();
			while(rs.next()){
				JSONObject obj = new JSONObject();
				int count = data.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = data.getColumnLabel(i+1);
					String object = rs.getString(i+1);
					if(object == null)
						object="";
					obj.put(name, object);
				}
				arrays.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return arrays;
	}
	/**
	 * Reads the new key with SQLite's last_insert_rowid() on the same connection; -1 when no row
	 * comes back or the insert fails.
	 */
	public int insert(String sql) {
		 System.err.println(sql);
		Connection conn = null;
		Statement stat = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
			ResultSet rs = JDBCUtil.getResultSet(stat, "select last_insert_rowid()");
			if(rs.next())
				return rs.getInt(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return -1;
	}
	/**
	 * Groups rows by the keyname column: rows {t:a,x:1}, {t:a,x:2}, {t:b,x:3} keyed on t give
	 * {a:[{x:1},{x:2}], b:[{x:3}]} when keepkeyname is false.
	 */
	public JSONObject getWithKeyValue(String sql, String keyname, boolean keepkeyname) {
		JSONObject arrays = new JSONObject();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			ResultSetMetaData data = rs.getMetaData();
			while(rs.next()){
				JSONObject obj = new JSONObject();
				int count = data.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = data.getColumnLabel(i+1);
					String object = rs.getString(i+1);
					if(object == null)
						object="";
					obj.put(name, object);
				}
				JSONArray array;
				if(arrays.has(obj.getString(keyname))){
					array = arrays.getJSONArray(obj.getString(keyname));
				}else{
					array = new JSONArray();
					arrays.put(obj.getString(keyname), array);
				}
				if(!keepkeyname)
					obj.remove(keyname);
				array.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return arrays;
	}
	/**
	 * Only the first row is read, keyed by column name rather than label; no row or an error
	 * yields an empty object.
	 */
	public static JSONObject getUniqueResult(String sql){
		Connection conn = null; 
		Statement stat = null;
		ResultSet rs = null;
		JSONObject obj = new JSONObject();
		try{
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			System.out.println(sql);
			rs = JDBCUtil.getResultSet(stat, sql);
			ResultSetMetaData data = rs.getMetaData();
			if(rs.next()){
				int count = data.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i+1);
					String object = rs.getString(i+1);
					if(object == null)
						object="";
					obj.put(name, object);
				}
				return obj;
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return obj;
	}
	
	/**
	 * The query must name its count column rowCount; 0 is returned when no row comes back or on
	 * SQLException.
	 */
	public static Integer getCount(String sql) {
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		Integer count = 0;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			if(rs.next())
				count =rs.getInt("rowCount") ;
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return count;
	}

	public JSONObject getCurrentJsonObject(HRequset requset){
		return (JSONObject)requset.getAttribute("curuser");
	}

	/**
	 * 0 when the curuser object has no id readable as an int.
	 */
	public int getUser_id(HRequset requset){
		int currentUserId = 0;
		try {
			currentUserId = getCurrentJsonObject(requset).getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return currentUserId;
	}

	/** 带参数的更新, 返回影响的行数, 出错返回 -1 */
	protected static int execute(String sql, Object... args) {
		Connection conn = null;
		try {
			conn = pool.getConnection();
			return execute(conn, sql, args);
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		} finally {
			pool.returnConnection(conn);
		}
	}

	/**
	 * Uses the caller's connection and leaves it open, closing only the statement, so several
	 * statements can share one connection.
	 */
	protected static int execute(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement stat = prepare(conn, sql, args);
		try {
			return stat.executeUpdate();
		} finally {
			JDBCUtil.close(stat);
		}
	}

	/** 带参数的查询, 值都转成字符串 (同 get), 出错返回空数组 */
	protected static JSONArray query(String sql, Object... args) {
		Connection conn = null;
		try {
			conn = pool.getConnection();
			return query(conn, sql, args);
		} catch (SQLException e) {
			e.printStackTrace();
			return new JSONArray();
		} finally {
			pool.returnConnection(conn);
		}
	}

	/**
	 * A JSONException is rethrown as SQLException, so the pooled overload returns an empty array
	 * for it too.
	 */
	protected static JSONArray query(Connection conn, String sql, Object... args) throws SQLException {
		JSONArray array = new JSONArray();
		PreparedStatement stat = prepare(conn, sql, args);
		ResultSet rs = null;
		try {
			rs = stat.executeQuery();
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				for (int i = 1; i <= data.getColumnCount(); i++) {
					String value = rs.getString(i);
					obj.put(data.getColumnLabel(i), value == null ? "" : value);
				}
				array.add(obj);
			}
		} catch (JSONException e) {
			throw new SQLException(e);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
		}
		return array;
	}

	protected static PreparedStatement prepare(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement stat = conn.prepareStatement(sql);
		// Arguments bind in order to the ? placeholders, the first to index 1.
		for (int i = 0; i < args.length; i++) {
			stat.setObject(i + 1, args[i]);
		}
		return stat;
	}
}
