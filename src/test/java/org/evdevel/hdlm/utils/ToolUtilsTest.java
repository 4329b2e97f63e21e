package org.evdevel.hdlm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ToolUtilsTest {

	/** The server stores a card of level L with exp card_exp[L-1] (at least 0); the client reads the level back from the exp. */
	@Test
	public void cardLevelFromExpAgreesWithServerTable() {
		int[] card_exp = com.evdevel.hdlm.utils.Tools.card_exp;
		for (int level = 1; level <= card_exp.length; level++) {
			int start = Math.max(card_exp[level - 1], 0);
			assertEquals(level, ToolUtils.getLevel(start, 1));
			assertEquals(start, ToolUtils.getlastExp(level));
			if (level < card_exp.length) {
				assertEquals(level, ToolUtils.getLevel(card_exp[level] - 1, 1));
				assertEquals(card_exp[level], ToolUtils.getlastExp(level) + ToolUtils.getExpLong(level));
			}
		}
		assertEquals(1, ToolUtils.getLevel(0, 0));
	}

	/** BuZhenDialog grid slot 0..8 <-> card_position 1..9; positions 1-3 (front) are the column nearest the enemy (right). */
	@Test
	public void formationSlotAndCardPositionMapBothWays() {
		Set<Integer> positions = new HashSet<Integer>();
		for (int slot = 0; slot < 9; slot++) {
			int p = ToolUtils.ZhenTOCardPosition(slot);
			positions.add(p);
			assertEquals(slot, ToolUtils.cardPositionToZhen(p));
			assertEquals(2 - slot % 3, (p - 1) / 3);// column from the front
			assertEquals(slot / 3, (p - 1) % 3);// row, top to bottom
		}
		assertEquals(9, positions.size());
		assertTrue(positions.contains(1) && positions.contains(9));
		// a benched card (position 0) belongs to no slot
		int benched = ToolUtils.cardPositionToZhen(0);
		assertTrue(benched < 0 || benched > 8);
	}
}
