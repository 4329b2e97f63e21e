/*
 * Record for one stage: up to five monster names with their count, quality and levels, a boss with
 * quality and level, reward amounts, drops, a background image and a pk flag. The stage label
 * guanka is derived from id, with 20 stages to a chapter.
 */
package org.evdevel.hdlm.datas;

/**
 * 关卡表
 */
public class Guan {
	public int id;//编号
	public String x1;//小怪1
	public String x2;//小怪2
	public String x3;//小怪3
	public String x4;//小怪4
	public String x5;//小怪5
	public int xcount;//小怪数量
	public int xquality;//小怪品质
	public int lvb;//小怪基本等级
	public int lvt;//小怪等级提升
	public String boss;//boss
	public int bquality;//boss品质
	public int blv;//	boss基本等级
	public int exp;//经验鸡腿数量
	public int gold;//金币数量
	public String diaoluo;//掉落物品
	public String guanka;//关卡名称
	public String image;//背景图片
	/**
	 * false unless setPK is called.
	 */
	public boolean pk = false;//true 为pk

	public void setPK(boolean PK){
		pk = PK;
	}
	public boolean getPK(){
		return pk;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
		// The return value is dropped; the call is made so that guanka is recomputed from the new
		// id.
		getGuanka();
	}
	public String getX1() {
		return x1;
	}
	public void setX1(String x1) {
		this.x1 = x1;
	}
	public String getX2() {
		return x2;
	}
	public void setX2(String x2) {
		this.x2 = x2;
	}
	public String getX3() {
		return x3;
	}
	public void setX3(String x3) {
		this.x3 = x3;
	}
	public String getX4() {
		return x4;
	}
	public void setX4(String x4) {
		this.x4 = x4;
	}
	public String getX5() {
		return x5;
	}
	public void setX5(String x5) {
		this.x5 = x5;
	}
	public int getXcount() {
		return xcount;
	}
	public void setXcount(int xcount) {
		this.xcount = xcount;
	}
	public int getXquality() {
		return xquality;
	}
	public void setXquality(int xquality) {
		this.xquality = xquality;
	}
	public int getLvb() {
		return lvb;
	}
	public void setLvb(int lvb) {
		this.lvb = lvb;
	}
	public int getLvt() {
		return lvt;
	}
	public void setLvt(int lvt) {
		this.lvt = lvt;
	}
	public String getBoss() {
		return boss;
	}
	public void setBoss(String boss) {
		this.boss = boss;
	}
	public int getBquality() {
		return bquality;
	}
	public void setBquality(int bquality) {
		this.bquality = bquality;
	}
	public int getBlv() {
		return blv;
	}
	public void setBlv(int blv) {
		this.blv = blv;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public String getDiaoluo() {
		return diaoluo;
	}
	public void setDiaoluo(String diaoluo) {
		this.diaoluo = diaoluo;
	}
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getGuanka() {
		// Chapter number, 20 stages each. For id 25: (24)/20+1 = 2, then stage 25-20 = 5, giving
		// "205". For id 40 the result is "220" and for id 1 it is "101". For id 0, -1/20 truncates
		// to 0, giving chapter 1, stage 0 and "100".
		int curZhang = (id - 1)/20 + 1 ;
		int curjie = id-(curZhang-1)*20;
		// Stages below 10 get a zero so the stage part is always two digits.
		if(curjie <10){
			guanka = "" + curZhang + "0" + curjie;
		}else{
			guanka = "" + curZhang + curjie;
		}
		return guanka;
	}
	/**
	 * A value set here lasts only until the next getGuanka or setId, which overwrites it from id.
	 */
	public void setGuanka(String guanka) {
		this.guanka = guanka;
	}
	
	
}
