/*
 * Checks that pictureNameToPosition finds a full file name's index and gives -1 for a bare name or
 * null.
 */
package com.velmerix.activityripple;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlobalTest {
	@Test
	public void pictureNameToPositionFindsExactNamesOnly() {
		assertEquals(2, Global.pictureNameToPosition("bean.jpg"));
		assertEquals(-1, Global.pictureNameToPosition("bean"));
		assertEquals(-1, Global.pictureNameToPosition(null));
	}
}
