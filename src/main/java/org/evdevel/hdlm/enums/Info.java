package org.evdevel.hdlm.enums;

/**
 * 更新界面的类型
 * 
 */
public enum Info {

	/**
	 * Kind of value that changed, passed to InfoListener.update with its data.
	 */
	UPDATE_MCOIN,//更新铜钱
	UPDATE_HCOIN,//充值
	UPDATE_TILI,//更新体力
	UPDATE_POWER,//更新点将
	UPDATE_ZHANLI,//更新战力
	UPDATE_LEV,//更新等级
	UPDATE_EXP,//更新经验
	UPDATE_VIPLV;//更新VIP等级
}
