/*
 * Holds one player's basic record as mutable fields with plain getters and setters. Only setLev
 * does more than store a value: it also derives leadership (lingdaoli) from the new level, using
 * the three level breakpoints in fenge. A later setLingdaoli call therefore overrides what setLev
 * derived, and a change to fenge takes effect only on the next setLev call.
 */
package org.evdevel.hdlm.datas;

/**
 * 用户基础数据
 * 
 * 
 */
public class UserData {
	private int id;
	private String loginname;// 登录名
	private int profession;// 职业
	private String nickname;// 昵称
	private int lev;// 等级
	private int exp;// 经验
	private int mcoin;// 铜币
	private int hcoin;// 金币
	private int tili;// 体力
	private int isteach;// 是否新手引导
	private int huizhang_0;
	private int huizhang_1;
	private int huizhang_2;
	private int huizhang_3;
	private int win;// 胜利次数
	private int lose;// 失败次数
	private int lingdaoli;// 领导力
	private int progress;// 章节进度
	private int pata;// 爬塔记录
	private int saodangTime;// 爬塔扫荡时间
	private int saodangCount;// 爬塔扫荡次数
	private int zhanli;
	private int xiaofei;
	/**
	 * Ascending level breakpoints that setLev reads as fenge[0], fenge[1] and fenge[2]; each
	 * instance starts with its own array of 40, 80, 120.
	 */
	private int[] fenge = { 40, 80, 120 };// 领导力计算的等级分段
	private int jjc;//竞技场排名
	private int jjc_count;//竞技场次数
	private int pata_record;//爬塔记录

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public int getProfession() {
		return profession;
	}

	public void setProfession(int profession) {
		this.profession = profession;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getLev() {
		return lev;
	}

	public void setLev(int lev) {
		this.lev = lev;
		// Leadership starts at 19 for level 0 and rises by 1 per level up to fenge[0], by 2 per
		// level up to fenge[1] and by 3 per level up to fenge[2]. For example, level 40 gives 59,
		// level 60 gives 59 + 20*2 = 99, and level 100 gives 59 + 80 + 20*3 = 199. Above fenge[2]
		// no branch matches, so lingdaoli keeps its previous value.
		if (lev <= fenge[0])
			this.setLingdaoli(lev + 19);
		else if (lev <= fenge[1])
			this.setLingdaoli(fenge[0] + 19 + (lev - fenge[0]) * 2);
		else if (lev <= fenge[2])
			this.setLingdaoli(fenge[0] + 19 + (fenge[1] - fenge[0]) * 2 + (lev - fenge[1]) * 3);

	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getMcoin() {
		return mcoin;
	}

	public void setMcoin(int mcoin) {
		this.mcoin = mcoin;
	}

	public int getHcoin() {
		return hcoin;
	}

	public void setHcoin(int hcoin) {
		this.hcoin = hcoin;
	}

	public int getTili() {
		return tili;
	}

	public void setTili(int tili) {
		this.tili = tili;
	}

	public int getIsteach() {
		return isteach;
	}

	public void setIsteach(int isteach) {
		this.isteach = isteach;
	}

	public int getHuizhang_0() {
		return huizhang_0;
	}

	public void setHuizhang_0(int huizhang_0) {
		this.huizhang_0 = huizhang_0;
	}

	public int getHuizhang_1() {
		return huizhang_1;
	}

	public void setHuizhang_1(int huizhang_1) {
		this.huizhang_1 = huizhang_1;
	}

	public int getHuizhang_2() {
		return huizhang_2;
	}

	public void setHuizhang_2(int huizhang_2) {
		this.huizhang_2 = huizhang_2;
	}

	public int getHuizhang_3() {
		return huizhang_3;
	}

	public void setHuizhang_3(int huizhang_3) {
		this.huizhang_3 = huizhang_3;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getLose() {
		return lose;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public int getLingdaoli() {
		return lingdaoli;
	}

	public void setLingdaoli(int lingdaoli) {
		this.lingdaoli = lingdaoli;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getSaodangCount() {
		return saodangCount;
	}

	public void setSaodangCount(int saodangCount) {
		this.saodangCount = saodangCount;
	}

	public int getSaodangTime() {
		return saodangTime;
	}

	public void setSaodangTime(int saodangTime) {
		this.saodangTime = saodangTime;
	}

	public int getZhanli() {
		return zhanli;
	}

	public void setZhanli(int zhanli) {
		this.zhanli = zhanli;
	}

	public int getXiaofei() {
		return xiaofei;
	}

	public void setXiaofei(int xiaofei) {
		this.xiaofei = xiaofei;
	}
	public int getPata() {
		return pata;
	}

	public int getJjc() {
		return jjc;
	}

	/**
	 * Returns the live array, so writing into it changes the breakpoints that later setLev calls
	 * use.
	 */
	public int[] getFenge() {
		return fenge;
	}

	/**
	 * The array is stored as given; setLev indexes three entries, so a shorter array makes it
	 * throw ArrayIndexOutOfBoundsException, and lingdaoli is not recomputed until setLev runs
	 * again.
	 */
	public void setFenge(int[] fenge) {
		this.fenge = fenge;
	}

	public void setPata(int pata) {
		this.pata = pata;
	}

	public void setJjc(int jjc) {
		this.jjc = jjc;
	}

	public int getJjc_count() {
		return jjc_count;
	}

	public void setJjc_count(int jjc_count) {
		this.jjc_count = jjc_count;
	}

	public int getPata_record() {
		return pata_record;
	}

	public void setPata_record(int pata_record) {
		this.pata_record = pata_record;
	}
}
