/*
 * Base activity that every game screen extends. onCreate wires the header buttons and reads the
 * level, then startGame fills a ViewFlipper with two children: the subclass's field from getField
 * as child 0 and a freshly inflated win panel as child 1. A start animation runs, and when it ends
 * the clock runnable begins updating sec twice a second. When win() is called through IGame, it
 * stops the clock, switches the flipper to the win panel with time and steps, and submits to
 * OpenFeint. The panel's buttons then save a record and replay or advance. These steps share
 * startTime, sec, stepCount, level, win and nameField.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.Map;

public abstract class GameActivity extends Activity implements IGame,
		View.OnClickListener {
	/**
	 * Keys are a game name plus a tier suffix, matching how submitToOpenFeint builds them from
	 * gameName. A key that is not here makes get return null, and String.valueOf then yields the
	 * text "null".
	 */
	private static Map<String, Integer> achiements = new HashMap<String, Integer>();
	static {
		achiements.put("CrazyStarsNinja", 983162);
		achiements.put("DimStarsNinja", 983182);
		achiements.put("OneWayTicketNinja", 983192);
		achiements.put("CrazyStarsNovice", 983212);
		achiements.put("DimStarsNovice", 983232);
		achiements.put("OneWayTicketNovice", 983242);
		achiements.put("CrazyStarsExpert", 983262);
		achiements.put("DimStarsExpert", 983282);
		achiements.put("OneWayTicketExpert", 983292);
		achiements.put("CrazyStarsMaster", 983312);
		achiements.put("DimStarsMaster", 983332);
		achiements.put("OneWayTicketMaster", 983342);
		achiements.put("CrazyStarsGrandmaster", 983362);
		achiements.put("DimStarsGrandmaster", 983382);
		achiements.put("OneWayTicketGrandmaster", 983392);
	}
	// every game extends this class, winLayout - layout that we gonna show
	// when a game has been won
	// soundPlayer initiates in BrainGamesActivity, it plays sounds and music
	// scale for different screens
	private float scale;
	ImageView winImageView;
	private LinearLayout winLayout, nameLayout, bottomLayout;
	Button backButton, musicButton, textButton, nextButton, replayButton;
	private Button leaderButton, restartButton;
	private View field;
	// has the game been won?
	protected boolean win = false;
	// how much time was spent on winning
	private int sec;
	/**
	 * Found in the win panel only when win() runs, so it stays null until the first win; that is
	 * why onClick checks it before use.
	 */
	private BlinkTextView nameField;
	/**
	 * Clock task that reposts itself on textButton every 500 ms. It is created only for non-zero
	 * levels, and removeCallbacks with it is how the clock is stopped.
	 */
	private Runnable textUpdate;
	/**
	 * Serves two roles: the 2.5 s guard in startGame and the clock's origin. It starts at 0, so
	 * the first startGame always passes the guard.
	 */
	private long startTime = 0;
	// player sounds, music
	private SoundPlayer soundPlayer;
	// name of the game represented as string
	protected String gameName;
	// number of level on which player is
	protected int level;
	// do we continue to play same game type (same but different levels)
	private boolean nextGame;
	// count of steps that were taken to win
	private int stepCount;
	// View to show: field or win layout
	private ViewFlipper viewFlipper, adLayout;
	private RelativeLayout relativeLayout;
	/**
	 * Created only by showAd, so it stays null on level 0; onDestroy depends on that null check.
	 */
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.game);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Requests a 32-bit RGBA window surface.
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;

		// Shared static player created by BrainGamesActivity; every sound and music call here goes
		// through it, so it must be set before this screen starts.
		soundPlayer = BrainGamesActivity.soundPlayer;

		backButton = (Button) findViewById(R.id.back_button);
		textButton = (Button) findViewById(R.id.text_button);
		musicButton = (Button) findViewById(R.id.music_button);

		backButton.setOnClickListener(this);
		musicButton.setOnClickListener(this);
		textButton.setTextColor(Color.WHITE);
		textButton.setText("00:00");

		// A missing extra means level 0, which gets no banner and no clock and never saves a
		// record on back.
		level = getIntent().getIntExtra("level", 0);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		restartButton = (Button) findViewById(R.id.restart_button);
		restartButton.setOnClickListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Density scale factor, for example 1.5 on an hdpi screen, used by scaleFloat and scale.
		scale = metrics.density;

		relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		startGame();
	}

	/**
	 * Converts density-independent units to pixels, e.g. 10 at density 1.5 gives 15.0.
	 */
	protected float scaleFloat(float value) {
		return value * scale;
	}

	/**
	 * The int cast truncates, so 7 at density 1.5 gives 10.5 and returns 10.
	 */
	protected int scale(float value) {
		return (int) scaleFloat(value);
	}

	/**
	 * Appends a new banner to the ad flipper and starts loading it. The listener flips to child 1
	 * once an ad arrives and back to child 0 if loading fails.
	 */
	private void showAd() {
		AdRequest request = new AdRequest();
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout = (ViewFlipper) findViewById(R.id.ad_layout);
		adLayout.addView(adView);
		adView.setAdListener(new AdListener() {
			public void onReceiveAd(Ad ad) {
				adLayout.setDisplayedChild(1);
			}

			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
				adLayout.setDisplayedChild(0);
			}

			public void onDismissScreen(Ad ad) {
			}

			public void onLeaveApplication(Ad ad) {
			}

			public void onPresentScreen(Ad ad) {
			}
		});
		adView.loadAd(request);
	}

	/**
	 * Ignores calls within 2500 ms of startTime. For example, a restart tapped 1.2 s after the
	 * start animation ended does nothing.
	 */
	private void startGame() {
		if (System.currentTimeMillis() - startTime < 2500)
			return;
		startTime = System.currentTimeMillis();
		// Drops the old field and win panel so the flipper is rebuilt with exactly field then
		// panel, which the showNext in win() relies on.
		viewFlipper.removeAllViews();
		win = false;
		if (level != 0) {
			ViewFlipper adFlipper = (ViewFlipper) findViewById(R.id.ad_layout);
			FrameLayout adFrame = (FrameLayout) findViewById(R.id.linear_layout_for_ad);
			adFrame.setVisibility(View.VISIBLE);
			adFlipper.setVisibility(View.VISIBLE);
			// nextGame becomes true on the first restart, replay or next, so only the first start
			// on this screen adds a banner.
			if (!nextGame) {
				showAd();
			}
			// Removes the old runnable before replacing it, so two clocks never tick at once.
			textButton.removeCallbacks(textUpdate);
			textUpdate = new Runnable() {
				public void run() {
					// Whole seconds since startTime, e.g. 75300 ms elapsed gives sec = 75. win()
					// later reads this last computed value.
					sec = (int) ((System.currentTimeMillis() - startTime) / 1000);
					textButton.setText(MyUtil.formatSec(sec));
					textButton.postDelayed(this, 500);
				}
			};
		}
		field = getField(level);
		// Kept disabled until the start animation ends and re-enabled in onAnimationEnd.
		field.setEnabled(false);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.game_start);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// Resets the clock origin, so time spent animating is not counted in sec.
				startTime = System.currentTimeMillis();
				textButton.post(textUpdate);
				// Below level 1 the field is a container, and the IField is its child with that
				// id; from level 1 the field itself must be an IField.
				if (level < 1) {
					((IField) field.findViewById(101)).showLevel();
				} else {
					((IField) field).showLevel();
					field.invalidate();
				}
				field.setEnabled(true);
			}
		});
		field.setAnimation(animation);
		field.invalidate();
		viewFlipper.addView(field);
		// Used when showNext moves to the win panel: the panel animates in while the field leaves
		// with no_anim.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.win_animation));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.no_anim));
		// Inflated anew on each start, so the labels that win() appends to start from their layout
		// text every time.
		winLayout = (LinearLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.win_layout, null);
		winLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		nameLayout = (LinearLayout) winLayout.findViewById(R.id.name_layout);
		nextButton = (Button) winLayout.findViewById(R.id.next);
		replayButton = (Button) winLayout.findViewById(R.id.play_again);
		leaderButton = (Button) winLayout.findViewById(R.id.leader_button);
		nextButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		leaderButton.setOnClickListener(this);
		viewFlipper.addView(winLayout);
		viewFlipper.setOnClickListener(this);
		soundPlayer.playGameStart();
		relativeLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Subclasses return the view for the given level. From level 1 it is cast to IField, and win()
	 * casts it to IField as well.
	 */
	protected abstract View getField(int level);

	/**
	 * Advances the level and rebuilds the screen through startGame, which is subject to the same
	 * 2.5 s guard.
	 */
	protected void nextGame() {
		level++;
		startGame();
	}

	protected void onPause() {
		super.onPause();
		// Back handlers set switchingActivity so the music keeps playing across the screen change;
		// only other pauses stop it.
		if (!SoundPlayer.switchingActivity)
			soundPlayer.pause();
	}

	protected void onResume() {
		super.onResume();
		// Clears the flag set on leaving and refreshes the music icon from the shared muted flag,
		// which other screens may have changed.
		SoundPlayer.switchingActivity = false;
		soundPlayer.resume();
		if (SoundPlayer.muted)
			musicButton.setBackgroundResource(R.drawable.music_button_3);
		else
			musicButton.setBackgroundResource(R.drawable.music_button_1);
	}

	protected void onDestroy() {
		// The clock and the banner end with the screen. A screen opened on the tutorial has no
		// banner.
		textButton.removeCallbacks(textUpdate);
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	public void onBackPressed() {
		SoundPlayer.switchingActivity = true;
		soundPlayer.playBack();
		// A record is saved only after a win on a real level, never on level 0.
		if (win && level >= 1)
			saveRecord();
	}

	/**
	 * The first switch stops the name hint animation for every button that leaves the win panel or
	 * restarts; the second switch dispatches the action.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restart_button:
		case R.id.back_button:
		case R.id.leader_button:
		case R.id.play_again:
		case R.id.next:
			if (nameField != null)
				nameField.stopHintAnimation();
		}
		switch (v.getId()) {
		case R.id.restart_button:
			// Marks later starts as continuations, so showAd is not repeated.
			nextGame = true;
			textButton.setText("00:00");
			startGame();
			break;
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.music_button:
			if (!SoundPlayer.muted) {
				musicButton.setBackgroundResource(R.drawable.music_button_3);
				soundPlayer.mute();
			} else {
				musicButton.setBackgroundResource(R.drawable.music_button_1);
				soundPlayer.unmute();
			}
			break;
		case R.id.leader_button:
			Dashboard.openLeaderboard("748437");
			break;

		case R.id.play_again:
			nextGame = true;
			textButton.setText("00:00");
			// Saved before the restart so the name typed on the win panel is stored for the level
			// just won.
			saveRecord();
			startGame();
			break;

		case R.id.next:
			nextGame = true;
			textButton.setText("00:00");
			// saveRecord runs before nextGame increments level, so the record goes to the level
			// just won.
			saveRecord();
			nextGame();
			break;
		}
	}

	/**
	 * Saves only when the new result beats the old one in one measure and is no worse in the
	 * other. For example, old 40 s/12 steps against new 35 s/12 steps saves, but 35 s/14 steps
	 * does not. It reads nameField, so it needs win() to have run first.
	 */
	private void saveRecord() {
		Records records = new Records(this, gameName);
		int oldSec = records.getRecordSec(level);
		int oldStepCount = records.getRecordStep(level);
		if ((oldSec > sec && oldStepCount >= stepCount)
				|| (oldSec >= sec && oldStepCount > stepCount))
			records.record(level, sec, stepCount, nameField.getText().toString());
	}

	/**
	 * Called from win() before any record for this run is saved. That lets the Integer.MAX_VALUE
	 * check below detect a level with no stored time, i.e. a first completion.
	 */
	private void submitToOpenFeint() {
		// The Ninja achievement depends only on time (sec 0 or 1), whether or not the level was
		// finished before.
		if (sec <= 1) {
			String achieveID = String.valueOf(achiements.get(gameName
					+ "Ninja"));
			new Achievement(achieveID).unlock(new Achievement.UnlockCB() {
				@Override
				public void onFailure(String exceptionMessage) {
					Toast.makeText(GameActivity.this,
							"Couln't get achievement from Openfeint",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(boolean newUnlock) {
				}
			});
		}
		Records records = new Records(this, gameName);
		int oldSec = records.getRecordSec(level);
		if (oldSec != Integer.MAX_VALUE)
			return;
		String[] gameNames = new String[] { "CrazyStars", "DimStars",
				"OneWayTicket" };
		// Total levels passed across all three games, plus one for the level just finished.
		int lvl = records.getPassedLevelsCount() + 1;
		for (int i = 0; i < gameNames.length; i++) {
			if (gameNames[i].equals(gameName))
				continue;
			lvl += new Records(this, gameNames[i]).getPassedLevelsCount();
		}
		// Integer division raises the base every 6 levels. For example, lvl 7 gives (1+1)*350 =
		// 700, minus 30 s*2 and 20 steps, for 620.
		long score = (lvl / 6 + 1) * 350 - sec * 2 - stepCount;
		Score sc = new Score(score, null);
		Leaderboard lb = new Leaderboard("748437");
		sc.submitTo(lb, new Score.SubmitToCB() {
			@Override
			public void onSuccess(boolean newHighScore) {
			}

			@Override
			public void onFailure(String exceptionMessage) {
				Toast.makeText(GameActivity.this,
						"Couln't post score to Openfeint", Toast.LENGTH_SHORT)
						.show();
			}
		});
		// Counted after lvl is computed, so the second leaderboard receives the same total that
		// was used for the score.
		records.incLevelCount();
		Leaderboard lb1 = new Leaderboard("748447");
		Score sc1 = new Score(lvl, null);
		sc1.submitTo(lb1, new Score.SubmitToCB() {
			@Override
			public void onSuccess(boolean newHighScore) {
			}

			@Override
			public void onFailure(String exceptionMessage) {
				Toast.makeText(GameActivity.this,
						"Couln't post score to Openfeint", Toast.LENGTH_SHORT)
						.show();
			}
		});
		String achieveID = null;
		// A tier unlocks only when level+1 is 9, 18, 27 or 36 and getMinNonPassedLevel reports
		// that same value. On every other level the method returns here, so the lvl check below
		// runs only on those four levels.
		if (level + 1 == 9 && records.getMinNonPassedLevel() == 9)
			achieveID = String.valueOf(achiements.get(gameName + "Novice"));
		else if (level + 1 == 18 && records.getMinNonPassedLevel() == 18)
			achieveID = String.valueOf(achiements.get(gameName + "Expert"));
		else if (level + 1 == 27 && records.getMinNonPassedLevel() == 27)
			achieveID = String.valueOf(achiements.get(gameName + "Master"));
		else if (level + 1 == 36 && records.getMinNonPassedLevel() == 36)
			achieveID = String.valueOf(achiements.get(gameName + "Grandmaster"));
		else
			return;
		new Achievement(achieveID).unlock(new Achievement.UnlockCB() {
			@Override
			public void onFailure(String exceptionMessage) {
				Toast.makeText(GameActivity.this,
						"Couln't get achievement from Openfeint",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(boolean newUnlock) {
			}
		});
		if (lvl >= 105) {
			new Achievement("983402").unlock(new Achievement.UnlockCB() {
				@Override
				public void onFailure(String exceptionMessage) {
					Toast.makeText(GameActivity.this,
							"Couln't get achievement from Openfeint",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(boolean newUnlock) {
				}
			});
		}
	}

	/**
	 * Returns at once if win is already set. The clock is stopped right away, so sec keeps its
	 * last tick, up to half a second old.
	 */
	public void win() {
		if (win)
			return;
		textButton.removeCallbacks(textUpdate);
		new Thread(new Runnable() {
			public void run() {
				try {
					// Waits 150 ms off the UI thread, then posts all view changes back to the UI
					// thread.
					Thread.sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						field.setVisibility(View.GONE);
						EditText field1 = (EditText) findViewById(R.id.field1);
						EditText field2 = (EditText) findViewById(R.id.field2);
						nameField = (BlinkTextView) findViewById(R.id.name_field);
						stepCount = ((IField) field).getStepCount();
						Records records = new Records(GameActivity.this,
								gameName);
						int oldSec = records.getRecordSec(level);
						int oldStepCount = records.getRecordStep(level);
						// Uses the same better-result test as saveRecord to decide whether to show
						// the name entry row.
						if ((oldSec > sec && oldStepCount >= stepCount)
								|| (oldSec >= sec && oldStepCount > stepCount))
							nameLayout.setVisibility(View.VISIBLE);
						submitToOpenFeint();
						nameField.setText(records.getEnteredName());
						nameField.startHintAnimation();
						// Hides Next on level 35, and on level 5 while getMinNonPassedLevel is
						// below 6.
						if (level == 35 || (level == 5 &&
                                records.getMinNonPassedLevel() < 6)) {
							Button button = (Button) viewFlipper
									.findViewById(R.id.next);
							button.setVisibility(View.GONE);
						}
						field1.setText(field1.getText() + ": "
								+ MyUtil.formatSec(sec));
						field2.setText(field2.getText() + ": " + stepCount);
						// Moves from the field (child 0) to the win panel (child 1).
						viewFlipper.showNext();
					}
				});
				win = true;
			}
		}).start();
		// The header and bottom bars are hidden at once, before the delayed switch to the panel.
		bottomLayout.setVisibility(View.GONE);
		relativeLayout.setVisibility(View.GONE);
	}
}
