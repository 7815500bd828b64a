/*
 * Checks the rules under the games without running a screen: which levels Records leaves open, how
 * MyUtil.formatSec writes seconds, when StarField sees crossing edges, when DimStarsField counts a
 * segment as touching a planet, and how OneWayTicketField accepts and undoes moves. Each view
 * first gets a fixed layout from laidOut, since its geometry needs a measured size.
 */
package com.zalsavio.braingamesII;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the games and menus rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * EXACTLY specs and a layout at the origin force a 400 by 400 size whatever the view asks for,
	 * and returning the view lets a test build and lay it out in one expression.
	 */
	static <T extends View> T laidOut(T view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		return view;
	}

	@Test
	public void theFirstLevelWithoutARecordBoundsTheOpenLevels() {
		Records records = new Records(Robolectric.buildActivity(Activity.class).get(), "DimStars");
		assertEquals(2, records.getMinNonPassedLevel());
		for (int level = 1; level < 36; level++)
			if (level != 7)
				records.record(level, 10, 10, "");
		// The result is one above the lowest level from 1 to 35 without a record: none recorded
		// gives 2, a gap at 7 gives 8, and all of 1 to 35 recorded gives 36.
		assertEquals(8, records.getMinNonPassedLevel());
		records.record(7, 10, 10, "");
		assertEquals(36, records.getMinNonPassedLevel());
	}

	@Test
	public void secondsAreShownAsMinutesAndSeconds() {
		assertEquals("00:00", MyUtil.formatSec(0));
		assertEquals("00:59", MyUtil.formatSec(59));
		// 125 seconds is 2 minutes and 5 seconds, each padded to two digits; 6000 seconds gives
		// 100 minutes, so minutes are not cut to two digits.
		assertEquals("02:05", MyUtil.formatSec(125));
		assertEquals("100:00", MyUtil.formatSec(6000));
	}

	@Test
	public void edgesCrossUnlessTheyMeetAtAStar() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		int[] stars = { R.drawable.fishka_red_pad, R.drawable.fishka_blue_pad };
		// Four stars on a circle: its diagonals cross, its sides only meet at the stars.
		assertTrue(laidOut(new StarField(activity, 4, new String[] { "1-3", "2-4" }, stars, 2)).isThereIntersection());
		assertFalse(laidOut(new StarField(activity, 4, new String[] { "1-2", "2-3", "3-4", "4-1" }, stars, 2))
				.isThereIntersection());
	}

	@Test
	public void aPlanetIsCoveredWhenTheEdgePassesWithinItsRadius() {
		Rect planet = new Rect(90, 90, 110, 110);
		// The planet's centre is (100, 100) and each Rect holds a segment's two ends: the segment
		// at y 105 passes 5 away, within 10, while the one at y 120 passes 20 away.
		assertTrue(DimStarsField.circleIntersect(planet, new Rect(0, 105, 200, 105), 10));
		assertFalse(DimStarsField.circleIntersect(planet, new Rect(0, 120, 200, 120), 10));
		// The nearest point of a segment may be one of its ends.
		assertTrue(DimStarsField.circleIntersect(planet, new Rect(95, 100, 200, 100), 10));
		// Both segments lie on the centre's line, yet their nearest ends, at x 115 and x 85, are
		// 15 from the centre, more than 10.
		assertFalse(DimStarsField.circleIntersect(planet, new Rect(115, 100, 200, 100), 10));
		assertFalse(DimStarsField.circleIntersect(planet, new Rect(0, 100, 85, 100), 10));
	}

	@Test
	public void eachEdgeIsTravelledOnceAndUndoTakesTheMoveBack() {
		OneWayTicketField field = laidOut(new OneWayTicketField(Robolectric.buildActivity(Activity.class).get(),
				new String[] { "1/2", "2/3" }, new String[] { "-2/0", "0/0", "2/0" }, 2));
		assertTrue(field.moveToStar(0));
		// Stars are indexed from 0 while the edges name them from 1, so star 2 here is the one
		// joined only to star 1, with no edge to star 0.
		assertFalse(field.moveToStar(2));
		assertTrue(field.moveToStar(1));
		assertEquals(2, field.planets[0].getLevel());
		assertEquals(1, field.planets[1].getLevel());
		// Going back from star 1 to star 0 is refused because the edge between them has already
		// been travelled.
		assertFalse(field.moveToStar(0));
		// Undo takes back only the last move: both levels drop by one and star 0 stays the start,
		// so the same move is allowed again.
		field.undo();
		assertEquals(1, field.planets[0].getLevel());
		assertEquals(0, field.planets[1].getLevel());
		assertTrue(field.moveToStar(1));
		assertTrue(field.moveToStar(2));
	}
}
