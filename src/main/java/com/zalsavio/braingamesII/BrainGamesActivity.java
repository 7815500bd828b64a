package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

/**
 * The game picker: a pager of the three game pictures and the about button. It makes the sound
 * player that every other screen shares.
 */
public class BrainGamesActivity extends Activity implements View.OnClickListener {

	static SoundPlayer soundPlayer;

	private Button aboutButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;

		soundPlayer = SoundPlayer.getInstance(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new GamesPagerAdapter(this));
		aboutButton = (Button) findViewById(R.id.about_button);
		aboutButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!SoundPlayer.switchingActivity)
			soundPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundPlayer.switchingActivity = false;
		soundPlayer.resume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Languages may have switched the language: show the button's word in it.
		aboutButton.setText(R.string.language_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case GamesPagerAdapter.CRAZY_STARS:
			open(new Intent(this, CrazyStarsMenu.class), false);
			break;
		case GamesPagerAdapter.DIM_STARS:
			open(new Intent(this, DimStarsMenu.class), false);
			break;
		case GamesPagerAdapter.ONE_WAY_TICKET:
			open(new Intent(this, OneWayTicketMenu.class), false);
			break;
		case R.id.about_button:
			open(new Intent(this, Languages.class), true);
			break;
		}
	}

	private void open(Intent intent, boolean forResult) {
		// Keeps the music playing through the move to the next screen.
		SoundPlayer.switchingActivity = true;
		if (forResult)
			startActivityForResult(intent, 0);
		else
			startActivity(intent);
		overridePendingTransition(R.anim.show_in, R.anim.show_out);
	}
}
