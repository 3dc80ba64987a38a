/*
 * Holds one shared Random so that static callers can draw whole numbers in a closed range.
 */
package com.nortavo.game.kingx;

import java.util.Random;

/**
 * Helpers that GamePlayActivity calls without an instance.
 */
public class SketchwareUtil {
	
	private static final Random random = new Random();
	
	/** Returns a random whole number from _min to _max, both ends included. */
	public static int getRandom(int _min, int _max) {
		// The range size is _max - _min + 1. For 1 to 7, nextInt(7) gives 0 to 6, which the shift
		// turns into 1 to 7.
		return random.nextInt(_max - _min + 1) + _min;
	}
}
