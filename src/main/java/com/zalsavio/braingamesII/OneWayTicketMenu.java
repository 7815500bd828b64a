/*
 * Shows the One Way Ticket level list with a back button, a music toggle and a banner ad, and
 * starts the game for a chosen level if it is unlocked, or opens a reusable warning dialog if not.
 * The static flags in SoundPlayer link the screens: leaving for a level or going back sets
 * switchingActivity so that onPause keeps the music playing, and onResume clears it. The level the
 * game returns is kept in level, and onResume, which rebuilds the list adapter, scrolls back to
 * it.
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

public class OneWayTicketMenu extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Button backButton;
	private Button textButton;
	private Button musicButton;
	
	private Dialog dialog;
	
	private SoundPlayer soundPlayer;
	
	private ListView listView;
	
	private int level;

	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		// Reuses the player held by BrainGamesActivity instead of creating one, so the music keeps
		// a single state across screens.
		soundPlayer = BrainGamesActivity.soundPlayer;
		
		backButton = (Button) findViewById(R.id.back_button);
		textButton = (Button) findViewById(R.id.text_button);
		musicButton = (Button) findViewById(R.id.music_button);
		
		textButton.setText("One Way Ticket");
		
		backButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		musicButton .setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		showAd();
	}
	
	/**
	 * adView is set in showAd, which onCreate always calls, so it is non-null when it is freed
	 * here.
	 */
	public void onDetachedFromWindow(){
		adView.destroy();
		super.onDetachedFromWindow();
	}
	
	private void showAd() {
		final AdRequest request = new AdRequest();
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// adView is added after the flipper's existing child; the listener shows index 1 when an
		// ad arrives and index 0 when loading fails.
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
	
	// The game returns the level it ended on as the result code
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		level = resultCode;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Music keeps playing when the pause comes from moving to another of the app's screens.
		if(!SoundPlayer.switchingActivity)
			soundPlayer.pause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Clearing the flag means that a later pause, caused by the user leaving the app, stops
		// the music.
		SoundPlayer.switchingActivity = false;
		soundPlayer.resume();
		if(SoundPlayer.muted){
			musicButton.setBackgroundResource(R.drawable.music_button_3);
		}else{
			musicButton.setBackgroundResource(R.drawable.music_button_1);
		}
		// Rebuilt on every resume; setSelection then scrolls to the level stored by
		// onActivityResult, or to 0 on first start.
		listView.setAdapter(new OneWayTicketLevelsAdapter(this));
		listView.setSelection(level);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		SoundPlayer.switchingActivity = true;
		soundPlayer.playBack();
		finish();
		overridePendingTransition(R.anim.show_out1, R.anim.show_in1);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_button:
				onBackPressed();
				break;
			case R.id.music_button:
				if(!SoundPlayer.muted){
					musicButton.setBackgroundResource(R.drawable.music_button_3);
					soundPlayer.mute();
				}else{
					musicButton.setBackgroundResource(R.drawable.music_button_1);
					soundPlayer.unmute();
				}
				break;
			case R.id.alert_button:
				// Non-null here, because alert_button exists only inside the dialog built in
				// showBlockedWindow. A dismissed dialog can be shown again.
				dialog.dismiss();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SoundPlayer.switchingActivity = true;
		Records records = new Records(this, "OneWayTicket");
		// The first six positions are always open, and later ones only below getMinNonPassedLevel.
		// Example: if levels 1 to 9 are recorded and 10 is not, it returns 11, so positions 0 to
		// 10 start the game and 11 shows the warning.
		if(position < 6 || position < records.getMinNonPassedLevel()){
			Intent intent = new Intent(this ,OneWayTicket.class);
			intent.putExtra("level", position);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.show_in, R.anim.show_out);
		}else{
			showBlockedWindow();
		}
	}
	
	private void showBlockedWindow() {
		// Built once and kept, so later calls only show it again.
		if(dialog == null){
			dialog = new Dialog(this, R.style.myBackgroundStyle);
			dialog.setContentView(R.layout.warning_layout);
			Button button = (Button) dialog.findViewById(R.id.alert_button);
			button.setOnClickListener(this);
		}
		dialog.show();
	}
}
