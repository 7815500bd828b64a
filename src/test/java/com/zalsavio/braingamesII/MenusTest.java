/*
 * Opens each game's level menu from its picture in the picker and checks it. It checks what each
 * row shows, which rows start a level and which show the lock warning, where the list stands after
 * a game returns, and the music button and ad area. Records are written before a menu opens so its
 * rows read them. Each test loops over the three games, and the four arrays below are indexed
 * alike, so index i is the same game in each.
 */
package com.zalsavio.braingamesII;

import static com.zalsavio.braingamesII.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The three level menus, each opened from its picture in the game picker. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	static final int[] PICTURES = { GamesPagerAdapter.CRAZY_STARS, GamesPagerAdapter.DIM_STARS,
			GamesPagerAdapter.ONE_WAY_TICKET };
	/**
	 * MENUS and GAMES hold Class<?> so that one loop can cover all three games. Each use casts
	 * back to the expected type.
	 */
	static final Class<?>[] MENUS = { CrazyStarsMenu.class, DimStarsMenu.class, OneWayTicketMenu.class };
	static final Class<?>[] GAMES = { CrazyStars.class, DimStars.class, OneWayTicket.class };
	static final String[] NAMES = { "CrazyStars", "DimStars", "OneWayTicket" };

	@SuppressWarnings("unchecked")
	static ActivityController<Activity> menu(int game) {
		return openMenu(PICTURES[game], (Class<Activity>) MENUS[game]);
	}

	static ListView list(Activity menu) {
		return (ListView) menu.findViewById(R.id.listView);
	}

	static View row(Activity menu, int position) {
		// Builds a new row view from the adapter rather than a shown child, so rows that are off
		// screen can still be read.
		return list(menu).getAdapter().getView(position, null, list(menu));
	}

	static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// A hidden text reads as null, so a test can tell "not shown" from an empty string.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	static int pictureLevel(Activity menu, int position) {
		// Going by the tests below, the picture's drawable level is 1 on rows that open and 0 on
		// locked ones.
		return ((ImageView) row(menu, position).findViewById(122201)).getDrawable().getLevel();
	}

	/** Taps the row; returns the level of the game it starts, or -1 where the warning shows. */
	static int tapRow(Activity menu, int game, int position) {
		// A locked row starts nothing and shows a dialog instead. The dialog's button must close
		// it.
		shadowOf(list(menu)).performItemClick(position);
		Intent started = shadowOf(menu).getNextStartedActivity();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (started == null) {
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.alert_button).performClick();
			assertFalse(dialog.isShowing());
			return -1;
		}
		assertEquals(GAMES[game].getName(), started.getComponent().getClassName());
		// The game's level comes from the intent's "level" extra; -1 means the extra is missing.
		return started.getIntExtra("level", -1);
	}

	static Records records(int game) {
		return new Records(RuntimeEnvironment.getApplication(), NAMES[game]);
	}

	@After
	public void closeScreens() {
		closeAll();
	}

	@Test
	public void eachRowShowsItsLevelAndRecord() {
		for (int game = 0; game < 3; game++) {
			// A record of 65 s for level 2 shows on position 2 with its name, as 01:05.
			records(game).record(2, 65, 12, "Ann");
			Activity menu = menu(game).get();
			assertEquals(36, list(menu).getAdapter().getCount());
			assertEquals("Level", text(row(menu, 35), 101));
			assertEquals("36", text(row(menu, 35), 122202));
			assertEquals("Tutorial", text(row(menu, 0), 122203));
			// Level 1 has no record, so its name text is hidden.
			assertNull(text(row(menu, 1), 122203));
			assertEquals("Ann", text(row(menu, 2), 122203));
			assertEquals("01:05", text(row(menu, 2), 122204));
			assertEquals(View.VISIBLE, row(menu, 2).findViewById(122205).getVisibility());
			assertEquals(View.GONE, row(menu, 3).findViewById(122205).getVisibility());
		}
	}

	@Test
	public void rowsUpToSixAndRowsAfterPassedLevelsOpen() {
		for (int game = 0; game < 3; game++) {
			// With levels 1 to 9 passed, position 10 opens and position 11 stays locked. Positions
			// up to 5 open regardless.
			for (int level = 1; level <= 9; level++)
				records(game).record(level, 20, 5, "");
			Activity menu = menu(game).get();
			assertEquals(5, tapRow(menu, game, 5));
			assertEquals(10, tapRow(menu, game, 10));
			assertEquals(-1, tapRow(menu, game, 11));
			assertEquals(1, pictureLevel(menu, 10));
			assertEquals(0, pictureLevel(menu, 11));
		}
	}

	@Test
	public void aLevelWithoutARecordLocksTheRowsAfterIt() {
		for (int game = 0; game < 3; game++) {
			// Level 4 has no record. Positions 0 to 5 still open, and everything from position 6
			// on is locked.
			for (int level = 1; level <= 9; level++)
				if (level != 4)
					records(game).record(level, 20, 5, "");
			Activity menu = menu(game).get();
			assertEquals(0, tapRow(menu, game, 0));
			assertEquals(5, tapRow(menu, game, 5));
			assertEquals(-1, tapRow(menu, game, 6));
			assertEquals(-1, tapRow(menu, game, 9));
			assertEquals(0, pictureLevel(menu, 6));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void comingBackRebuildsTheListAtTheReturnedLevel() {
		for (int game = 0; game < 3; game++) {
			for (int level = 1; level <= 18; level++)
				records(game).record(level, 20, 5, "");
			ActivityController<Activity> controller = menu(game);
			Activity menu = controller.get();
			shadowOf(list(menu)).performItemClick(19);
			// peek leaves the intent queued, so follow below can still take it.
			Intent started = shadowOf(menu).peekNextStartedActivityForResult().intent;
			controller.pause();
			GameActivity played = follow(menu, (Class<GameActivity>) GAMES[game]).get();
			// The record for level 19 is written while the game is open, as a win would write it.
			records(game).record(19, 20, 5, "Zoe");
			played.onBackPressed();
			shadowOf(menu).receiveResult(started, shadowOf(played).getResultCode(), null);
			controller.resume();
			idle();
			// After the game returns, the list is rebuilt with position 19 at the top. That row
			// shows the new record, and position 20's picture opens.
			assertEquals(19, list(menu).getFirstVisiblePosition());
			assertEquals("Zoe", text(list(menu).getChildAt(0), 122203));
			assertEquals(1, pictureLevel(menu, 20));
		}
	}

	@Test
	public void backReturnsToThePicker() {
		for (int game = 0; game < 3; game++) {
			Activity menu = menu(game).get();
			menu.findViewById(R.id.back_button).performClick();
			assertTrue(menu.isFinishing());
		}
	}

	static void assertMusicButton(Activity screen) {
		View music = screen.findViewById(R.id.music_button);
		assertEquals(R.drawable.music_button_1, shadowOf(music.getBackground()).getCreatedFromResId());
		music.performClick();
		// muted is a static flag shared by every screen. Each check must end unmuted, or the next
		// screen's first check starts from the wrong state.
		assertTrue(SoundPlayer.muted);
		assertEquals(R.drawable.music_button_3, shadowOf(music.getBackground()).getCreatedFromResId());
		music.performClick();
		assertFalse(SoundPlayer.muted);
		assertEquals(R.drawable.music_button_1, shadowOf(music.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theMusicButtonMutesAndUnmutesOnEveryScreen() {
		for (int game = 0; game < 3; game++) {
			Activity menu = menu(game).get();
			assertMusicButton(menu);
			shadowOf(list(menu)).performItemClick(1);
			assertMusicButton(follow(menu, GAMES[game].asSubclass(Activity.class)).get());
		}
		// The language screen has the same button.
		assertMusicButton(LanguagesTest.open(startApp()));
	}

	@Test
	public void theAdAreaKeepsShowingItsOwnChild() {
		for (int game = 0; game < 3; game++) {
			ViewFlipper ads = (ViewFlipper) menu(game).get().findViewById(R.id.ad_layout);
			// The ad flipper has two children and shows child 0, which must actually be on screen.
			assertEquals(2, ads.getChildCount());
			assertEquals(0, ads.getDisplayedChild());
			assertTrue(ads.getChildAt(0).isShown());
		}
	}
}
