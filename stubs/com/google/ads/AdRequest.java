// Stand-in for the AdMob SDK, which is not rebuilt here: no ad network exists on this host.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** A request for one ad; it only remembers the test devices it names. */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** Why no ad came: here there is never an ad to fill the request. */
	public enum ErrorCode {
		NO_FILL
	}

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
