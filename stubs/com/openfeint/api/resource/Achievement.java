// Stand-in for the OpenFeint game service, which is not rebuilt here: each call is logged under
// the tag "OpenFeint" and answered with success.
package com.openfeint.api.resource;

import android.util.Log;

public class Achievement {
	private final String id;

	public Achievement(String id) {
		this.id = id;
	}

	public interface UnlockCB {
		void onSuccess(boolean newUnlock);

		void onFailure(String exceptionMessage);
	}

	public void unlock(UnlockCB cb) {
		Log.i("OpenFeint", "unlock achievement " + id);
		cb.onSuccess(true);
	}
}
