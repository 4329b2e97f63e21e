package org.evdevel.hdlm.enums;

/**
 * Status a role can be in during battle; NOMAL means none.
 */
public enum State {
	NOMAL,//正常
	ZHONGDU,//中毒
	XUANYUN,//眩晕
	JUJI,
	BAOJI,//遭受暴击
	FANTAN,//反弹
	XUWU,//无视防御
	DUNQIANG,//无敌嘲讽
	GEDANG,//格挡
	SKILL,//无视洗技
	XIXUE;//吸血
}
