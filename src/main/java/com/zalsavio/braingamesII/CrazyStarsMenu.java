/*
 * Shows the Crazy Star level list with a banner ad and a music toggle, and starts the game
 * activity for a chosen row. A click on an open row starts CrazyStars with the row index as the
 * "level" extra and waits for a result. That result's code is stored and used on resume to scroll
 * the list back to that row. The static SoundPlayer.switchingActivity flag is set before leaving
 * for another screen and cleared on resume, so onPause pauses the shared music only when the app
 * is not just changing screens.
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

public class CrazyStarsMenu extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private SoundPlayer soundPlayer;
	private Button backButton, textButton, musicButton;
	private ListView listView;
	private Dialog dialog;
	private Intent intent;
	private int level;
	private AdView adView;
	
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		
		// Reuses the player kept in a static field of BrainGamesActivity, so music playback is
		// shared across screens.
		soundPlayer = BrainGamesActivity.soundPlayer;
		
		backButton = (Button)findViewById(R.id.back_button);
		textButton = (Button)findViewById(R.id.text_button);
		musicButton = (Button)findViewById(R.id.music_button);
		backButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);

		textButton.setText("Crazy Star");
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		showAd();
	}
	
	public void onDetachedFromWindow(){
		adView.destroy();
		super.onDetachedFromWindow();
	}
	
	private void showAd(){
		AdRequest request = new AdRequest();  
		adView = new AdView(this,AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		final ViewFlipper flipper = (ViewFlipper)findViewById(R.id.ad_layout);
		flipper.addView(adView);
		
		adView.setAdListener(new AdListener(){

			@Override
			public void onDismissScreen(Ad arg0) {
				
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				flipper.setDisplayedChild(0);
				
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				
			}

			@Override
			public void onReceiveAd(Ad arg0) {
				flipper.setDisplayedChild(1);
			}
			
		});
		
		adView.loadAd(request);
	}
	
	protected void onPause(){
		super.onPause();
		if(!SoundPlayer.switchingActivity)
			soundPlayer.pause();
	}
	
	protected void onResume(){
		super.onResume();

		// Cleared here so that a later pause which is not a screen change does pause the music.
		SoundPlayer.switchingActivity = false;
		soundPlayer.resume();
		
		// The mute state is static and can change on other screens, so the icon is set from it
		// each time this screen returns.
		if(SoundPlayer.muted)
			musicButton.setBackgroundResource(R.drawable.music_button_3);
		else musicButton.setBackgroundResource(R.drawable.music_button_1);
		
		// A new adapter is set on every resume, not only in onCreate, so the rows are rebuilt
		// after returning from a game. setSelection then scrolls to level, which stays 0 until a
		// result arrives.
		listView.setAdapter(new CrazyStarsLevelsAdapter(this));
		listView.setSelection(level);
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		SoundPlayer.switchingActivity = true;
		soundPlayer.playBack();
		finish();
		overridePendingTransition(R.anim.show_out1, R.anim.show_in1);
	}
	
	public void onClick(View view) {
		switch(view.getId()){
		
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
			dialog.dismiss();
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On return this runs before onResume, so the result code sent back by the game is the row
		// index that onResume scrolls to.
		level = resultCode;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		SoundPlayer.switchingActivity = true;
		Records records = new Records(this, "CrazyStars");
		
		// Rows 0 to 5 always open. From index 6 on, a row is blocked when its index is at or past
		// the value from getMinNonPassedLevel. Example: if that value is 8, index 7 starts the
		// game and index 8 shows the blocked window.
		if(index >= 6 && index>=records.getMinNonPassedLevel()){
			// if level not yet enabled
			showBlockedWindow();
		}else{			
			intent = new Intent(this, CrazyStars.class);
			intent.putExtra("level", index);
			
			startActivityForResult(intent, 1);		
			overridePendingTransition(R.anim.show_in, R.anim.show_out);
		}
	}
	
	private void showBlockedWindow(){
		// The dialog is built once and reused. Its button closes it through onClick.
		if(dialog == null){
			dialog = new Dialog(this, R.style.myBackgroundStyle);
			dialog.setContentView(R.layout.warning_layout);
			Button button = (Button)dialog.findViewById(R.id.alert_button);
			button.setOnClickListener(this);
		}	
		dialog.show();
	}
}
