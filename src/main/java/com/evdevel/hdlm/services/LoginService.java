/*
 * Handles account commands that arrive by name through @Request: login, quick and normal
 * registration, role selection, tutorial progress and going offline. Each handler reads its
 * arguments from the request JSON or @Param values and works on the user tables through the
 * inherited query and execute helpers. It answers with requset.response under its own command
 * name, with code 0 for success or 1 for failure. Login also stores the user on the connection and
 * keeps a push request under the user id in idHRequestMapping, which offline removes again.
 */
package com.evdevel.hdlm.services;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.hdlm.utils.JDBCUtil;
import com.evdevel.mina.handler.HRequset;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

/**
 * 注册, 选角色, 登录, 新手教学, 下线
 */
@Service
public class LoginService extends BaseService {
	/** 发给客户端的用户列, 只含 UserData 的字段; 领导力由等级算出 (UserData.setLev), 不发 */
	static String userSql = "id,loginname,profession,nickname,lev,exp,mcoin,hcoin,tili,isteach,"
			+ "huizhang_0,huizhang_1,huizhang_2,huizhang_3,win,lose,progress,pata,"
			+ "saodangTime,saodangCount,zhanli,xiaofei,jjc,jjc_count,pata_record";
	/** 各角色的初始卡牌, 顺序同 SelectRoleDialog */
	static int[] roleCards = { 3, 1, 10, 8, 6 };
	/**
	 * One shared generator for quick-registration names and passwords and for the tutorial gift
	 * card ids.
	 */
	private Random random = new Random();

	@Request("login")
	public void login(@HReq HRequset requset, @SrcParam JSONObject object) {
		// The reply shape is {code, data}. On a wrong name or password, data holds only an info
		// message and code is 1.
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			// The column list leaves out password, so the user object sent back and stored on the
			// connection carries no password.
			JSONArray users = query("select " + userSql + " from user where loginname=? and password=?",
					object.getString("loginname"), object.getString("password"));
			if (users.size() == 0) {
				data.put("info", "用户名或密码错误!");
				result.put("code", 1);
			} else {
				JSONObject user = users.getJSONObject(0);
				int user_id = user.getInt("id");
				// The attribute is stored on the session, so it outlasts this request and can be
				// read by later requests on the same connection.
				requset.setAttribute("curuser", user);
				// 推送用的请求不带 id, 客户端才会按命令名分发
				idHRequestMapping.put(user_id, new HRequset(requset.getSession()));
				data.put("user", user);
				data.put("cards", query("select * from user_cards where user_id=?", user_id));
				// Reads the single global card_collect row with id 1 and sends 0 when that row is
				// missing.
				JSONArray collect = query("select card_id from card_collect where id=1");
				data.put("card_collect", collect.size() > 0 ? collect.getJSONObject(0).getInt("card_id") : 0);
				// lingqu falls back to 0 when the user has no shouji_huodong row.
				JSONArray shouji = query("select lingqu from shouji_huodong where user_id=?", user_id);
				data.put("lingqu", shouji.size() > 0 ? shouji.getJSONObject(0).getInt("lingqu") : 0);
				result.put("code", 0);
			}
			result.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requset.response("login", result);
	}

	@Request("quickRegist")
	public void quickRegist(@HReq HRequset requset, @SrcParam JSONObject object) {
		String loginname;
		do {
			// Draws names from hd10000000 to hd99999999 until one is not in the user table. The
			// password is a six-digit number from 100000 to 999999, and both go back in the reply.
			loginname = "hd" + (10000000 + random.nextInt(90000000));
		} while (query("select id from user where loginname=?", loginname).size() > 0);
		String password = String.valueOf(100000 + random.nextInt(900000));
		// The private regist checks the name again and replies code 1 with an info message if it
		// is taken by then.
		requset.response("quickRegist", regist(loginname, password));
	}

	@Request("regist")
	public void regist(@HReq HRequset requset, @Param("loginname") String loginname,
			@Param("password") String password) {
		// Shares the private regist with quickRegist; only the reply's command name differs.
		requset.response("regist", regist(loginname, password));
	}

	/**
	 * 选角色: 设置昵称和职业 (角色卡牌的编号), 赠送角色卡牌并上阵. 只对还没有昵称的帐号有效.
	 */
	@Request("selectRole")
	public void selectRole(@HReq HRequset requset, @SrcParam JSONObject object) {
		int code = 1;
		Connection conn = null;
		try {
			// role indexes roleCards, so roles 0 to 4 map to card ids 3, 1, 10, 8 and 6, and
			// profession stores the card id, not the index. An index outside 0 to 4 throws, is
			// caught below and leaves code 1.
			int card_id = roleCards[object.getInt("role")];
			JSONObject user = object.getJSONObject("user");
			conn = pool.getConnection();
			// The update only matches an account with this login name and password whose nickname
			// is still empty, so a role can be chosen once. A second call matches no row and gets
			// code 1.
			if (execute(conn, "update user set nickname=?,profession=? where loginname=? and password=? and nickname=''",
					object.getString("nickname"), card_id, user.getString("loginname"), user.getString("password")) > 0) {
				// The role card goes in at card_position 1, with the user id looked up again by
				// login name.
				execute(conn, "insert into user_cards(user_id,card_id,card_position) select id,?,1 from user where loginname=?",
						card_id, user.getString("loginname"));
				code = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after any exception so the pooled connection is handed back; conn is still null
			// here if getConnection itself failed.
			pool.returnConnection(conn);
		}
		requset.response("selectRole", reply(code));
	}

	/**
	 * 进入 (flag 0) 或跳过 (flag 1) 新手教学. 跳过时教学结束, 并给教学中的徽章和卡牌.
	 */
	@Request("enterToTeach")
	public void enterToTeach(@HReq HRequset requset, @Param("flag") int flag) {
		int user_id = getUser_id(requset);
		JSONObject result;
		// flag 0 sets isteach to 1 and replies code 0 only if the user row was updated. Any other
		// flag sets isteach to 0, sets huizhang_0 to 20 and replies with teachCard's gift card.
		if (flag == 0) {
			result = reply(execute("update user set isteach=1 where id=?", user_id) > 0 ? 0 : 1);
		} else {
			execute("update user set isteach=0,huizhang_0=20 where id=?", user_id);
			result = teachCard(user_id);
		}
		requset.response("enterToTeach", result);
	}

	/**
	 * 完成教学的第 step 步: 记下一步 (第 17 步后为 0, 教学结束); 第 1 步送卡牌, 第 4 步送徽章.
	 */
	@Request("updateTeach")
	public void updateTeach(@HReq HRequset requset, @Param("step") int step) {
		int user_id = getUser_id(requset);
		// isteach keeps the next step, so finishing step 3 stores 4, and step 17 stores 0. For
		// step 1, the code worked out here is replaced by teachCard's result, so that reply
		// reflects the card insert.
		JSONObject result = reply(execute("update user set isteach=? where id=?", step == 17 ? 0 : step + 1, user_id) > 0 ? 0 : 1);
		if (step == 1) {
			result = teachCard(user_id);
		} else if (step == 4) {
			// Step 4 sets huizhang_0 to 20 rather than adding to it, the same value that skipping
			// the tutorial gives. Its result does not change the reply.
			execute("update user set huizhang_0=20 where id=?", user_id);
		}
		requset.response("updateTeach", result);
	}

	@Request("offline")
	public void offline(@HReq HRequset requset, @SrcParam JSONObject object) {
		// Drops the push mapping only when getCurrentJsonObject finds a current user, and sends no
		// reply either way.
		if (getCurrentJsonObject(requset) != null) {
			idHRequestMapping.remove(getUser_id(requset));
		}
	}

	/**
	 * Replies code 1 with an info message when the name exists or createUser returns -1. Otherwise
	 * it replies code 0 and echoes the login name and password so the client can log in with them.
	 */
	private JSONObject regist(String loginname, String password) {
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			if (query("select id from user where loginname=?", loginname).size() > 0) {
				data.put("info", "该用户名已被注册!");
				result.put("code", 1);
			} else if (createUser(loginname, password) < 0) {
				data.put("info", "注册失败!");
				result.put("code", 1);
			} else {
				data.put("loginname", loginname);
				data.put("password", password);
				result.put("code", 0);
			}
			result.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 新帐号和它的每日任务, 活动, 收集活动记录; 返回用户 id, 失败返回 -1 */
	private int createUser(String loginname, String password) {
		Connection conn = null;
		try {
			conn = pool.getConnection();
			// 竞技场排名接在最后
			execute(conn, "insert into user(loginname,password,jjc) select ?,?,ifnull(max(jjc),0)+1 from user",
					loginname, password);
			// lastId must use the same connection as the insert because SQLite's last_insert_rowid
			// is per connection. The returned id then keys the three companion rows.
			int user_id = lastId(conn);
			execute(conn, "insert into daily_process(user_id) values(?)", user_id);
			execute(conn, "insert into huodong(user_id) values(?)", user_id);
			execute(conn, "insert into shouji_huodong(user_id) values(?)", user_id);
			return user_id;
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		} finally {
			pool.returnConnection(conn);
		}
	}

	/** 教学赠送的卡牌 (1 到 10 号中随机一张), 回复 {code, new:卡牌} */
	private JSONObject teachCard(int user_id) {
		// Inserts a random card id from 1 to 10 for the user and reads the new row back through
		// lastId on the same connection. It replies code 0 with that row under new; if the insert
		// or the read fails, code stays 1 and new is absent.
		int code = 1;
		JSONArray card = new JSONArray();
		Connection conn = null;
		try {
			conn = pool.getConnection();
			execute(conn, "insert into user_cards(user_id,card_id) values(?,?)", user_id, 1 + random.nextInt(10));
			card = query(conn, "select * from user_cards where id=?", lastId(conn));
			code = card.size() > 0 ? 0 : 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			pool.returnConnection(conn);
		}
		JSONObject result = reply(code);
		try {
			if (code == 0) {
				result.put("new", card.getJSONObject(0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the bare {code} reply used by most handlers; a JSONException is printed and the
	 * object is returned without code.
	 */
	private static JSONObject reply(int code) {
		JSONObject result = new JSONObject();
		try {
			result.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the rowid of the last insert on conn, or -1 if the query gives no row. The result
	 * set and statement are closed even when the query throws, and the SQLException still reaches
	 * the caller.
	 */
	private static int lastId(Connection conn) throws SQLException {
		PreparedStatement stat = prepare(conn, "select last_insert_rowid()");
		ResultSet rs = null;
		try {
			rs = stat.executeQuery();
			return rs.next() ? rs.getInt(1) : -1;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
		}
	}
}
