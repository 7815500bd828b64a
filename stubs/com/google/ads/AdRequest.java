// Stand-in for the AdMob SDK, which is not rebuilt here: no ad network exists on this host.
package com.google.ads;

/** A request for one ad. */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** Why no ad came: here there is never an ad to fill the request. */
	public enum ErrorCode {
		NO_FILL
	}

	/** Test devices matter to an ad network only; there is none here. */
	public void addTestDevice(String device) {
	}
}
