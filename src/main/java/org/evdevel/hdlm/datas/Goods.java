/*
 * Keeps the item catalogue loaded from JSON arrays. addItem parses each element into a
 * FinalJsonObject and files it into lb, hz or qb by type 1, 2 or 3, into allLists for any type,
 * and into goodsMap by id. The query methods pass one of these lists plus string conditions to
 * parse, which returns the matching entries. getAllListsByid turns ids into equality conditions.
 */
package org.evdevel.hdlm.datas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 物品总的数据类
 */
public class Goods {
	/**
	 * A duplicate id replaces the earlier entry here, while the lists keep both copies.
	 */
	public Map<Integer, JSONObject> goodsMap = new HashMap<Integer, JSONObject>();
	
	public List<JSONObject> lb = new ArrayList<JSONObject>();
	
	public List<JSONObject> hz = new ArrayList<JSONObject>();
	
	public List<JSONObject> qb = new ArrayList<JSONObject>();
	/**
	 * Holds every added item, including types other than 1–3. getAllListsByid() or getAllLists()
	 * with no arguments returns this live list.
	 */
	private List<JSONObject> allLists = new ArrayList<JSONObject>();
	/**
	 * 添加物品道具
	 * @param list 添加物品集合
	 */
	public void addItem(JSONArray list){
		try {
			for(int i =0;i<list.length();i++){
				// Re-parsing the element's text gives a separate FinalJsonObject, so writes to the
				// stored object are logged.
				final FinalJsonObject obj = new FinalJsonObject(list.getJSONObject(i).toString());
				// A missing "id" or "type" throws; the empty catch below then ends the whole loop,
				// keeping items already added and dropping the rest.
				int id = obj.getInt("id");
				int type = obj.getInt("type");
				switch (type) {
				case 1:
					lb.add(obj);
					break;
				case 2:
					hz.add(obj);
					break;
				case 3:
					qb.add(obj);
					break;

				default:
					break;
				}
				allLists.add(obj);
				// Only the map is guarded; the lists are appended without locking.
				synchronized (goodsMap) {
					goodsMap.put(id, obj);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取所有道具
	 * @param conditions 　条件
	 * @return
	 */
	public List<JSONObject> getAllLists(String... conditions){
		return parse(allLists, conditions);
	}
	
	/**
	 * 获取碎片道具
	 * @param conditions 　条件
	 * @return
	 */
	public List<JSONObject> getLb(String... conditions){
		return parse(lb, conditions);
	}
	
	/**
	 * 获取缓助道具
	 * @param conditions
	 * @return
	 */
	public List<JSONObject> getHz(String... conditions){
		return parse(hz, conditions);
	}
	
	/**
	 * 解析数据，获取条件数据
	 * 满足任意一组条件（组内条件全部满足）的数据会被选中
	 * @param srcList
	 * @param conditions
	 * @return
	 */
	public List<JSONObject> parse(List<JSONObject> srcList,String... conditions){
		// Each condition is the inside of a JSON object, keyed by field name plus an operator
		// character. For example, "id~=5" becomes {"id~":"5"}, which means id equals 5. Null
		// or no conditions return srcList itself.
		if(conditions != null && conditions.length != 0){
			List<JSONObject> list = new ArrayList<JSONObject>();
			
			JSONObject[] jsonObjects = new JSONObject[conditions.length];
			for (int i = 0; i < conditions.length; i++) {
				try {
					jsonObjects[i] = new JSONObject("{"+conditions[i]+"}");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Groups are tried in order and the first one that passes adds the entry and breaks,
			// so an entry is added at most once.
			for(JSONObject equipment : srcList){
				lp:for(JSONObject jsonObject : jsonObjects){
					Iterator<String> it =jsonObject.keys();
					
					// Every key in a group must pass; the first failing key jumps to the next
					// group through continue lp.
					while(it.hasNext()){
						try {
							String op = it.next();
							
							String val = jsonObject.getString(op);
							// The last character of the key is the operator and the rest is the
							// field name; a missing field throws, is printed, and that key then
							// does not exclude the entry.
							String key = op.substring(0,op.length()-1);
							String value = equipment.getString(key);
							boolean mat;
							// Operators: ! not equal, > strictly greater, < strictly less, ~
							// equal, % contains; any other character rejects the group.
							switch (op.charAt(op.length()-1)) {
							case '!':
								if(value.equals(val)){
									continue lp;
								}
								break;
							case '>':
								// Only the entry's value is tested as a number. For "lev>" with
								// val "10" and value "9", 9 <= 10 holds and the group fails. A
								// non-numeric value such as "b" against "a" is compared as text,
								// and since "b" follows "a" it passes.
								mat = value.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
								
								if(mat ? new Double(value) <= new Double(val)  : value.compareTo(val) <= 0){
									continue lp;
								}
								break;
							case '<':
								mat = value.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
								if(mat ? new Double(value) >= new Double(val) : value.compareTo(val) >= 0){
									continue lp;
								}  
								
								break;
							case '~':
								if(!value.equals(val)){
									continue lp;
								}
								break;
							case '%':
								if(!value.contains(val)){
									continue lp;
								}
								break;

							default:
								continue lp;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reached only when every key of this group passed.
					list.add(equipment);
					break;
				}
			}
			// With conditions the caller gets a new list; without them it gets the live source
			// list.
			srcList = list;
		}
		return srcList;
	}
	
	/**
	 * 根据物品id查询物品数据
	 * @param ids 数据id
	 * @return
	 */
	public List<JSONObject> getAllListsByid(int... ids){
		// With no ids this returns the whole live list, as getAllLists() with no arguments does.
		// ids 3 and 7 give "id~=3" or "id~=7".
		if(ids.length != 0){
			String[] conditions = new String[ids.length];
			for(int i=0;i<ids.length;i++){
				conditions[i]="id~="+ids[i];
			}
			return getAllLists(conditions);
		}
		return allLists;
	}
	
	/**
	 * Each put override throws and catches an exception only to print a stack trace, then still
	 * performs the write, so stored items stay writable but every write is logged.
	 */
	class FinalJsonObject extends JSONObject{
		public FinalJsonObject(String source) throws JSONException {
			super(source);
		}
		@Override
		public JSONObject put(String key, boolean value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
				return super.put(key, value);
			}
		}
		@Override
		public JSONObject put(String key, int value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
				return super.put(key, value);
			}
		}
		@Override
		public JSONObject put(String key, double value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
				return super.put(key, value);
			}
		}
		@Override
		public JSONObject put(String key, long value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
				return super.put(key, value);
			}
		}
		@Override
		public JSONObject put(String key, Object value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
				return super.put(key, value);
			}
		}
		@Override
		public JSONObject putOpt(String key, Object value) throws JSONException {
			try {
				throw new Exception("不能这样用");
			} catch (Exception e) {
				e.printStackTrace();
				return super.putOpt(key, value);
			}
		}
		
	}
}
