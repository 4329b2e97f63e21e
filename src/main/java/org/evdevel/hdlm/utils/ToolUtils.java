/*
 * Holds the game's static tables and formulas: player and card level curves, card experience
 * spans, upgrade costs, line-up cell to card position mapping, campaign progress and tutorial
 * text. The card experience methods all read the shared threshold table Tools.card_exp, and
 * getEatExp is built from getlastExp and getExpLong.
 */
package org.evdevel.hdlm.utils;

/**
 * 游戏中用到的公式与文字
 */
public class ToolUtils {

	/** 章节(地图)名称,FuBenDialog 以章节 0..5 取,CoreScreen 以地图编号 1..6 取,故有第7项 */
	public static String[] MapName = { "迷雾森林", "熔岩峡谷", "冰封雪原", "沉没神殿", "亡灵墓地", "恶魔城堡", "恶魔城堡" };

	/** 新手教学文字,第 i 条放在下标 i-1 */
	private static String[] jiaoxue = {
			"欢迎来到恶魔岛！在这里你将带领卡牌英雄们战斗。先送你一张卡牌作为见面礼。",
			"卡牌已经加入你的队伍。现在点击“征服恶魔岛”，开始你的第一场战斗吧！",
			"恭喜你赢得了第一场战斗！送你20枚白色徽章，去徽章商店兑换一张新的卡牌吧。",
			"新卡牌要上阵才能参加战斗。点击“布阵”，把它放入出战队伍中。",
			"布阵完成！出战的卡牌越多，队伍战力越强，但总领导力不能超过上限。",
			"再去“征服恶魔岛”打一场吧，战斗胜利可以获得经验、金币和饲料卡。",
			"打得好！点击“卡牌熔炉”，让你的卡牌吞噬饲料卡来提升等级。",
			"强化成功！卡牌等级越高，属性和战力就越高。",
			"在卡牌熔炉中还可以为卡牌升星、升阶，需要卡牌达到一定等级，并消耗金币或钻石。",
			"最后来看看试炼塔。每天都可以挑战试炼塔，层数越高奖励越丰厚。",
			"新手教学到此结束，祝你在恶魔岛上一路凯歌！" };

	/** 升星/升阶所需,下标为 品质*3+星级 */
	private static int[] needMcoin = { 1000, 2000, 3000, 5000, 8000, 12000, 20000, 30000, 40000, 60000, 80000, 100000, 150000, 200000, 250000 };
	private static int[] needHcoin = { 5, 10, 15, 20, 30, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500 };
	private static int[] needLevel = { 5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120 };

	/**
	 * 根据总经验取等级
	 * 
	 * @param exp
	 *            总经验
	 * @param type
	 *            0玩家 1卡牌
	 */
	public static int getLevel(int exp, int type) {
		// Any type other than 1 uses the player curve; for example, exp 250 gives floor(sqrt(2.5))
		// + 1 = 2, and exp 400 gives 3.
		if (type == 1) {
			// 卡牌:与服务器的经验表一致,card_exp[level-1]为该等级的起点
			int[] card_exp = com.evdevel.hdlm.utils.Tools.card_exp;
			int level = 1;
			// The level rises while the total reaches the next threshold, so the result never
			// exceeds card_exp.length.
			while (level < card_exp.length && exp >= card_exp[level])
				level++;
			return level;
		}
		// 玩家:与服务器 UserService.updateUserLev 相同,第 lev 级起于 (lev-1)^2*100
		return (int) Math.floor(Math.sqrt(exp / 100.0)) + 1;
	}

	/** 卡牌该等级起点的总经验 */
	public static int getlastExp(int level) {
		int[] card_exp = com.evdevel.hdlm.utils.Tools.card_exp;
		if (level <= 1)
			return 0;
		// Levels beyond the table are clamped to its last entry.
		return card_exp[Math.min(level, card_exp.length) - 1];
	}

	/** 卡牌该等级的经验长度(到下一级所需) */
	public static int getExpLong(int level) {
		int[] card_exp = com.evdevel.hdlm.utils.Tools.card_exp;
		if (level >= card_exp.length)// 满级沿用最后一级的长度
			return card_exp[card_exp.length - 1] - card_exp[card_exp.length - 2];
		return card_exp[Math.max(level, 1)] - getlastExp(level);
	}

	/** 吞噬该等级的卡牌获得的经验:该等级满经验 */
	public static int getEatExp(int level) {
		// For levels 1 to card_exp.length-1 the sum equals card_exp[level], the start of the next
		// level; level 1 gives 0 + card_exp[1].
		return getlastExp(level) + getExpLong(level);
	}

	/**
	 * An index outside 0..14 throws ArrayIndexOutOfBoundsException, and needHcoin and needLevel
	 * behave the same way.
	 */
	public static int needMcoin(int i) {
		return needMcoin[i];
	}

	public static int needHcoin(int i) {
		return needHcoin[i];
	}

	public static int needLevel(int i) {
		return needLevel[i];
	}

	/**
	 * 布阵格子(0..8,从上到下逐行,每行从左到右)转为卡牌位置(1..9)。 位置 1-3 为前排(最右一列),4-6 中排,7-9
	 * 后排(最左一列),每排从上到下。
	 */
	public static int ZhenTOCardPosition(int zhen) {
		// For example, cell 0 (top-left) gives 7, cell 2 (top-right) gives 1, and cell 5 gives 2.
		return (2 - zhen % 3) * 3 + zhen / 3 + 1;
	}

	/** 卡牌位置(1..9)转为布阵格子(0..8);未出战(0)得 -1 */
	public static int cardPositionToZhen(int position) {
		// This reverses ZhenTOCardPosition: position 1 gives cell 2 and position 7 gives cell 0.
		// For position 0, Java's remainder of -1 is -1, so the result is -3 + 2 - 0 = -1.
		return (position - 1) % 3 * 3 + 2 - (position - 1) / 3;
	}

	/** 通关最远的章、节(从0开始),与 FuBenDialog 的算法相同 */
	public static int[] getMaxZhangJIe() {
		int progress = Singleton.getIntance().getUserData().getProgress();
		// Progress packs chapter*100 + section, both counted from 1, so 304 becomes chapter 2,
		// section 3.
		int maxZhang = progress / 100 - 1;
		int maxJie = progress - progress / 100 * 100 - 1;
		return new int[] { maxZhang, maxJie };
	}

	/** 第 i 条新手教学文字(1..11) */
	public static String getJiaoxueInfo(int i) {
		if (i < 1 || i > jiaoxue.length)
			return "";
		return jiaoxue[i - 1];
	}
}
