// Stand-in for the AdMob SDK, which is not rebuilt here: no ad network exists on this host.
package com.google.ads;

/** What an ad listener is told about: the view that asked for the ad. */
public interface Ad {
}
