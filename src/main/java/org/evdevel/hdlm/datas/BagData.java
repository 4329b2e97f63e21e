/*
 * Plain holder for one bag entry: item code, level, stored count, the hero id when worn and a
 * record id, with getters and setters that do no checks.
 */
package org.evdevel.hdlm.datas;

/**
 * 背包数据
 */
public class BagData {

	int goods_code;//物品id
	int goods_lev;//物品等级
	int count;//存放的个数
	int hero_id;//r如果在英雄身上，显示的英雄的ID
	int id;
	
	public int getGoods_code() {
		return goods_code;
	}
	public void setGoods_code(int goods_code) {
		this.goods_code = goods_code;
	}
	public int getGoods_lev() {
		return goods_lev;
	}
	public void setGoods_lev(int goods_lev) {
		this.goods_lev = goods_lev;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getHero_id() {
		return hero_id;
	}
	public void setHero_id(int hero_id) {
		this.hero_id = hero_id;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
