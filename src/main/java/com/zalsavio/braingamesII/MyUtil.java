/*
 * Formats seconds as minutes and seconds, and tests whether a point falls within a rectangle
 * widened by a fixed margin.
 */
package com.zalsavio.braingamesII;

import android.graphics.Rect;

public class MyUtil {

	/**
	 * Minutes are not capped at 59: 125 gives "02:05", and 3725 gives "62:05".
	 */
	public static String formatSec(int sec) {
		String time = "";
	
		if(sec >= 60) {
			int min = sec/60;
			
			if(min < 10)
				time = "0" + min + ":";
			else
				time = min + ":";
		} else
			time = "00:";
			
		if( sec % 60 < 10)
			time += "0" + sec %60;
		else
			time += sec%60;

		return time;
	}
	
	/**
	 * Widens each side by 10 units, with strict comparisons at the widened edges.
	 */
	private static final float err = 10.f;

	public static boolean inArea(Rect area, float x, float y) {
		return (x > area.left - err && x < area.right + err &&
				y > area.top  - err && y < area.bottom + err);
	}
	
}
