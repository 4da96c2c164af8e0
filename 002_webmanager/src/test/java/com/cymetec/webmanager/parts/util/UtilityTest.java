/*
 * Checks with zero tolerance that divideDouble keeps 0.1/1 at 0.1 and rounds 1/3 up to 0.334.
 */
package com.cymetec.webmanager.parts.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void divisionRoundsUpTheThirdDecimalOfTheValueAsWritten() {
		assertEquals(0.1, Utility.divideDouble(0.1, 1), 0);
		assertEquals(0.334, Utility.divideDouble(1, 3), 0);
	}
}
