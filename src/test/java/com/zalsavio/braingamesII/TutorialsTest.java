/*
 * Plays each game's tutorial through the app: opens the menu, picks its first row, lets the
 * tutorial run on its own while recording the messages it shows, then taps the button that appears
 * and checks that level 1 starts with a fresh timer. Two more tests drive the tutorial fields'
 * rings and stars directly, and closeAll after each test shuts the screens it opened.
 */
package com.zalsavio.braingamesII;

import static com.zalsavio.braingamesII.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Row 1 of each menu: the tutorial plays itself, then its button opens level 1. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

	@SuppressWarnings("unchecked")
	static GameActivity playTutorial(int game, int messages) throws Exception {
		Activity menu = MenusTest.menu(game).get();
		shadowOf(MenusTest.list(menu)).performItemClick(0);
		GameActivity tutorial = follow(menu, (Class<GameActivity>) MenusTest.GAMES[game]).get();
		View button = tutorial.findViewById(R.id.next_level_button);
		// The message is the first child of the parent of the view with id 101.
		TextView message = (TextView) ((ViewGroup) tutorial.findViewById(101).getParent()).getChildAt(0);
		List<String> shown = new ArrayList<String>();
		// Time advances 100 ms per step, for at most 60 seconds, drawing the window each step, and
		// stops as soon as the button shows.
		for (int ms = 0; ms < 60000 && button.getVisibility() != View.VISIBLE; ms += 100) {
			idleFor(100);
			draw(tutorial.getWindow().getDecorView());
			String text = message.getText().toString();
			// Each non-empty text is kept once, in the order first seen, so a message lasting many
			// steps counts once; the first four entries of the messages array must match exactly.
			if (!text.isEmpty() && !shown.contains(text))
				shown.add(text);
		}
		assertEquals(Arrays.asList(tutorial.getResources().getStringArray(messages)).subList(0, 4), shown);
		assertEquals(View.VISIBLE, button.getVisibility());

		Thread.sleep(GamesTest.START_GUARD);
		button.performClick();
		idleFor(1000);
		// The tap keeps the same activity and moves it on to level 1, with the timer at 00:00 and
		// the ad area visible.
		assertEquals(1, tutorial.level);
		assertTrue(GamesTest.field(tutorial) instanceof IField);
		assertEquals("00:00", GamesTest.text(tutorial, R.id.text_button));
		assertEquals(View.VISIBLE, tutorial.findViewById(R.id.linear_layout_for_ad).getVisibility());
		return tutorial;
	}

	@After
	public void closeScreens() {
		closeAll();
	}

	@Test
	public void crazyStarsTutorialUncrossesTheEdges() throws Exception {
		assertTrue(GamesTest.field(playTutorial(0, R.array.crazy_stars_tutorial)) instanceof StarField);
	}

	@Test
	public void dimStarsTutorialCoversThePlanets() throws Exception {
		assertTrue(GamesTest.field(playTutorial(1, R.array.dim_stars_tutorial)) instanceof DimStarsField);
	}

	@Test
	public void oneWayTicketTutorialTravelsEveryEdge() throws Exception {
		GameActivity game = playTutorial(2, R.array.one_way_ticket_tutorial);
		assertEquals(View.VISIBLE, game.findViewById(R.id.undo_button).getVisibility());
	}

	@SuppressWarnings("unchecked")
	static View tutorialField(int game) throws Exception {
		return GamesTest.play(MenusTest.menu(game).get(), 1, (Class<GameActivity>) MenusTest.GAMES[game]).findViewById(101);
	}

	@Test
	public void aRingMovedToAnotherStarStopsWhenHidden() throws Exception {
		StarFieldTutorial crazyStars = (StarFieldTutorial) tutorialField(0);
		// Each ring goes to another star before -1 hides it, for both tutorial fields.
		crazyStars.setCircleAt(3);
		crazyStars.setCircleAt(1);
		crazyStars.setCircleAt(-1);
		DimStarFieldTutorial dimStars = (DimStarFieldTutorial) tutorialField(1);
		dimStars.setCircleAt(0);
		dimStars.setCircleAt(1);
		dimStars.setCircleAt(-1);
		// A ring's frame left running would now look for the star at -1.
		idleFor(500);
		draw(dimStars.getRootView());
	}

	@Test
	public void aDimStarsTutorialStarMovesTheAskedDistanceInTheAskedTime() throws Exception {
		DimStarFieldTutorial field = (DimStarFieldTutorial) tutorialField(1);
		// A copy, so the starting position stays fixed while the star moves.
		Rect start = field.stars[0].copyBounds();
		field.moveStar(0, 60, 0, 2000);
		// Three seconds of idle time outlast the two-second move by one, so the star has finished
		// and its left edge sits 60 to the right of where it began.
		idleFor(3000);
		assertEquals(start.left + 60, field.stars[0].getBounds().left);
	}
}
