/*
 * Row holder for the lou table, one row per tower floor. It holds the floor number, monster count
 * and quality, and three text columns for bonus, drop chance and reward, as public fields with
 * getters and setters.
 */
package org.evdevel.hdlm.datas;

/**
 * 试炼塔表(lou),一行为一层
 */
public class Ta {
	public int id;//层数
	public int count;//怪物数量
	public int quality;//怪物品质 1..15
	/**
	 * The three text columns are kept as raw strings, and no parsing happens here.
	 */
	public String jiacheng;//属性加成
	public String jilv;//掉落几率
	public String zhanlipin;//战利品(徽章)

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getQuality() {
		return quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public String getJiacheng() {
		return jiacheng;
	}
	public void setJiacheng(String jiacheng) {
		this.jiacheng = jiacheng;
	}
	public String getJilv() {
		return jilv;
	}
	public void setJilv(String jilv) {
		this.jilv = jilv;
	}
	public String getZhanlipin() {
		return zhanlipin;
	}
	public void setZhanlipin(String zhanlipin) {
		this.zhanlipin = zhanlipin;
	}
}
