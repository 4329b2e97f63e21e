package org.evdevel.hdlm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MinGanCiTest {

	@Test
	public void findsBannedWords() {
		assertTrue(MinGanCi.isMinGan("你这个傻逼"));
		assertTrue(MinGanCi.isMinGan("FUCKyou"));
		assertFalse(MinGanCi.isMinGan("恶魔岛勇士"));
	}

	/** EditInterface sets the masked text again, so a masked text must come back null. */
	@Test
	public void masksBannedWordsAndReturnsNullWhenClean() {
		String masked = MinGanCi.mingan("a他妈的b");
		assertEquals("a***b", masked);
		assertNull(MinGanCi.mingan(masked));
		assertNull(MinGanCi.mingan("你好"));
	}
}
