/*
 * Detects and masks entries of a fixed word list in text. It uses one case-insensitive regular
 * expression built once when the class loads.
 */
package org.evdevel.hdlm.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 敏感词
 */
public class MinGanCi {

	/** 屏蔽用的字符,不能组成敏感词 */
	private static final char MASK = '*';

	private static String[] words = { "法轮功", "法轮", "共产党", "台独", "藏独", "疆独", "六四", "反共", "反政府", "暴动", "恐怖分子",
			"毒品", "冰毒", "海洛因", "摇头丸", "赌博", "赌场", "色情", "淫秽", "卖淫", "嫖娼", "援交", "强奸", "裸聊", "成人电影",
			"操你", "草你", "日你", "干你娘", "你妈逼", "他妈的", "妈的", "傻逼", "傻B", "煞笔", "鸡巴", "贱人", "婊子", "王八蛋",
			"狗日", "去死", "滚蛋", "管理员", "客服", "系统公告", "官方", "fuck", "shit", "bitch" };

	/** 所有敏感词,长的在前,忽略大小写 */
	private static Pattern pattern = compile();

	private static Pattern compile() {
		// Sorting longest first makes the alternation try longer words before shorter ones inside
		// them, so a longer word is matched and masked whole.
		String[] sorted = words.clone();
		Arrays.sort(sorted, new Comparator<String>() {
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String word : sorted) {
			if (sb.length() > 0)
				sb.append('|');
			// quote makes each word match as literal text rather than regex syntax.
			sb.append(Pattern.quote(word));
		}
		// UNICODE_CASE extends the case folding beyond ASCII letters.
		return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	/**
	 * 是否含有敏感词
	 */
	public static boolean isMinGan(String text) {
		return pattern.matcher(text).find();
	}

	/**
	 * 屏蔽敏感词
	 * 
	 * @return 敏感词换成*后的文字;没有敏感词时返回null
	 */
	public static String mingan(String text) {
		Matcher m = pattern.matcher(text);
		// Returns null, not the input, when nothing matches, so callers must check the result
		// before using it.
		if (!m.find())
			return null;
		StringBuilder sb = new StringBuilder(text);
		do {
			// Characters are replaced one for one, so the result keeps the input's length; a
			// three-character word becomes three asterisks.
			for (int i = m.start(); i < m.end(); i++)
				sb.setCharAt(i, MASK);
		} while (m.find());
		return sb.toString();
	}
}
