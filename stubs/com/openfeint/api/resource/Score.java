// Stand-in for the OpenFeint game service, which is not rebuilt here: each call is logged under
// the tag "OpenFeint" and answered with success.
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	private final long value;

	public Score(long value, String displayText) {
		this.value = value;
	}

	public interface SubmitToCB {
		void onSuccess(boolean newHighScore);

		void onFailure(String exceptionMessage);
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Log.i("OpenFeint", "submit score " + value + " to leaderboard " + leaderboard.id);
		cb.onSuccess(true);
	}
}
