/*
 * Stores the highest unlocked level of each game in a private SharedPreferences file, keyed by
 * game name, through one shared instance created lazily on the first getInstance call.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.content.SharedPreferences;

public class LevelsLocker {
	
	private static LevelsLocker levelsLocker;
	
	private SharedPreferences preferences;
	
	private LevelsLocker(Context context) {
		preferences = context.getSharedPreferences("game_levels",
				Context.MODE_PRIVATE);
	}
	
	public static LevelsLocker getInstance(Context context) {
		// Only the first caller's context is used; contexts passed on later calls are ignored.
		if(levelsLocker == null) {
			levelsLocker = new LevelsLocker(context);
		}
		return levelsLocker;
	}
	
	public int getAllowedLevel(String gameName) {
		// A game with nothing stored reports 6 as its allowed level.
		return preferences.getInt(gameName, 6);
	}
	
	public void setAllowedLevel(String gameName, int level) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(gameName, level);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}	
}
