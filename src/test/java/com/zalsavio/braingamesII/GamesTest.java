/*
 * Plays real levels from their menus under Robolectric. Each test opens a menu through AppDriver,
 * starts a level, moves or taps on its field with synthetic touches, and checks the win through
 * the flipper's displayed child. The win-screen tests write Records first to set which levels are
 * passed, which name is shown and which log lines the score button produces. Fields check for a
 * win on threads of their own, and new starts are guarded by real time. That is why the tests call
 * settle and Thread.sleep rather than only idling the looper, and why every test ends with
 * closeAll.
 */
package com.zalsavio.braingamesII;

import static com.zalsavio.braingamesII.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Playing a level from its menu, and the win screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	/** A new start within 2.5 s (of real time) of the last one is ignored, as against double taps. */
	static final long START_GUARD = 2600;

	/** Taps the menu's row and returns the game it starts, past its start animation. */
	static <T extends GameActivity> T play(Activity menu, int row, Class<T> game) throws Exception {
		// Rows count from 1 here and list positions from 0. Position p starts level p, so row 2 is
		// level 1, the first level after the tutorial row.
		shadowOf(MenusTest.list(menu)).performItemClick(row - 1);
		T activity = follow(menu, game).get();
		idleFor(1000);
		return activity;
	}

	static void assertWon(Activity game) {
		// Child 0 is shown while the level is played; child 1 is shown once the game reports a
		// win.
		assertEquals(1, ((ViewFlipper) game.findViewById(R.id.view_flipper)).getDisplayedChild());
	}

	static View field(Activity game) {
		// Callers cast this child to their game's field class, so they use it only on levels that
		// show a plain field.
		return ((ViewFlipper) game.findViewById(R.id.view_flipper)).getChildAt(0);
	}

	@After
	public void closeScreens() {
		// Runs after every test, pass or fail, so no win-check thread is left posting into the
		// next test.
		closeAll();
	}

	@Test
	public void crazyStarsLevelIsWonByUncrossingTheEdges() throws Exception {
		Activity menu = openMenu(GamesPagerAdapter.CRAZY_STARS, CrazyStarsMenu.class).get();
		CrazyStars game = play(menu, 2, CrazyStars.class);
		StarField field = (StarField) field(game);
		// The level must start tangled; otherwise the win asserted below would prove nothing.
		assertTrue(field.isThereIntersection());
		// Stars 3, 1, 6, 4, 2, 5 around a smaller circle: the level's edges then cross nowhere.
		int[] order = { 3, 1, 6, 4, 2, 5 };
		// The targets are six points 60 degrees apart on a circle whose radius is a fifth of the
		// field width, around the field's centre. For k = 0, sin is 0 and cos is 1, so the first
		// star goes to (cx, cy + r), straight below the centre.
		float cx = field.getWidth() / 2f, cy = field.getHeight() / 2f, r = field.getWidth() / 5f;
		float[][] from = new float[6][];
		// Every start point is read before any drag, because each drag moves a star and later
		// lookups must use the original layout.
		for (int i = 0; i < 6; i++) {
			Rect b = field.stars[i].getBounds();
			from[i] = new float[] { b.exactCenterX(), b.exactCenterY() };
		}
		for (int k = 0; k < 6; k++) {
			double a = 2 * Math.PI * k / 6;
			// order holds 1-based star numbers, so star 3 is read from from[2].
			float[] f = from[order[k] - 1];
			drag(field, f[0], f[1], cx + (float) (r * Math.sin(a)), cy + (float) (r * Math.cos(a)));
		}
		// Gives the check thread time to post the win and the win time to show its screen.
		settle();
		assertWon(game);
		// One drag per star, each counted as a step: six in all.
		assertEquals(6, field.getStepCount());
	}

	@Test
	public void dimStarsLevelIsWonByCoveringEveryPlanet() throws Exception {
		Activity menu = openMenu(GamesPagerAdapter.DIM_STARS, DimStarsMenu.class).get();
		DimStars game = play(menu, 2, DimStars.class);
		DimStarsField field = (DimStarsField) field(game);
		Rect a = field.planets[0].getBounds(), b = field.planets[1].getBounds();
		// One unit of the level's planet grid; planets 1 and 2 stand three units apart.
		float unit = (b.exactCenterX() - a.exactCenterX()) / 3, x = a.exactCenterX(), y = a.exactCenterY();
		// The first star goes onto planet 1 itself. The second goes 4 units right and 1.5 units
		// up, and the third 3.5 units down.
		float[][] to = { { x, y }, { x + 4 * unit, y - 1.5f * unit }, { x, y + 3.5f * unit } };
		for (int i = 0; i < 3; i++) {
			Rect star = field.stars[i].getBounds();
			drag(field, star.exactCenterX(), star.exactCenterY(), to[i][0], to[i][1]);
		}
		settle();
		assertEquals(1, field.planets[3].getLevel());
		assertEquals(1, field.stars[0].getLevel());
		assertWon(game);
	}

	static void tapPlanet(OneWayTicketField field, int planet) {
		Rect r = field.planets[planet - 1].getBounds();
		tap(field, r.exactCenterX(), r.exactCenterY());
	}

	@Test
	public void oneWayTicketLevelIsWonByTravellingEveryEdge() throws Exception {
		Activity menu = openMenu(GamesPagerAdapter.ONE_WAY_TICKET, OneWayTicketMenu.class).get();
		OneWayTicket game = play(menu, 2, OneWayTicket.class);
		OneWayTicketField field = (OneWayTicketField) field(game);
		// The undo button is shown during play on this level.
		assertEquals(View.VISIBLE, game.findViewById(R.id.undo_button).getVisibility());
		for (int planet : new int[] { 1, 4, 2 })
			tapPlanet(field, planet);
		assertEquals(2, field.planets[0].getLevel());
		// Undo takes back the last move. Every tap is counted and undo removes none, so the five
		// taps 1, 4, 2, 2, 3 give "Steps: 5".
		game.findViewById(R.id.undo_button).performClick();
		assertEquals(1, field.planets[3].getLevel());
		for (int planet : new int[] { 2, 3 })
			tapPlanet(field, planet);
		settle();
		assertWon(game);
		assertEquals("Steps: 5", ((EditText) game.findViewById(R.id.field2)).getText().toString());
	}

	/** Wins One Way Ticket's level 2 by travelling 1, 4, 2, 3; a tap beside the stars is a step too. */
	static OneWayTicket winOneWayTicket(Activity menu, int misses) throws Exception {
		// With no misses the four taps give four steps.
		return winOneWayTicket(menu, 2, misses, 1, 4, 2, 3);
	}

	static OneWayTicket winOneWayTicket(Activity menu, int row, int misses, int... path) throws Exception {
		OneWayTicket game = play(menu, row, OneWayTicket.class);
		OneWayTicketField field = (OneWayTicketField) field(game);
		for (int i = 0; i < misses; i++)
			tap(field, 1, 1);
		for (int planet : path)
			tapPlanet(field, planet);
		settle();
		assertWon(game);
		return game;
	}

	@Test
	public void nextIsHiddenAfterRowSixWhileALevelBeforeHasNoRecord() throws Exception {
		Activity menu = openMenu(GamesPagerAdapter.ONE_WAY_TICKET, OneWayTicketMenu.class).get();
		Records records = new Records(menu, "OneWayTicket");
		// Levels 2 to 4 get records while level 1 has none. Row 6 is level 5.
		for (int level = 2; level <= 4; level++)
			records.record(level, 20, 5, "");
		// The seven taps after row 6 are the path that wins level 5.
		OneWayTicket game = winOneWayTicket(menu, 6, 0, 2, 1, 5, 3, 2, 4, 5);
		assertEquals(View.GONE, game.findViewById(R.id.next).getVisibility());
		records.record(1, 20, 5, "");
		// The same level is won again after level 1 gets a record. Only that record changed, and
		// now Next shows.
		game = winOneWayTicket(menu, 6, 0, 2, 1, 5, 3, 2, 4, 5);
		assertEquals(View.VISIBLE, game.findViewById(R.id.next).getVisibility());
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void winScreenKeepsTheRecordOpensTheNextLevelAndSubmitsTheScore() throws Exception {
		// Five levels passed in Crazy Stars; the win makes six in all: (6 / 6 + 1) * 350 points.
		ShadowLog.clear();
		// Records are written straight into the app's store before any screen opens, so the
		// screens read them when they start.
		Records crazy = new Records(RuntimeEnvironment.getApplication(), "CrazyStars");
		for (int i = 0; i < 5; i++)
			crazy.incLevelCount();
		crazy.record(1, 30, 9, "Ann");
		Records records = new Records(RuntimeEnvironment.getApplication(), "OneWayTicket");
		for (int level = 2; level < 6; level++)
			records.record(level, 40, 8, "");
		ActivityController<OneWayTicketMenu> menu = openMenu(GamesPagerAdapter.ONE_WAY_TICKET, OneWayTicketMenu.class);
		// No misses, so the win takes four steps and well under a second.
		OneWayTicket game = winOneWayTicket(menu.get(), 0);

		assertEquals("Time: 00:00", text(game, R.id.field1));
		assertEquals("Steps: 4", text(game, R.id.field2));
		assertEquals(View.VISIBLE, game.findViewById(R.id.name_layout).getVisibility());
		// The name field is filled from the name stored with the Crazy Stars record, not from this
		// game's records.
		assertEquals("Ann", text(game, R.id.name_field));
		game.findViewById(R.id.leader_button).performClick();
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OpenFeint"))
			sent.add(item.msg);
		// The lines are compared in the order they were logged: an achievement, two scores, then
		// the board being opened.
		assertEquals(Arrays.asList("unlock achievement 983192", "submit score 696 to leaderboard 748437",
				"submit score 6 to leaderboard 748447", "open leaderboard 748437"), sent);

		((EditText) game.findViewById(R.id.name_field)).setText("Bob");
		// Next is ignored until the start guard has passed since the level started.
		Thread.sleep(START_GUARD);
		game.findViewById(R.id.next).performClick();
		// Pressing Next saves this level's record with the typed name and counts the level as
		// passed.
		assertEquals(0, records.getRecordSec(1));
		assertEquals(4, records.getRecordStep(1));
		assertEquals("Bob", records.getRecordName(1));
		assertEquals("Bob", records.getEnteredName());
		assertEquals(1, records.getPassedLevelsCount());
		idleFor(1000);
		assertNotSame(View.GONE, field(game).getVisibility());
		assertEquals(2, game.level);
		game.onBackPressed();
		// The menu gets the game's result code the way it would get it from the system.
		shadowOf(menu.get()).receiveResult(shadowOf(menu.get()).getNextStartedActivityForResult().intent,
				shadowOf(game).getResultCode(), null);
		assertEquals(2, shadowOf(game).getResultCode());
		assertTrue(new Records(menu.get(), "OneWayTicket").getMinNonPassedLevel() > 6);
	}

	@Test
	public void aRecordIsReplacedOnlyByABetterOne() throws Exception {
		Activity menu = openMenu(GamesPagerAdapter.ONE_WAY_TICKET, OneWayTicketMenu.class).get();
		// One miss plus four planet taps set the record at five steps.
		OneWayTicket game = winOneWayTicket(menu, 1);
		Thread.sleep(START_GUARD);
		// The start guard must pass before Play again is accepted.
		game.findViewById(R.id.play_again).performClick();
		Records records = new Records(menu, "OneWayTicket");
		assertEquals(5, records.getRecordStep(1));
		// As fast but with more steps: no name is asked for and the record stays.
		idleFor(1000);
		OneWayTicketField field = (OneWayTicketField) field(game);
		for (int i = 0; i < 2; i++)
			tap(field, 1, 1);
		for (int planet : new int[] { 1, 4, 2, 3 })
			tapPlanet(field, planet);
		settle();
		// No name is asked for because the replay did not beat the record.
		assertEquals(View.GONE, game.findViewById(R.id.name_layout).getVisibility());
		game.onBackPressed();
		assertEquals(5, records.getRecordStep(1));
		assertEquals(0, records.getRecordSec(1));
	}

	@Test
	public void restartStartsTheLevelAgain() throws Exception {
		Activity menu = openMenu(GamesPagerAdapter.DIM_STARS, DimStarsMenu.class).get();
		DimStars game = play(menu, 3, DimStars.class);
		DimStarsField field = (DimStarsField) field(game);
		// copyBounds returns a new Rect, so the drag below cannot change the saved start position.
		Rect star = field.stars[0].copyBounds();
		drag(field, star.exactCenterX(), star.exactCenterY(), 20, 20);
		Thread.sleep(START_GUARD);
		idleFor(500);
		// The clock counts real seconds: past the sleep it shows 00:02, or more on a busy machine.
		assertNotEquals("00:00", text(game, R.id.text_button));
		game.findViewById(R.id.restart_button).performClick();
		// Restart resets the clock at once. The new field only appears after the start animation,
		// hence the idle below.
		assertEquals("00:00", text(game, R.id.text_button));
		idleFor(1000);
		DimStarsField fresh = (DimStarsField) field(game);
		assertNotSame(field, fresh);
		assertEquals(0, fresh.getStepCount());
		// The new field puts the first star back where the old one started.
		assertEquals(star, fresh.stars[0].getBounds());
	}

	/** The threads that run a field's win check: a field's own class is on their stack. */
	static Set<Thread> winChecks() {
		Set<Thread> checks = new HashSet<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : thread.getValue())
				if (frame.getClassName().matches("com\\.zalsavio\\.braingamesII\\..*Field\\$\\d+"))
					checks.add(thread.getKey());
		return checks;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void leavingALevelUnsolvedEndsItsWinCheck() throws Exception {
		// Only games 0 and 1 are checked: Crazy Stars and Dim Stars.
		for (int game = 0; game < 2; game++) {
			Activity menu = MenusTest.menu(game).get();
			// Threads that already exist are taken away, so exactly one new check thread must
			// belong to this level.
			Set<Thread> before = winChecks();
			shadowOf(MenusTest.list(menu)).performItemClick(1);
			// The second row starts level 1, the first level after the tutorial.
			ActivityController<GameActivity> level = follow(menu, (Class<GameActivity>) MenusTest.GAMES[game]);
			idleFor(1000);
			// The check starts with the level: give its thread real time to begin.
			Thread.sleep(300);
			Set<Thread> checks = winChecks();
			checks.removeAll(before);
			assertEquals(1, checks.size());
			level.get().findViewById(R.id.back_button).performClick();
			assertTrue(level.get().isFinishing());
			// Destroying the screen takes the field out of the window, which ends its check. join
			// waits up to a second for that.
			level.pause().stop().destroy();
			for (Thread check : checks) {
				check.join(1000);
				assertFalse(check.isAlive());
			}
		}
	}
}
