// Stand-in for the AdMob SDK, which is not rebuilt here: no ad network exists on this host.
package com.google.ads;

/** The banner size the screens ask for. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
