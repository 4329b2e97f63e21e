/*
 * Tracks one city's occupation. After start(), each tick counts whole minutes while an owner
 * (userId > 0) is set. It calls the Performable's execute for each counted minute and timeOut once
 * the count reaches the duration property. The owner's request is looked up by user id in the map
 * passed to the constructor; toJson also uses that map to add the owner's profile values.
 */
package com.evdevel.hdlm.entitys;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.hdlm.interfaces.Performable;
import com.evdevel.hdlm.utils.Tools;
import com.evdevel.mina.handler.HRequset;

import java.lang.reflect.Field;
import java.util.Map;

public class City {
	public static  final int STOP = 1;
	public static  final int START = 2;
	
	private String cityName;
	private long nextAttackTimes;// 下次可以点向这座城市的时间
	/**
	 * stated starts as STOP, so tick does nothing until start() is called.
	 */
	private int id,userId,cityDef,cityOutput,protectTimes,stated = STOP,totalTime;
	private int duration,cityOutputPre;
	private Performable performable;
	private long lastTime;
	
	private Map<Integer, HRequset> idHRequestMapping;
	
	public City(Map<Integer, HRequset> idHRequestMapping) {
		this.idHRequestMapping = idHRequestMapping;
	}
	
	/**
	 * Resets the minute counter and the clock, so the first minute is counted one full minute
	 * after start.
	 */
	public void start(){
		totalTime = 0;
		lastTime = System.currentTimeMillis();
		this.stated = START;
	}
	
	public void setPerformable(Performable performable) {
		this.performable = performable;
	}
	
	public void tick(){
		switch (stated) {
		case START:
			if(userId>0){//你还占领这里么？
				long now = System.currentTimeMillis();
				// At most one minute is counted per call, however long the gap: lastTime is reset
				// to now, so a gap of 150 s adds just 1.
				if(now-lastTime>=60*1000){
					totalTime++;
					// With duration 10, minutes 1 to 9 go to execute and the tenth goes to
					// timeOut.
					if(totalTime >= Integer.parseInt(Tools.properties.getProperty("duration"))){
						//时间到，占领完成
						HRequset httpRequset = idHRequestMapping.get(userId);
						if(httpRequset!=null){
							performable.timeOut(httpRequset,this);
							// The owner is cleared and the city stopped only when the owner's
							// request is found; otherwise stated stays START.
							userId = 0;
							stated = STOP;
						}
					}else{
						//一次行军被接受，各方需要广播
						if(performable!=null){
							HRequset httpRequset = idHRequestMapping.get(userId);
							if(httpRequset!=null){
								performable.execute(httpRequset,this);
							}
						}
					}
					lastTime = now;
				}
			}else{
				stated = STOP;
			}
			break;
		default:
			break;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public long getNextAttackTimes() {
		return nextAttackTimes;
	}

	public void setNextAttackTimes(long nextAttackTimes) {
		this.nextAttackTimes = nextAttackTimes;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCityDef() {
		return cityDef;
	}

	public void setCityDef(int cityDef) {
		this.cityDef = cityDef;
	}

	public int getCityOutput() {
		return cityOutput;
	}

	public void setCityOutput(int cityOutput) {
		this.cityOutput = cityOutput;
	}

	public int getProtectTimes() {
		return protectTimes;
	}

	public void setProtectTimes(int protectTimes) {
		this.protectTimes = protectTimes;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getCityOutputPre() {
		return cityOutputPre;
	}

	public void setCityOutputPre(int cityOutputPre) {
		this.cityOutputPre = cityOutputPre;
	}

	public JSONObject toJson(){
		JSONObject obj = new JSONObject();
		Field[] fields = getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				String name = field.getName();
				// getDeclaredFields also returns the static START and STOP constants, so they are
				// named here with the internal state to keep them out of the JSON.
				if(name.equals("nextAttackTimes")||name.equals("stated")
						||name.equals("totalTime")||name.equals("performable")||name.equals("idHRequestMapping")
						||name.equals("lastTime")||name.equals("START")||name.equals("STOP")){
				}else {
					// userId itself is never written; for an owner with a request in the map it is
					// replaced by nickname, lev and headimage from that request's curuser object.
					if(name.equals("userId")){
						if(userId!=0){
							HRequset httpRequset = idHRequestMapping.get(userId);
							if(httpRequset!=null){
								JSONObject curObj = (JSONObject) httpRequset.getAttribute("curuser");
								obj.put("nickname", curObj.getString("nickname"));
								obj.put("lev", curObj.getString("lev"));
								obj.put("headimage", curObj.getString("headimage"));
							}
						}
					}else{
						obj.put(field.getName(),field.get(this));						
					}
					// Equals max(nextAttackTimes - now, 0) in ms, e.g. 5000 when the next attack
					// is allowed 5 s from now; it is rewritten for each included field and the
					// last write wins.
					obj.put("remainprotecttimes",-Math.min(System.currentTimeMillis()-nextAttackTimes, 0));
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
}
