/*
 * Plays the app's looping background music and three sound effects, and keeps the static flags
 * muted, paused and switchingActivity that all screens share. getInstance stores the context, runs
 * the constructor, and returns whatever the constructor stored. That is either a real player or,
 * if the background track can't be created, a silent subclass whose methods do nothing. Each call
 * builds a new player and replaces the stored one.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
	private MediaPlayer mPick;
	private MediaPlayer mGameStart;
	private MediaPlayer mBackground;
	private MediaPlayer mBack;
	
	private static SoundPlayer soundPlayer;
	
	public static boolean muted = false;
	public static boolean paused = true;
	public static boolean switchingActivity = false;
	
	private static Context context; 
	
	private SoundPlayer(){
		// The silent player has no tracks to load.
		if(this instanceof DummySoundPlayer) return;
		// MediaPlayer.create returns null if the track can't be prepared, and that case selects
		// the silent player.
		mBackground = MediaPlayer.create(context, R.raw.music_2);
		if(mBackground == null){
			soundPlayer = new DummySoundPlayer();
		}else{
			soundPlayer = this;
			// Background music plays at 0.3 and effects at full volume; unmute restores these same
			// levels.
			mBackground.setVolume(0.3f, 0.3f);
			mBack = MediaPlayer.create(context, R.raw.back);
			mGameStart = MediaPlayer.create(context, R.raw.gamestart);
			mPick = MediaPlayer.create(context, R.raw.pick);
		}
	}
	
	public void playBack(){
		mBack.start();
	}
	
	public void playGameStart(){
		mGameStart.start();
	}
	
	public void playPick(){
		mPick.start();
	}
	
	public void playBackground(){
		// An IllegalStateException from a player in the wrong state is ignored, so the music stays
		// off.
		try{
			mBackground.start();
			mBackground.setLooping(true);
		}catch(IllegalStateException e){}
	}
	
	public void mute(){
		mBackground.setVolume(0, 0);
		mBack.setVolume(0, 0);
		mGameStart.setVolume(0, 0);
		mPick.setVolume(0, 0);
		muted = true;
	}
	
	public void unmute(){
		mBackground.setVolume(0.3f, 0.3f);
		mBack.setVolume(1.0f, 1.0f);
		mGameStart.setVolume(1.0f, 1.0f);
		mPick.setVolume(1.0f, 1.0f);
		muted = false;
	}
	
	public void release(){
		mBackground.release();
		mBack.release();
		mGameStart.release();
		mPick.release();
	}
	
	public static SoundPlayer getInstance(Context ctxt){
		context = ctxt;
		// The constructor stores itself, or the silent player when the track can't be played.
		new SoundPlayer();
		return soundPlayer;
	}
	
	public void pause(){
		try{
			if(mBackground.isPlaying())
				mBackground.pause();
			// paused is set even if the music was already stopped, but stays unchanged if the
			// state check throws.
			paused = true;
		}catch(IllegalStateException e){}
	}
	
	public void resume(){
		try{
			if(!mBackground.isPlaying())
				playBackground();
			paused = false;
		}catch(IllegalStateException e){}
	}
	
	private class DummySoundPlayer extends SoundPlayer{

		private DummySoundPlayer() {}

		public void playBack() {}

		public void playGameStart() {}

		public void playPick() {}

		public void playBackground() {}

		public void mute() {}

		public void unmute() {}

		public void release() {}

		public void pause(){};

		public void resume(){};
	}
}
