/*
 * Activity for the DimStars level menu, holding a level list, a banner ad and back, title and
 * music buttons. Each onResume builds a new DimStarsLevelsAdapter so thumbnails pick up newly
 * passed levels, then scrolls to the level returned by the last game. Tapping a level either
 * starts DimStars for a result or shows a lazily built warning dialog. Music continuity relies on
 * the static SoundPlayer.switchingActivity flag: it is set true before leaving for another screen
 * so onPause keeps the music playing, and onResume clears it.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DimStarsMenu extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private AdView adView;
	private SoundPlayer soundPlayer;
	private Button backButton, textButton, musicButton;
	private ListView listView;
	private Dialog dialog;
	/**
	 * List position to scroll to on resume; it is set from the game's result code and starts at 0.
	 */
	private int level; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		// Shares the player owned by BrainGamesActivity, so that static field must already be set
		// when this activity is created.
		soundPlayer = BrainGamesActivity.soundPlayer;
		
		backButton = (Button) findViewById(R.id.back_button);
		textButton = (Button) findViewById(R.id.text_button);
		musicButton = (Button) findViewById(R.id.music_button);
		
		textButton.setText("Dim Stars");
		
		backButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		showAd();
	}
	
	/**
	 * Releases the AdView that showAd creates; onCreate always runs showAd, so adView is non-null
	 * here.
	 */
	public void onDetachedFromWindow(){
		adView.destroy();
		super.onDetachedFromWindow();
	}
	
	private void showAd() {
		AdRequest request = new AdRequest();
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// adView is appended to the flipper; a received ad shows child 1 and a failure shows child
		// 0, so the layout's own placeholder must stay at index 0.
		final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.ad_layout);
		flipper.addView(adView);
		adView.setAdListener(new AdListener() {
			
			@Override
			public void onReceiveAd(Ad arg0) {
				flipper.setDisplayedChild(1);
				
			}
			
			@Override
			public void onPresentScreen(Ad arg0) {
				
			}
			
			@Override
			public void onLeaveApplication(Ad arg0) {
				
			}
			
			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				flipper.setDisplayedChild(0);
				
			}
			
			@Override
			public void onDismissScreen(Ad arg0) {
				
			}
		});
		adView.loadAd(request);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// When the flag is set, another screen of the app is being opened, so the music is left
		// running.
		if(!SoundPlayer.switchingActivity) {
			soundPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the flag set when leaving, so a later pause that is not a screen switch does
		// pause the music.
		SoundPlayer.switchingActivity = false;
		soundPlayer.resume();
		if(SoundPlayer.muted) {
			musicButton.setBackgroundResource(R.drawable.music_button_3);
		}
		else {
			musicButton.setBackgroundResource(R.drawable.music_button_1);
		}
		// A new adapter is built each time so thumbnails re-read the records after returning from
		// a game.
		listView.setAdapter(new DimStarsLevelsAdapter(this));
		listView.setSelection(level);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The game's result code is used as the level index; for example, a result of 7 makes the
		// following onResume scroll the list to position 7.
		level = resultCode;	
	}
	
	//Back button
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Marks the exit as a screen switch so onPause does not pause the shared music.
		SoundPlayer.switchingActivity = true;
		soundPlayer.playBack();
		finish();
		overridePendingTransition(R.anim.show_out1, R.anim.show_in1);
	}
	
	//Back menu button, music button and alert button
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.music_button:
			// Toggles the static mute flag through the player and keeps the button image in step;
			// onResume sets the same images from the flag.
			if (!SoundPlayer.muted) {
				musicButton.setBackgroundResource(R.drawable.music_button_3);
				soundPlayer.mute();
			} else {
				musicButton.setBackgroundResource(R.drawable.music_button_1);
				soundPlayer.unmute();
			}
			break;
		// The dialog's button gets this activity as its listener in showBlockedWindow, so its
		// clicks arrive here.
		case R.id.alert_button:
			dialog.dismiss();
		break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SoundPlayer.switchingActivity = true;
		Records records = new Records(this, "DimStars");
		// The first six levels (positions 0 to 5) are always open, and later ones open once every
		// earlier level is passed; for example, with a minimum non-passed level of 8, positions 0
		// to 7 start a game and 8 shows the warning.
		if(position < 6 || position < records.getMinNonPassedLevel()) {
			Intent intent = new Intent(this, DimStars.class);
			intent.putExtra("level", position);
			// Request code 1; the game's result code comes back through onActivityResult before
			// the next onResume.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.show_in, R.anim.show_out);
		}
		else {
			showBlockedWindow();
		}	
	}
	
	private void showBlockedWindow() {
		// The dialog is built once and reused, so the alert button's listener is attached only
		// once.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.myBackgroundStyle);
			dialog.setContentView(R.layout.warning_layout);
			Button button = (Button) dialog.findViewById(R.id.alert_button);
			button.setOnClickListener(this);
		}
		dialog.show();
	}
}
