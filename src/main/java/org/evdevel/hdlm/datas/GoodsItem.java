/*
 * Plain record for one row of the item table: string id, name and description, two integer prices,
 * integer usable and sellable flags, and a type code. Getters and setters do no checks.
 */
package org.evdevel.hdlm.datas;

/**
 * EQUIP表物品数据类
 *
 */
public class GoodsItem {
	public String id;//商品ID
	public String name;//物品名称
	public String info;//描述
	public int hcoin;//现金价格（非有限为元）
	public int mcoin;//游戏币价格（非有限为游戏币）
	public int usable;//物品是否可用
	public int sellable;//物品是否可回收
	/**
	 * Per its comment, 1 to 4 name four kinds of item; nothing here checks the range.
	 */
	public int type;//碎片1|幻兽时装2|缓助3|宝箱4
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public int getHcoin() {
		return hcoin;
	}
	public void setHcoin(int hcoin) {
		this.hcoin = hcoin;
	}
	public int getMcoin() {
		return mcoin;
	}
	public void setMcoin(int mcoin) {
		this.mcoin = mcoin;
	}
	public int getUsable() {
		return usable;
	}
	public void setUsable(int usable) {
		this.usable = usable;
	}
	public int getSellable() {
		return sellable;
	}
	public void setSellable(int sellable) {
		this.sellable = sellable;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
