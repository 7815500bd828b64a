package com.zalsavio.braingamesII;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Drives the app as a user would: from the game picker on, through the intents it starts. */
class AppDriver {
	static final int[] SOUNDS = { R.raw.music_2, R.raw.back, R.raw.gamestart, R.raw.pick };

	/** The screens opened in this test. */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Lets the host play the app's sound files, as a device would. */
	static void playableSounds() {
		for (int sound : SOUNDS) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
					"android.resource://com.zalsavio.braingamesII/" + sound),
					new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		}
	}

	static BrainGamesActivity startApp() {
		playableSounds();
		return launch(Robolectric.buildActivity(BrainGamesActivity.class)).get();
	}

	/** Brings the screen up as the system would, and keeps it for closeAll. */
	static <T extends Activity> ActivityController<T> launch(ActivityController<T> screen) {
		opened.add(screen);
		return screen.setup();
	}

	/**
	 * Ends the screens that are still open, as the system would. A level's win check runs on a
	 * thread of its own until its field leaves the window; left open, it would go on posting to
	 * the main looper through the next tests.
	 */
	static void closeAll() {
		for (ActivityController<?> screen : opened)
			if (!screen.get().isDestroyed())
				screen.pause().stop().destroy();
		opened.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Gives the fields' own threads real time, then runs what they posted. */
	static void settle() throws InterruptedException {
		// A field's check posts the win, and the win posts its screen from a thread of its own.
		for (int i = 0; i < 2; i++) {
			idleFor(50);
			Thread.sleep(400);
			idle();
		}
	}

	/** Starts the activity that the last screen asked for, as the system would. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("started " + intent.getComponent().getClassName());
		return launch(Robolectric.buildActivity(type, intent));
	}

	/** Taps the picker's picture of the game and opens the menu it starts. */
	static <T extends Activity> ActivityController<T> openMenu(int picture, Class<T> menu) {
		BrainGamesActivity picker = startApp();
		((ViewPager) picker.findViewById(R.id.viewPager)).setCurrentItem(picture);
		idle();
		picker.findViewById(picture).performClick();
		return follow(picker, menu);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		draw(view.getRootView());
	}

	/** The host draws no frames by itself: draw the screen as a device would after a change. */
	static void draw(View root) {
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}
}
