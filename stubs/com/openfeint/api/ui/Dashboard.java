// Stand-in for the OpenFeint game service, which is not rebuilt here: each call is logged under
// the tag "OpenFeint".
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	public static void openLeaderboard(String leaderboardId) {
		Log.i("OpenFeint", "open leaderboard " + leaderboardId);
	}
}
