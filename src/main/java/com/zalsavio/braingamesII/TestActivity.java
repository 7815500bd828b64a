/*
 * Activity that shows the test_layout screen; its click handler does nothing. showAd builds an
 * AdMob request that marks the emulator and two devices as test devices, then loads it into
 * adView.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class TestActivity extends Activity implements View.OnClickListener {
	private AdView adView;
	private int color;
	private int mask;
	private ViewSwitcher viewSwitcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test_layout);
	}

	@Override
	public void onClick(View v) {
	}

	private void showAd() {
		// Create an ad request.
		AdRequest adRequest = new AdRequest();
		// Test devices receive test ads instead of live ones.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("BEC9C0324BB9AA91C6054F59FB976076");
		adRequest.addTestDevice("CF950D73EE7D05BD640A5CF2A971D4F6");
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
}
