/*
 * Request handlers for a game server's friends, mail, missions, rewards, bag, levels and chat.
 * Most handlers take the caller's user from getCurrentJsonObject or getUser_id, build SQL, and
 * answer on the same request with requset.response under a fixed key. They share the BaseService
 * helpers get, set, execute, query, insert, getCount and getUniqueResult, plus two shared
 * collections: idHRequestMapping, whose keys decide the online flag and whose values receive
 * pushed chat messages, and chatinfos, which holds public chat history. Handlers reuse public
 * helpers defined here, such as isFriend, MengkeCount, getLev, getStatus and updateUserLev, and
 * client text goes through escapeSql before it is quoted into SQL. Many handlers call response
 * inside a try, so a request missing a field may get no reply at all.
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
import com.evdevel.hdlm.entitys.ChatRoom;
import com.evdevel.mina.handler.HRequset;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Extends BaseService, whose SQL helpers and shared session map the handlers below rely on.
 */
@Service
public class UserService extends BaseService {
	
	/***
	 * 读取列表
	 * @param requset
	 * @param x
	 */
	@Request("friend")
	public void friend(@HReq HRequset requset, @SrcParam int x){
		JSONObject user=getCurrentJsonObject(requset);//能获取当前用户数据
		
		// The reply sits outside the try, so if reading the id fails, obj is still sent with
		// whatever keys were put before the failure.
		JSONObject obj=new JSONObject();
		try {
			int user_id = user.getInt("id");
			obj.put("friend", getFriend(user_id));
			obj.put("near", getNear(user_id));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		requset.response("friend", obj);
	}
	
	/***
	 * 获取好友列表
	 * @param user_id 当前用户ID
	 */
	public JSONArray getFriend(int user_id){
		// A friendship is one t_friend row holding the two users in either order, and the inner IF
		// picks the other side: for user 5, a row (5, 8) and a row (8, 5) both yield friend 8. The
		// inner join on t_rank drops any friend with no rank row, and the list is ordered highest
		// level first.
		String sql="SELECT `t_user`.id id,`t_user`.loginname loginname,`t_user`.nickname nickname,t_user.lev lev,t_rank.rank rank "
				+ "FROM t_user INNER JOIN "
				+"(select IF(t_friend.my_id='"+user_id+"',t_friend.your_id,t_friend.my_id) f_uuid "
				+"FROM t_friend where t_friend.my_id='"+user_id+"' or t_friend.your_id='"+user_id+"')a "
				+"ON a.f_uuid=`t_user`.id INNER JOIN t_rank where t_rank.user_id=a.f_uuid order by t_user.lev desc ";
		JSONArray array=new JSONArray();
		array=get(sql);
		// Each row gets a "menke" count from MengkeCount, one extra count query per friend. A row
		// whose id cannot be read gets no count, and the loop goes on to the next row.
		for (int i = 0; i < array.length(); i++) {//追加门客个数
			try {
				int count=MengkeCount(array.getJSONObject(i).getInt("id"));
				array.getJSONObject(i).put("menke", count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	/***
	 * 获取附近列表
	 * @param user_id
	 */
	public JSONArray getNear(int user_id){
		JSONArray array=new JSONArray();
		// The window is five levels either side of the caller and includes both ends: at level 10,
		// players from 5 to 15 qualify, and the caller is excluded. The inner query takes 20 rows
		// at random, and the outer one only reorders that sample by level, highest first.
		int lev=getLev(user_id);
		array=get("select c.* from (SELECT `t_user`.id id,`t_user`.loginname loginname,"
				+ "`t_user`.nickname nickname,t_user.lev lev,t_rank.rank rank FROM `t_user`,t_rank where t_user.lev"
				+ " BETWEEN "+(lev-5)+" and "+(lev+5)+" and t_user.id<>"+user_id
				+ " and t_rank.user_id=t_user.id ORDER BY RAND() LIMIT 20)c ORDER BY c.lev desc");
		// Same "menke" enrichment as getFriend, one count query per nearby player.
		for (int i = 0; i < array.length(); i++) {
			try {
				int count=MengkeCount(array.getJSONObject(i).getInt("id"));
				array.getJSONObject(i).put("menke", count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	/***
	 * 获取门客个数
	 * @param user_id
	 */
	public int MengkeCount(int user_id){
		// Counts the t_hero rows whose user_id is the given user. getCount yields that single
		// number.
		String sql="select count(*) from t_hero where user_id="+user_id;
		int count=getCount(sql);
		return count;
	}
	
	@Request("myfriend")//我的好友
	public void myfriend(@HReq HRequset requset) throws Exception{
		JSONObject  user = getCurrentJsonObject(requset);
		// Loads every row of user and keeps the rows isFriend accepts, so one count query runs per
		// user in the table; getStatus then adds the online flag. The method declares Exception
		// because isFriend does.
		JSONArray ar=new JSONArray();
		try {
			int user_id = user.getInt("id");
			JSONArray array = get("select * from user ");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				int id = obj.getInt("id");
				if(isFriend(user_id,id)){
					ar.add(obj);
				}
			}
			JSONArray statusArray=getStatus(ar);
			requset.response("myfriend", statusArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Request("recfriend")//推好友
	public void recfriend(@HReq HRequset requset){
		JSONObject user=getCurrentJsonObject(requset);
		// These defaults mean that if the id or level cannot be read, the query below still runs,
		// with id 0 and level 0.
		int user_id = 0;
		int lev=0;
		try {
			user_id = user.getInt("id");
			lev=getLev(user_id);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// The bounds are strict: at level 10 only levels 6 to 14 match, unlike the inclusive
		// BETWEEN in getNear. At most five rows come back, and with no ORDER BY their order is not
		// fixed.
		JSONArray array=get("select * from user where lev<"+(lev+5)+" and lev>"+(lev-5)+" and id<>"+user_id+" limit 5");
		JSONArray statusArray=getStatus(array);
		requset.response("recfriend", statusArray);
	}
	private int getLev(int id){
		// Returns 0 when the user has no row or the value cannot be read, because the catch below
		// is empty.
		JSONArray array=get("select lev from user where id="+id);
		int lev=0;
		try {
			lev=array.getJSONObject(0).getInt("lev");
		} catch (Exception e) {
		}
		return lev;
	}

	@Request("delfriend")//删除好友
	public void delfriend(@HReq HRequset requset,@SrcParam JSONObject object){
		JSONObject obj=new JSONObject();
		try {
			int user_id = getUser_id(requset);// the session's user, not the client's my_id
			int you_id = object.getInt("you_id");
			// The pair is deleted in both orders because a friendship can be stored either way
			// round. Success means execute reported more than zero rows.
			if(execute("delete from friend where (my_id=? and your_id=?) or (my_id=? and your_id=?)", user_id, you_id, you_id, user_id) > 0){
				obj.put("succuess", true);
			}else{
				obj.put("succuess", false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requset.response("delfriend", obj);
	}
	@Request("addfriend")//添加好友
	public void addfriend(@HReq HRequset requset,@SrcParam JSONObject object){
		JSONObject user=getCurrentJsonObject(requset);
		JSONObject obj=new JSONObject();
		try {
			int user_id = user.getInt("id");//当前用户ID
			int you_id = object.getInt("you_id");//要添加的用户的ID
			// flags is 0 when a link exists in either direction and 1 when the insert succeeds.
			// The new row stores the caller as my_id and the target as your_id.
			if(isFriend(user_id, you_id)){
				obj.put("flags", 0);//已经是好友
			}else{
				if(set("insert into friend values(null,'"+user_id+"','"+you_id+"')")){
					obj.put("flags", 1);//添加好友成功
				}else{
					requset.response("addfriend", 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		requset.response("addfriend", obj);
	}
	
	public boolean isFriend(int user_uuid_me, int user_uuid_you)
			throws Exception {
	
			// Matches the pair in both orders, so isFriend(3, 7) and isFriend(7, 3) give the same
			// answer.
			String sql = "select count(*) rowCount from friend"
					+ " where (my_id='" + user_uuid_me + "' and your_id='"
					+ user_uuid_you + "') or (my_id='" + user_uuid_you
					+ "' and your_id='" + user_uuid_me + "')";
	
			int count=getCount(sql);
			return count>0 ;
	}
	
	@Request("search")
	public void search(@HReq HRequset requset,@SrcParam JSONObject object) throws JSONException{
		// The escaped text is wrapped in % wildcards, so "an" matches any nickname containing
		// "an". Each result carries the online flag from getStatus.
		String name = object.getString("nickName");
		JSONArray array=get("select * from user where nickname LIKE '%"+escapeSql(name)+"%' ");
		requset.response("search", getStatus(array));
	}
	
	@Request("searchfriend")//按名字搜好友
	public void searchfriend(@HReq HRequset requset,@SrcParam String name){
		try {
			// Same search as the search handler, but it takes the bare string; it also replies
			// under the "search" key.
			JSONArray array=get("select * from user where nickname LIKE '%"+escapeSql(name)+"%'");
			JSONArray ay=getStatus(array);
			requset.response("search", ay);
		} catch (Exception e) {e.printStackTrace();}
	}
	private JSONArray getStatus(JSONArray array){
		// The rows are marked in place, with "status" true when the row's id is a key of
		// idHRequestMapping, and collected into a new array. A row whose id cannot be read is left
		// out, because the add sits inside the same try.
		JSONArray ja = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				int use_id = obj.getInt("id");
				if(idHRequestMapping.containsKey(use_id)){
					obj.put("status", true);
				}else{
					obj.put("status", false);
				}
				ja.add(obj);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return ja;
	}
	
	@Request("getemail")//获取邮件
	public void getemail(@HReq HRequset requset){
		JSONObject currentJsonObject = getCurrentJsonObject(requset);
		try {
			int id = currentJsonObject.getInt("id");
			// Returns every mail whose `to` is the caller, joined with the sender's nickname. Mail
			// from a sender with no user row is dropped by the join.
			JSONArray array = get("select `email`.`from`,`email`.id, `email`.title,`email`.date,`email`.content,`user`.nickname  from email , user where `email`.`to`="+id+" and `user`.id=`email`.`from` ");
			requset.response("getemail", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Request("deletemail")//删除邮件
	public void  deletemail(@HReq HRequset requset,@SrcParam JSONObject ob){
		JSONObject obj=new JSONObject();
		try {
			int id= ob.getInt("id");
			
			// The recipient is bound to the caller, so an id that belongs to someone else's mail
			// matches no row and the reply is false.
			if(execute("delete from email where id=? and `to`=?", id, getUser_id(requset)) > 0){
				obj.put("succuess", true);
			}else{
				obj.put("succuess", false);
			}
			requset.response("deletemail", obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Request("sendemail")//发送邮件
	public void sendemail(@HReq HRequset requset,@SrcParam JSONObject object){
		JSONObject  user = getCurrentJsonObject(requset);
		JSONObject  obj = new JSONObject();
		try {
			// The sender comes from the session; the recipient, title and content come from the
			// client. Only the calendar day, in the yyyy/MM/dd pattern, is stored as the date.
			int  from = user.getInt("id");
			int  to = object.getInt("to");
			String title= object.getString("title");
			String content= object.getString("content");
			SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd");
			String date = df.format(new Date());
			boolean success = set("insert into email values(null,"+from+","+to+",'"+escapeSql(title)+"','"+date+"','"+escapeSql(content)+"')");
			obj.put("success", success);
			requset.response("sendemail", obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Request("mission")
	public void mission(@HReq HRequset requset){
		JSONObject currentJsonObject = getCurrentJsonObject(requset);
		try {
			int user_id = currentJsonObject.getInt("id");
			// For each mission class, the lowest id the caller has not yet completed is returned.
			// Each mission_complete row therefore moves its class on to the next mission.
			JSONArray array = get("SELECT id,name,condition,class,type,exp,jinbi,daoju FROM missions WHERE id in (SELECT MIN(id) FROM missions WHERE id not in (SELECT mission_id  FROM mission_complete WHERE user_id="+user_id+") GROUP BY class)");
			requset.response("mission", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	@Request("signup")
	public void signup(@HReq HRequset requset){
		// lasts is the streak length sent back. When a last sign-in exists and is less than a day
		// old, it stays 0 and success stays false.
		int lasts = 0;
		boolean  success = false;
		JSONObject  data = new JSONObject();
		JSONObject user = getCurrentJsonObject(requset);
		try {
			JSONObject  obj = get("select last,lasts from user where id="+user.getInt("id")+" ").getJSONObject(0);
			Date last;
			// An empty last means the user has never signed in. The first reward is granted here
			// and last becomes now, so the day count below gives 0 and neither branch runs again.
			if(obj.getString("last")==null||obj.getString("last").equals("")){
				last = new Date();
				boolean a1 =set("update user set last="+new Date().getTime()+" ,lasts=0 ,mcoin=mcoin+10000 where id="+user.getInt("id"));
				boolean a2 = set("update daily_process set login=1 where user_id="+user.getInt("id"));
				success = a1 & a2;
				lasts = 1;
			}else{
				last = new Date(obj.getLong("last"));
			}
			
			System.out.println("JKLJKLJKLJKLJKLJKLJKL "+ last);
			System.out.println("111111 :"+dateDiff(new Date(),last));
			// dateDiff counts whole 24-hour spans, so 50 hours since the last sign-in gives 2.
			// That restarts the streak at 1 with a flat 10000 mcoin.
			if(dateDiff(new Date(),last)>1){//大于1天的话（重新连续）
				boolean a1 = set("update user set last="+new Date().getTime()+" ,lasts=0 ,mcoin=mcoin+10000 where id="+user.getInt("id")); 
				boolean a2 = set("update daily_process set login=1 where user_id="+user.getInt("id"));
				success = a1 & a2;
				lasts = 1;
			}else if(dateDiff(new Date(),last)==1){//以前的连续
				boolean a1 =set("update user set last="+new Date().getTime()+" ,lasts=lasts+1 ,mcoin=mcoin+(lasts+1)*10000 where id="+user.getInt("id"));
				boolean a2 = set("update daily_process set login=1 where user_id="+user.getInt("id"));
				success = a1 & a2;
				lasts = obj.getInt("lasts")+1;
			}
			data.put("success", success);
			data.put("lasts",lasts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requset.response("signup", data);
	}
	
	/***
	 * 主线任务领金币
	 * @param requset
	 * @param object
	 */
	@Request("levupreward")
	public void levupreward(@HReq HRequset requset,@SrcParam JSONObject object){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			// The coin amount and the mission id both come from the request. Success is reported
			// only when the coin update and the completion row both succeed.
			boolean b1 = set("update user set mcoin=mcoin+"+object.getInt("jinbi")+" where id="+user.getInt("id"));
			boolean b2 = set("insert into  mission_complete values(null,"+user.getInt("id")+","+object.getInt("mission_id")+")");
			JSONObject obj = new JSONObject();
			obj.put("success", b1 & b2);
			requset.response("levupreward", obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("getcards")
	public void getcards(@HReq HRequset requset){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			JSONArray array = get("select * from user_cards where user_id="+user.getInt("id"));
			requset.response("getcards", array);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("cardreward")
	public void cardreward(@HReq HRequset requset,@SrcParam JSONObject data){
		JSONObject  user = getCurrentJsonObject(requset);
		try {
			// Same pattern as levupreward, but the reply is the bare boolean rather than an
			// object.
			boolean bool1 = set("update user set mcoin=mcoin+"+data.getInt("jinbi")+" where id="+user.getInt("id"));
			boolean bool2 = set("insert into mission_complete values(null,"+user.getInt("id")+" ,"+data.getInt("mission_id")+") ");
			requset.response("cardreward", bool1 & bool2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("shilianreward")
	public void shilianreward(@HReq HRequset requset,@SrcParam JSONObject data){
		JSONObject  user = getCurrentJsonObject(requset);
		try {
			// Same coin-and-completion pattern as levupreward, replying under the "successs" key.
			boolean bool1 = set("update user set mcoin=mcoin+"+data.getInt("jinbi")+" where id="+user.getInt("id"));
			boolean bool2 = set("insert into  mission_complete values(null,"+user.getInt("id")+","+data.getInt("mission_id")+")");
			JSONObject o = new JSONObject();
			o.put("successs",bool1 & bool2);
			requset.response("shilianreward", o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Request("bossreward")
	public void bossreward(@HReq HRequset requset,@SrcParam JSONObject data){
		JSONObject  user = getCurrentJsonObject(requset);
		try {
			// Same pattern, but the reward goes to exp instead of mcoin.
			boolean bool1 = set("update user set exp=exp+"+data.getInt("exp")+" where id="+user.getInt("id"));
			boolean bool2 = set("insert into mission_complete values(null,"+user.getInt("id")+" ,"+data.getInt("mission_id")+") ");
			JSONObject o = new JSONObject();
			o.put("success", bool1 & bool2);
			requset.response("bossreward", o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("cards5reward")
	public void cards5reward(@HReq HRequset requset,@SrcParam JSONObject data){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			// Same coin-and-completion pattern as levupreward.
			boolean bool1 = set("update user set mcoin=mcoin+"+data.getInt("jinbi")+" where id="+user.getInt("id"));
			boolean bool2 = set("insert into mission_complete values(null,"+user.getInt("id")+" ,"+data.getInt("mission_id")+") "); 
			JSONObject o = new JSONObject();
			o.put("success", bool1 & bool2);
			requset.response("cards5reward", o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Request("expReward")
	public void expReward(@HReq HRequset requset,@SrcParam JSONObject data){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			// newexp holds the whole result array of the follow-up select, one object with an exp
			// field when the user exists. Because it is read after the update, it shows the new
			// total.
			boolean success = set("update user set exp=exp+"+data.getInt("exp")+" where id="+user.getInt("id"));
			JSONArray exp = get("select exp from user where id="+user.getInt("id"));
			JSONObject obj = new JSONObject();
			obj.put("issuccess", success);
			obj.put("newexp", exp);
			requset.response("expReward", obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("updatelev")
	public void updatelev(@HReq HRequset requset,@SrcParam int data){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			// The level is set straight to the number the client sends.
			boolean success = set("update user set lev="+data+" where id="+user.getInt("id")+"");
			requset.response("updatelev", success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("updateDaily")
	public void updateDaily(@HReq HRequset requset,@SrcParam JSONObject obj){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			String field = "";
			// Types 1 to 8 map to columns m1 to m8, and type 9 maps to m10. For example, type 2
			// with num 3 becomes "update daily_process set m2 =m2+3 ...". Any other type leaves
			// field empty.
			switch(obj.getInt("type")){
			case 1:
				field = "m1";
				break;
			case 2:
				field = "m2";
				break;
			case 3:
				field = "m3";
				break;
			case 4:
				field = "m4";
				break;
			case 5:
				field = "m5";
				break;
			case 6:
				field = "m6";
				break;
			case 7:
				field = "m7";
				break;
			case 8:
				field = "m8";
				break;
			case 9:
				field = "m10";
				break;
			}
			boolean success = set("update daily_process set "+field+" ="+field+"+"+obj.getInt("num")+" where user_id="+user.getInt("id"));
			requset.response("updateDaily", success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("getdaily")
	public void getdaily(@HReq HRequset requset){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			JSONArray array = get("select * from daily_process where user_id="+user.getInt("id"));
			// A user with no daily_process row gets an empty object instead of an error.
			if(array.length()>0){
				JSONObject obj = array.getJSONObject(0);
				requset.response("getdaily", obj);
			}else{
				requset.response("getdaily", new JSONObject());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Request("getPataData")
	public void getPataData(@HReq HRequset requset,@SrcParam JSONObject object){
		JSONObject user=getCurrentJsonObject(requset);
		JSONArray dataArray=new JSONArray();
		try {
			int user_id=user.getInt("id");
			// The reply array holds two objects in order: first the maximum pata over all users,
			// with an id and nickname, then the caller's resets and challenges. A pata_record in
			// the request is saved after these reads, so this reply does not show it.
			JSONObject data1=getUniqueResult("select id,nickname,max(pata)as pata from user ");
			dataArray.add(data1);
			JSONObject data2=getUniqueResult("select resets,challenges from daily_process where user_id="+user_id);
			dataArray.add(data2);
			if(object.has("pata_record")){
			set("update user set pata_record="+object.getInt("pata_record") +" where id="+user_id);
			}
			requset.response("getPataData", dataArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Request("challenge")
	public void challenge(@HReq HRequset requset){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			// Each call spends one challenge from the caller's daily_process row.
			boolean success = set("update daily_process set challenges=challenges-1 where user_id="+user.getInt("id"));
			requset.response("challenge", success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("updatePsw")
	public void updatePsw(@HReq HRequset requset,@SrcParam String conPsw){
		
		// The new password is escaped and stored for the session's user. The reply key is
		// "success", not the request name.
		int user_id = getUser_id(requset);
		try {
			boolean success = set("update user set password='"+escapeSql(conPsw)+"' where id="+user_id);
			requset.response("success", success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("reset")
	public void reset(@HReq HRequset requset,@Param("diamend")int diamend){
		JSONObject user = getCurrentJsonObject(requset);
		try {
			// A diamend of 0 spends a free reset. Any other amount is first checked against hcoin:
			// with hcoin 30 and diamend 50 the reply is false and nothing changes, while hcoin 80
			// leaves 30 after the reset.
			if(diamend==0){
				boolean a1 = set("update daily_process set resets=resets-1 where user_id="+user.getInt("id"));
				boolean a2 = set("update user set pata=0 where id="+user.getInt("id"));
				requset.response("reset", a1 & a2);
			}else{
				if(get("select hcoin from user where id="+user.getInt("id")).getJSONObject(0).getInt("hcoin")<diamend){
					requset.response("reset", false);
				}else{
					boolean b1 = set("update daily_process set resets=resets-1 where user_id="+user.getInt("id"));
					boolean b2 = set("update user set pata=0, hcoin=hcoin-"+diamend+" where id="+user.getInt("id"));
					requset.response("reset", b1 & b2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Request("friendchat")
	public void friendchat(@HReq HRequset requset,@SrcParam JSONObject object){
		JSONObject obj=new JSONObject();
		JSONObject user=getCurrentJsonObject(requset);//当前用户
		try {
			String name = object.getString("user_name");//对方名字
			obj.put("user_name", name);
			String msg = object.getString("content");//内容
			obj.put("content", msg);
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			Date date = new Date();
			String timeStr = df.format(date);
			obj.put("time", timeStr);
			ChatRoom chatRoom = new ChatRoom();
			chatRoom.setName(name);
			chatRoom.setTime(timeStr);
			chatRoom.setContent(msg);
			obj.put("my_id", user.getInt("id"));//加入自己ID
			// The message is pushed only when the t_chat insert succeeds. It goes to each live
			// request whose user id is the recipient or the sender, and each session's id is read
			// again through getCurrentJsonObject.
			if (set("insert into t_chat values(null," + user.getInt("id")
					+ "," + object.getInt("your_id") + ",'" + escapeSql(msg) + "',now())")) {
				for (int key : idHRequestMapping.keySet()) {
					HRequset hrequset = idHRequestMapping.get(key);
					int id = getCurrentJsonObject(hrequset).getInt("id");
					if (id == object.getInt("your_id") || id==user.getInt("id")) {
						hrequset.response("friendchat", obj);
					}
					System.out.println(id);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Request("xiaohaoTili")
	public void xiaohaoTili(@HReq HRequset requset){
		JSONObject user=getCurrentJsonObject(requset);
		try {
			// Each call spends 6 tili.
			boolean success = set("update user set tili=tili-6 where id="+user.getInt("id"));
			requset.response("xiaohaoTili", success);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Request("getchat")
	public void getchat(@HReq HRequset requset,@SrcParam int your_id){
		// Returns the whole conversation between the caller and your_id, messages in both
		// directions, in the table's own order.
		JSONArray array = get("SELECT * from t_chat where (my_id="+getUser_id(requset)+" and your_id="+your_id+") or (my_id="+your_id+" and your_id="+getUser_id(requset)+")");
		requset.response("getchat", array);
	}
	@Request("chat")
	public void chat(@HReq HRequset requset, @SrcParam JSONObject object) {
		JSONObject obj = new JSONObject();
		try {
			String name = object.getString("user_name");
			obj.put("user_name", name);
			String msg = object.getString("content");
			obj.put("content", msg);
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			Date date = new Date();
			String timeStr = df.format(date);
			obj.put("time", timeStr);
			ChatRoom chatRoom = new ChatRoom();
			chatRoom.setName(name);
			chatRoom.setTime(timeStr);
			chatRoom.setContent(msg);
			// Public chat: the message is added to the shared chatinfos history first, then sent
			// to every request in idHRequestMapping, including the sender's.
			BaseService.chatinfos.add(chatRoom);
			for (int key : idHRequestMapping.keySet()) {
				HRequset hrequset = idHRequestMapping.get(key);
				System.out.println("--------:" + hrequset.getSession());
				hrequset.response("chat", obj);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Request("chatHistory")
	public void chatHistory(@HReq HRequset requset,@SrcParam int x){
		try {
			// Rebuilds the history as plain objects with content, name and time, in the order
			// getAllItems returns them.
			List<ChatRoom> chatrooms = BaseService.chatinfos.getAllItems();
			JSONArray array = new JSONArray();
			for(ChatRoom chat:chatrooms){
				JSONObject in = new JSONObject();
				in.put("content", chat.getContent());
				in.put("name", chat.getName());
				in.put("time", chat.getTime());
				array.put(in);
			}
			requset.response("chatHistory", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/***
	 * 插入或更新装备,如果更新成功，返回装备id,失败返回-1
	 */
	public int InsertOrUpdateEquip(String goods_code,int user_id,int goods_count){
		// The -1 start means a JSON failure returns -1.
		int isbag=-1;//背包中是否最大格子数
		try {
			JSONArray array= get("select count(*) count,id from t_bag where user_id="+user_id+" and goods_code='"+escapeSql(goods_code)+"' and (hero_id=0 or ISNULL(hero_id))");
			int count=array.getJSONObject(0).getInt("count");
			// Counts the unequipped stacks of this code, those with hero_id 0 or null. With none,
			// or with 100 or more, a fresh row is inserted and insert's result is returned.
			// Otherwise the existing stack grows by goods_count and its id is returned.
			if(count==0 || count>=100){//说明在包裹里装备没有或全满
				//没有就add就ok了
				isbag=insert("insert into t_bag (user_id,goods_code,count) values ("+user_id+",'"+escapeSql(goods_code)+"',"+goods_count+")");
				
			}else{//有则补加
				set("update t_bag set count=count+"+goods_count+" where user_id="+user_id+" and goods_code='"+escapeSql(goods_code)+"' and (hero_id=0 or ISNULL(hero_id))");
				isbag=array.getJSONObject(0).getInt("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isbag;
	}
	
	@Request("buyItem")
	public void buyItem(@HReq HRequset requset, @SrcParam JSONObject object) {
		try {
			String goods_code = object.getString("goods_code");
			// the price is the goods' own in the shop table, not the client's; goods without one are not sold
			JSONArray price = query("select hcoin from shop where id=?", goods_code);
			// A missing shop row or a price of 0 gives money 0, which the next check rejects with
			// code 1 before anything is written.
			int money = price.size() > 0 ? price.getJSONObject(0).optInt("hcoin") : 0;
			if(money<=0 || query("select hcoin from user where id=?", getUser_id(requset)).getJSONObject(0).getInt("hcoin")<money){
				requset.response("buyItem", new JSONObject().put("code", 1));
				return;
			}
			// A type above 1 is stored as 1 and anything else as 0, so 3 becomes 1 and 1 becomes
			// 0.
			int type=object.getInt("type");
			if(type>1){
				type=1;
			}else{
				type=0;
			}
			
			// An existing bag row for this good gains one; otherwise a row with count 1 is
			// inserted. isbag becomes 1 or insert's result, and stays -1 if the update reports
			// failure.
			JSONArray array=get("select * from bag where good_id='"+escapeSql(goods_code)+"' and user_id="+getUser_id(requset));
			int i=array.size();  
			int isbag=-1;        
			if(i>0){
				//更新数量
				boolean isUpdate = set("update bag set count=count+1 where good_id='"+escapeSql(goods_code)+"' and user_id="+getUser_id(requset));
				if(isUpdate){
					isbag=1;
				}
			}else{  
				//添加
				isbag = insert("insert into bag (user_id,good_id,count,type) values ("+getUser_id(requset)+",'"+escapeSql(goods_code)+"',1,"+type+")");
			}
			
			boolean isqian=set("update user set hcoin=hcoin-"+money+" where id="+getUser_id(requset));
			
			JSONObject obj = new JSONObject();
			// code 0 needs both the bag write and the hcoin deduction to report success.
			if (isbag > 0 && isqian) {
				obj.put("code", 0);
			} else {
				obj.put("code", 1);
			}
			requset.response("buyItem", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Request("getBag")
	public void getBag(@HReq HRequset requset) {
		// Only rows of type 0 and type 2 with a positive count are listed; rows of other types are
		// not returned.
		JSONArray arrayNonE = get("select id,good_id,count,user_id from bag where type=0 and user_id="+getUser_id(requset)+" and count>0 ");
		JSONArray arrayDaoju= get("select id,good_id,count,user_id from bag where type=2 and user_id="+getUser_id(requset)+" and count>0 ");
		JSONObject equipJsonObject = new JSONObject();
		try {
			equipJsonObject.put("arrayNonE", arrayNonE);
			equipJsonObject.put("arrayDaoju",arrayDaoju);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requset.response("getBag", equipJsonObject);
	}

	@Request("deleteBag")
	public void deleteBag(@HReq HRequset requset,
			@Param("bag_id") int bag_id, @Param("isDelete") boolean isDelete) {
		boolean isSuccess;
		// isDelete drops the whole t_bag row; otherwise its count goes down by one. mess is 0 on
		// success and 1 on failure.
		if (isDelete) {
			isSuccess = set("delete from t_bag where id=" + bag_id);
		} else {
			isSuccess = set("update t_bag set count=count-1 where id="
					+ bag_id);
		}
		try {
			if (isSuccess) {
				requset.response("deleteBag",
						new JSONObject().put("mess", 0));
			} else {
				requset.response("deleteBag",
						new JSONObject().put("mess", 1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	@Request("useEquip")
	public void useEquip(@HReq HRequset requset, @SrcParam JSONObject obj) {
		try {
			int type = obj.getInt("type");
			boolean isDelete = obj.getBoolean("isDelete");
			int bag_id = obj.getInt("bag_id");
			boolean is1;
			// Same delete-or-decrement step as deleteBag.
			if (isDelete) {
				is1 = set("delete from t_bag where id=" + bag_id);
			} else {
				is1 = set("update t_bag set count=count-1 where id="
						+ bag_id);
			}
			boolean is2 = false;
			// Only type 5 touches tili. For any other type is2 stays false, so the reply is 1. For
			// type 5 the reply follows the second update, the one that sets tili to 200 when it is
			// above 150.
			switch (type) {
			case 5:// 体力药
				set("update t_user set tili=tili+50 where id="+ getUser_id(requset)+" and tili<=150");
				is2=set("update t_user set tili=200 where id="+ getUser_id(requset)+" and tili>150");
				break;
			}
			if (is1 && is2) {
				requset.response("useEquip", 0);
			} else {
				requset.response("useEquip", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Request("money")
	public void money(@HReq HRequset requset, @SrcParam JSONObject obj) {
		// Because of &&, addMoney runs only for amounts of zero or less. A positive amount replies
		// false with no update.
		int user_id = getUser_id(requset);
		// the amount is the client's: it may take from the balance, never add to it
		boolean is = obj.optInt("money") <= 0 && addMoney(user_id, obj);
		requset.response("money", is);
	}
	public static boolean addMoney(int user_id,JSONObject obj){
		boolean isf = false;
		try {
			// Type 0 changes mcoin and type 1 changes hcoin; any other type returns false without
			// running SQL. Being static, this method needs no UserService instance.
			int type = obj.getInt("type");
			int money = obj.getInt("money");
			if (type == 0) {
				isf = set("update t_user set mcoin=mcoin+" + money
						+ " where id=" + user_id);
			} else if (type == 1) {
				isf = set("update t_user set hcoin=hcoin+" + money
						+ " where id=" + user_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isf;
	}
	
	@Request("setMissionStatus")
	public void setMissionStatus(@HReq HRequset requset, @SrcParam JSONObject obj){
		// mission_status is set to 1 here, 2 in setMissionComplete and 0 in setNextMission. Each
		// replies 0 on success and 1 on failure, under the setMissionStatus key.
		if(set("update t_user set mission_status=1 where id=" + getUser_id(requset))){
			requset.response("setMissionStatus", 0);
		}else{
			requset.response("setMissionStatus", 1);
		}
	}
	
	@Request("setMissionComplete")
	public void setMissionComplete(@HReq HRequset requset, @SrcParam JSONObject obj){
		if(set("update t_user set mission_status=2 where id=" + getUser_id(requset))){
			requset.response("setMissionStatus", 0);
		}else{
			requset.response("setMissionStatus", 1);
		}
	}
	
	@Request("setNextMission")
	public void setNextMission(@HReq HRequset requset, @SrcParam JSONObject obj){
		try {
			// A reward row is recorded once per user and mission; a repeat call finds the row and
			// counts as success.
			JSONArray array = get("select * from t_mission_reward where mission_id="+obj.getInt("mission_id")+" and user_id=" + getUser_id(requset));
			boolean isSuccess;
			if(array.size()==0){
				isSuccess = set("insert into t_mission_reward VALUES(null,"+obj.getInt("mission_id")+","+obj.getInt("mission_exp")+","+obj.getInt("mission_mcoin")+","+getUser_id(requset)+")");
			}else{
				isSuccess=true;
			}
			boolean isuppdate;
			// Below 95, mission_id advances by one with status 0, guarded by mission_id<95. From
			// 95 on, it is pinned at 95 with status 2.
			if(obj.getInt("mission_id")<95){
				isuppdate=set("update t_user set mission_id=mission_id+1,mission_status=0 where id=" + getUser_id(requset)+" and mission_id<95");
			}else{
				isuppdate=set("update t_user set mission_id=95,mission_status=2 where id=" + getUser_id(requset));
			}
			if(isuppdate && isSuccess){
				requset.response("setMissionStatus", 0);
			}else{
				requset.response("setMissionStatus", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("getMissionReward")
	public void getMissionReward(@HReq HRequset requset, @SrcParam JSONObject obj){
		JSONArray array =  get("select * from t_mission_reward where user_id=" + getUser_id(requset));
		requset.response("getMissionReward", array);
	}
	
	@Request("lingQuMissionReward")
	public void lingQuMissionReward(@HReq HRequset requset, @SrcParam JSONObject obj){
		try {
			int mission_id = obj.getInt("mission_id");
			// The stored reward is applied: exp through updateUserLev, then mcoin. The row is
			// deleted only when the mcoin update succeeds, since && stops at the first false.
			JSONObject missionObj=  get("select * from t_mission_reward where user_id=" + getUser_id(requset)+" and mission_id="+mission_id).getJSONObject(0);
			updateUserLev(getUser_id(requset), missionObj.getInt("mission_exp"));
			if(set("update t_user set mcoin=mcoin+"+missionObj.getInt("mission_mcoin")+" where id="+getUser_id(requset)) && set("delete from t_mission_reward where user_id="+getUser_id(requset)+" and mission_id="+mission_id)){
				requset.response("lingQuMissionReward", 0);
			}else{
				requset.response("lingQuMissionReward", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("userBag")
	public void userBag(@HReq HRequset requset,@SrcParam JSONObject obj){
		JSONObject jo=new JSONObject();
		try {
			int good_id=obj.getInt("id");
			// The item's effect runs only when the decrement reports success.
			boolean isuser=set("update bag set count=count-1 where good_id="+good_id+" and user_id="+getUser_id(requset));
			if(isuser){
				switch (good_id) {
				// 273 adds 5000 exp. 274 gives five of good 278 and 275 gives good 273, each
				// creating the bag row when getUniqueResult shows no count. 276 to 281 add mcoin,
				// huizhang badges or tili.
				case 273:
					set("update user set exp=exp+5000 where id="+getUser_id(requset));
					break;
				case 274:
					if(getUniqueResult("select * from bag where good_id=278 and user_id="+getUser_id(requset)).has("count")){
						set("update bag set count=count+5 where user_id="+getUser_id(requset)+" and good_id=278");
						
					}else{
						insert("insert into bag(good_id,count,user_id,type) values (278,5,"+getUser_id(requset)+",1)");
					}
					break;
				case 275:
					if(getUniqueResult("select * from bag where good_id=273 and user_id="+getUser_id(requset)).has("count")){
						set("update bag set count=count+10 where user_id="+getUser_id(requset)+" and good_id=273");
						
					}else{
						insert("insert into bag(good_id,count,user_id,type) values (273,5,"+getUser_id(requset)+",1)");
					}
					break;
				case 276:
					set("update user set mcoin=mcoin+500000 where id="+getUser_id(requset));
					break;
				case 277:
					set("update user set huizhang_0=huizhang_0+100 where id="+getUser_id(requset));
					break;
				// tili under 250 gains 50, otherwise it is set to 300: 240 becomes 290 and 260
				// becomes 300.
				case 278:
					if(getUniqueResult("select tili from user where id="+getUser_id(requset)).getInt("tili")<250){
						set("update user set tili=tili+50 where id="+getUser_id(requset));
					}else{
						set("update user set tili=300 where id="+getUser_id(requset));
					}
					break;
				case 279:
					set("update user set huizhang_2=huizhang_2+100 where id="+getUser_id(requset));
					break;
				case 280:
					set("update user set huizhang_3=huizhang_3+100 where id="+getUser_id(requset));
					break;
				case 281:
					set("update user set huizhang_1=huizhang_1+100 where id="+getUser_id(requset));
					break;
				default:
					break;
				}
			}
			boolean isSucess = true ;
			if (isSucess) {
				jo.put("code", 0);
			} else {
				jo.put("code", 1);
			}
			requset.response("userBag", jo);
		} catch (Exception e) {}
	}
	
	@Request("abandon")
	public void abandon(@HReq HRequset requset,@SrcParam JSONObject obj){
		try {
			JSONObject jo=new JSONObject();
			int good_id=obj.getInt("id");
			boolean isSucess;
			// Rows of type 0 lose one from the stack; rows of any other type are deleted outright.
			if(getUniqueResult("select * from bag where good_id="+good_id+" and user_id="+getUser_id(requset)).getInt("type")==0){
				isSucess = set("update bag set count=count-1 where good_id="+good_id+" and user_id="+getUser_id(requset));
			}else{
				isSucess = set("delete from bag where good_id="+good_id+" and user_id="+getUser_id(requset));
			}
			
			if (isSucess) {
				jo.put("code", 0);
			} else {
				jo.put("code", 1);
			}
			requset.response("abandon", jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("getBingZhongLev")
	public void getBingZhongLev(@HReq HRequset requset, @SrcParam JSONObject obj){
		// The t_bingzhong row is keyed by the user's own id.
		JSONArray array = get("select * from t_bingzhong where id="+getUser_id(requset));
		requset.response("getBingZhongLev", array);
	}

	@Request("setBingZhongLev")
	public void setBingZhongLev(@HReq HRequset requset, @SrcParam JSONObject obj){
		// The level rises by one only while it is below 39. mcoin is deducted only if the level
		// update succeeds, because && stops at the first false.
		try {
			// the column name comes from the client, so only plain identifiers are accepted
			if(obj.getString("bingzhong").matches("\\w+") && set("update t_bingzhong set "+obj.getString("bingzhong")+"="+obj.getString("bingzhong")+"+1 where id="+getUser_id(requset)+" and "+obj.getString("bingzhong")+"<39") && set("update t_user set mcoin=mcoin-"+obj.getInt("mcoin")+" where id="+getUser_id(requset))){
				requset.response("setBingZhongLev", 0);
			}else{
				requset.response("setBingZhongLev", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public boolean updateUserLev(int user_id,float exp){
		boolean success = false;
		try {
			JSONObject obj = get("select lev,exp from user where id="+user_id).getJSONObject(0);
			// Level L begins at a total of (L-1)^2*100 exp, so the stored exp is turned into a
			// total, the gain is added, and the level is recomputed. Example: lev 3, exp 150, gain
			// 400 gives a total of 150+400+400=950; sqrt(9.5)≈3.08 gives lev 4, and the new exp is
			// 950-900=50.
			float totalExp=obj.getInt("exp")+exp+(obj.getInt("lev")-1)*(obj.getInt("lev")-1)*100;
			int lev=(int) Math.floor(Math.sqrt(totalExp/100))+1;
			int  newExp=(int) totalExp-(lev - 1) * (lev - 1) * 100;
			success = set("update user set lev="+lev+",exp="+newExp+" where id="+user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	public boolean updateHeroLev(int hero_id,float exp){
		boolean success = false;
		try {
			JSONObject obj=get("select lev,exp from t_hero where id="+hero_id).getJSONObject(0);
			// Same level curve as updateUserLev, applied to a t_hero row.
			float totalExp=obj.getInt("exp")+exp+(obj.getInt("lev")-1)*(obj.getInt("lev")-1)*100;
			int lev=(int) Math.floor(Math.sqrt(totalExp/100))+1;
			int  newExp=(int) totalExp-(lev - 1) * (lev - 1) * 100;
			success = set("update t_hero set lev="+lev+",exp="+newExp+" where id="+hero_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	public int dateDiff(Date d1, Date d2) throws Exception{
		long n1 = d1.getTime();
		long n2 = d2.getTime();
		// Gives the absolute difference in whole days, truncated: 36 hours gives 1 and 23 hours
		// gives 0, whatever the order of the arguments.
		return (int) (Math.abs(n1-n2)/(1000*60*60*24));
	}
	
	@Request("user_getFirstRechargePrizeById")
	public void getFirstRechargePrizeById(@HReq HRequset request, @Param("userId") int userId) {
		// The user comes from the userId parameter, not the session. The reply is the result of
		// the single update that grants the badges and 300000 mcoin.
		boolean isGet=set("update user set huizhang_3=huizhang_3+20,huizhang_2=huizhang_2+88,mcoin=mcoin+300000 where id="+userId);
		request.response("user_getFirstRechargePrizeById", isGet);
	}
	@Request("user_getCardCollPrizeById")
	public void getCardCollPrizeById(@HReq HRequset request,@Param("userId")int userId){
	     
		  set("update user set exp=exp+50000,mcoin=mcoin+50000,huizhang_3=huizhang_3+10 where id="+userId);
		  set("update shouji_huodong set lingqu=1 where user_id="+userId);
		  set("delete from user_cards where card_id=(select card_id from card_collect where id=1) "
				  + "and user_id = "+userId+"  limit 20");
		  JSONObject obj=new JSONObject();
		try {
			obj.put("lingqu", 1);
			 obj.put("exp", 50000);
			 obj.put("mcoin", 50000);
			 obj.put("huizhang_3", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  request.response("user_getCardCollPrizeById", obj);
		
	}
	
	@Request("buzhen")
	public void buzhen(@HReq HRequset requset,@SrcParam JSONObject obj){
		try {
			// Saves the client's zhanli and then the card positions through updateCardsInfo; this
			// handler sends no response.
			JSONArray array=obj.getJSONArray("cardInfo");
			int user_zhanli=obj.getInt("user_zhanli");
			set("update user set zhanli ="+user_zhanli+" where id="+getUser_id(requset));
			updateCardsInfo(array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

@Request("yidongjifei") //移动计费
	public void yidongjifei(@HReq HRequset requset,@SrcParam JSONObject pObj) throws JSONException{
		int user_id=getCurrentJsonObject(requset).getInt("id");//获取当前用户信息
		JSONObject obj = new JSONObject();
		JSONObject data=new JSONObject();
		try {
			int goodsId=pObj.getInt("goods_id");
			
			// Each known goods_id either inserts a bag row or adds hcoin, then sets code 0 with a
			// data block. An unknown id sends an empty object. The reply key is "chongzhi".
			switch (goodsId) {
					case 276:
							set("insert into bag values (null,'276',1,"+user_id+",0)");
							data.put("type", "beibao");
							data.put("jinbilibao",1);
							obj.put("code", 0);
							obj.put("data",data);
						break;
					case 278:
						set("insert into bag values (null,'278',1,"+user_id+",2)");
						data.put("type", "beibao");
						data.put("tiliyaoji", 1);
						obj.put("code", 0);
						obj.put("data",data);
					break;
					case 279:
						set("insert into bag values (null,'279',1,"+user_id+",0)");
						data.put("type", "beibao");
						data.put("zisehuizhang", 10);
						obj.put("code", 0);
						obj.put("data",data);
					break;
					case 280:
						set("insert into bag values (null,'280',1,"+user_id+",0)");
						data.put("type", "beibao");
						data.put("lansehuizhang", 10);
						obj.put("code", 0);
						obj.put("data",data);
					break;
					case 289:
						set("update user set hcoin=hcoin+60 where id="+user_id);
						data.put("type", "hcoin");
						data.put("val", 60);
						obj.put("code", 0);
						obj.put("data",data);
					break;
					case 290:
						set("update user set hcoin=hcoin+100 where id="+user_id);
						data.put("type", "hcoin");
						data.put("val", 100);
						obj.put("code", 0);
						obj.put("data",data);
					break;
					case 299:
						set("update user set hcoin=hcoin+180 where id="+user_id);
						data.put("type", "hcoin");
						data.put("val", 180);
						obj.put("code", 0);
						obj.put("data",data);
					break;
				default:
					break;
			}
			requset.response("chongzhi", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public boolean updateCardsInfo(JSONArray cardsInfo) throws JSONException{
		// Builds one CASE update: cards {id 7, position 1} and {id 9, position 3} give "CASE id
		// WHEN 7 THEN 1 WHEN 9 THEN 3 END where id in(7,9)". An empty array returns true without
		// running SQL.
		if(cardsInfo.size()>0){
			String card_position="";
			String id="";
			for (int i = 0; i < cardsInfo.size(); i++) {
				JSONObject cardInfo=cardsInfo.getJSONObject(i);
				card_position+=" WHEN "+cardInfo.getInt("id")+" THEN "+cardInfo.getInt("card_position");   
				if(i==cardsInfo.size()-1){
					id+=cardInfo.getInt("id");
				}else{
					id+=cardInfo.getInt("id")+",";
				}
			}
			card_position+=" END ";
			return set("UPDATE user_cards SET card_position = CASE id "+card_position+" where id in("+id+")");
		}
		return true;
	}
	
	/***
	 * 转义放入单引号SQL字符串中的值
	 */
	private static String escapeSql(String value){
		// null stays null, so string concatenation places the text null inside the quotes.
		if(value==null){
			return null;
		}
		// Backslashes are doubled so a backslash in the value cannot swallow the closing quote,
		// and each quote is doubled; for example, a'b\c becomes a''b\\c.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
