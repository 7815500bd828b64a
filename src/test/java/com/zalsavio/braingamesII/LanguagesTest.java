/*
 * Checks the language screen opened from the picker's about button. It checks the language names,
 * the mark on the chosen row, the screen's texts switching as soon as a row is tapped, and the
 * chosen position coming back to the picker as the result code. Rows are read by list child index,
 * so where the list scrolls, the first visible position is taken off the row number.
 */
package com.zalsavio.braingamesII;

import static com.zalsavio.braingamesII.AppDriver.*;
import static com.zalsavio.braingamesII.GamesTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The language screen, opened by the game picker's about button. */
@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

	/** The row's mark: its background level and its text colour. */
	static String mark(ListView list, int row) {
		View view = list.getChildAt(row);
		// 111111 is the id of the row's text view.
		int color = ((TextView) view.findViewById(111111)).getCurrentTextColor();
		// Returns, for example, "1 white" for a row whose background level is 1 and whose text is
		// white. It returns "other" for any colour other than white or grey.
		return view.getBackground().getLevel() + (color == Color.WHITE ? " white" : color == Color.GRAY ? " grey" : " other");
	}

	static Languages open(BrainGamesActivity picker) {
		picker.findViewById(R.id.about_button).performClick();
		return follow(picker, Languages.class).get();
	}

	@After
	public void closeScreens() {
		closeAll();
	}

	@Test
	public void tappingALanguageSwitchesTheTextsAndTheMark() {
		Languages languages = open(startApp());
		ListView list = (ListView) languages.findViewById(R.id.list_view);
		assertEquals("English", ((TextView) list.getChildAt(1).findViewById(111111)).getText());
		assertEquals("中國", ((TextView) list.getChildAt(4).findViewById(111111)).getText());
		// Row 1 is marked at the start.
		assertEquals("1 white", mark(list, 1));
		assertEquals(0, list.getChildAt(2).getBackground().getLevel());
		assertEquals("Language", text(languages, R.id.text_button));

		shadowOf(list).performItemClick(2);
		assertEquals("Язык", text(languages, R.id.text_button));
		assertEquals("Назад", text(languages, R.id.back_button));
		assertEquals("Выберите язык", text(languages, R.id.language_choose));
		// The tap moves the mark: the old row turns grey at level 0 and the new row turns white at
		// level 1.
		assertEquals("0 grey", mark(list, 1));
		assertEquals("1 white", mark(list, 2));
	}

	@Test
	public void backReturnsTheChosenPositionToThePicker() {
		BrainGamesActivity picker = startApp();
		Languages languages = open(picker);
		shadowOf((ListView) languages.findViewById(R.id.list_view)).performItemClick(3);
		languages.findViewById(R.id.back_button).performClick();
		assertTrue(languages.isFinishing());
		// The result code is the tapped list position, 3 here.
		assertEquals(3, shadowOf(languages).getResultCode());
		Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
		// Once the picker gets the result, its about button shows the word in the chosen language.
		shadowOf(picker).receiveResult(asked, shadowOf(languages).getResultCode(), null);
		assertEquals("Langue", text(picker, R.id.about_button));
	}

	@Test
	@Config(qualifiers = "w320dp-h200dp")
	public void onAShortScreenTheMarkMovesWhereverTheListIsScrolled() {
		Languages languages = open(startApp());
		ListView list = (ListView) languages.findViewById(R.id.list_view);
		list.setSelection(4);
		idle();
		int first = list.getFirstVisiblePosition();
		// The list has scrolled, so child indexes and list positions differ by first.
		assertTrue(first > 1);
		for (int row = 4; row >= 3; row--)
			list.performItemClick(list.getChildAt(row - first), row, row);
		assertEquals("Langue", text(languages, R.id.text_button));
		assertEquals("0 grey", mark(list, 4 - first));
		assertEquals("1 white", mark(list, 3 - first));
	}
}
