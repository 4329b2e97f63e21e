/*
 * Static helpers for game rules: tax and next-level experience are computed from the level by
 * formulas, online and arena rewards are read as integers from the shared properties table, and
 * the rest format dates, capitalise a first letter and pick a random name. The reward lookups need
 * properties to hold their keys before they are called.
 */
package com.evdevel.hdlm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Random;

import org.evdevel.hdlm.utils.ManName;
import org.evdevel.hdlm.utils.WomanName;

/**
 * Description: 常用工具集合
 */
public class Tools {
	/**
	 * Shared key/value table for the reward lookups; both parse its values with Integer.parseInt,
	 * so a missing key or a non-numeric value throws.
	 */
	public static Properties properties = new Properties();

	/****************** 经验相关 *************************/
	/*** 角色升级所需经验数据 **/
	public static int[] card_exp = { -1, 120, 260, 640, 1380, 2600, 4420,
			6960, 10340, 14680, 20100, 26720, 34660, 44040, 54980, 67600, 82020,
			98360, 116740, 137280, 160100, 185320, 213060, 243440, 276580,
			312600, 351620, 393760, 439140, 487880, 540100, 595920, 655460,
			718840, 786180, 857600, 933220, 1013160, 1097540, 1186480, 1280100,
			1378520, 1481860, 1590240, 1703780, 1822600, 1946820, 2076560,
			2211940, 2353080, 2500100, 2653120, 2812260, 2977640, 3149380,
			3327600, 3512420, 3703960, 3902340, 4107680, 4320100, 4539720,
			4766660, 5001040, 5242980, 5492600, 5750020, 6015360, 6288740,
			6570280, 6860100, 7158320, 7465060, 7780440, 8104580, 8437600,
			8779620, 9130760, 9491140, 9860880, 10240100, 10628920, 11027460,
			11435840, 11854180, 12282600, 12721220, 13170160, 13629540,
			14099480, 14580100, 15071520, 15573860, 16087240, 16611780,
			17147600, 17694820, 18253560, 18823940, 19406080, 20000100,
			20606120, 21224260, 21854640, 22497380, 23152600, 23820420,
			24500960, 25194340, 25900680, 26620100, 27352720, 28098660,
			28858040, 29630980, 30417600, 31218020, 32032360, 32860740,
			33703280, 34560100, 35431320, 36317060, 37217440, 38132580,
			39062600, };

	/*** 根据等级获取税收数据 **/
	public static int getTheTaxData(int lev,int coeff) {
		if (lev < 1 || lev > 80) {
			throw new IllegalArgumentException("等级必须是1到80的整数");
		}
		// The level is rounded up to its band of ten and multiplied by coeff: level 15 gives
		// ceil(1.5)=2, so 2*coeff, and level 10 gives 1*coeff.
		return (int) (Math.ceil(lev * 1f / 10) * coeff);
	}

	/** 根据在线 时间获取奖励 **/
	public static int getOnlineRewards(int minutes) {
		// The key is the minute count followed by "minutes", e.g. 30 looks up "30minutes".
		return Integer.parseInt(properties.getProperty(minutes + "minutes"));
	}

	/** 根据排名获取排名奖励 **/
	public static int getArenaRank(int rank) {
		if (rank < 1) {
			throw new IllegalArgumentException("排名必须大于0");
		}
		String r = null;
		if (rank == 1) {
			r = "rank_1";
		} else if (rank >= 2 && rank <= 3) {
			r = "rank_2_3";
		} else if (rank >= 4 && rank <= 10) {
			r = "rank_4_10";
		} else if (rank >= 11 && rank <= 20) {
			r = "rank_11_20";
		} else if (rank >= 21 && rank <= 50) {
			r = "rank_21_50";
		} else {
			// Ranks above 50 get 0 without touching the table.
			return 0;
		}
		return Integer.parseInt(properties.getProperty(r));
	}

	/** 获取下一等级的经验值 **/
	public static int getNextLevExp(int curlev) {
		if (curlev < 1 || curlev > 80) {
			throw new IllegalArgumentException("等级必须是1-80的数");
		}
		int value;
		if (curlev==80) {
			// Level 80 has no next level, which is marked by -1.
			value=-1;
		}else{
			// The total for a level is floor(level^1.5*10)*10, and the result is the gap between
			// two levels: level 1 gives 100 and level 2 gives floor(28.28)*10=280, so the result
			// is 180.
			int curExp=(int) (Math.floor(Math.pow(curlev,1.5) * 10) * 10);
			int nextExp=(int) (Math.floor(Math.pow(curlev+1,1.5) * 10) * 10);
			value=nextExp-curExp;
		}
		return value;
	}
	
	public static SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
	public static String getDateFormat(Date date){
		return format.format(date);
	}
	
	/** 首字母大写 **/
	public static String initcap(String name){
		// Null and empty input both return null.
		if(name!=null && !"".equals(name)){
			String fs=name.substring(0, 1);
			String newf=fs.toUpperCase();
			String news=name.replaceFirst(fs, newf);
			return news;
		}
		return null;
	}
	
	/** 随机名字 **/
	public static String getName(int type){
		String name[]=null;
		String n=null;
		if(type==1){
			WomanName woman=new WomanName();
			name=woman.woman;
		}else{
			ManName man=new ManName();
			name=man.man;
		}
		// Type 1 picks from the woman list and any other value from the man list; the index is
		// uniform over the list, and an empty list would make nextInt throw.
		n= name[((new Random()).nextInt(name.length))];
		return n;
	}
}
