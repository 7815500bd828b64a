/*
 * Starts the game picker as a user would, saves a picture of its window to target/start.png,
 * checks that the about button and a game picture show, then pages to each game's picture, taps it
 * and checks that the matching menu screen was started. Each picture constant is used as the pager
 * page, the picture's view id and the index into menus, so the three must be 0, 1 and 2 in the
 * order of menus.
 */
package com.zalsavio.braingamesII;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the game picker comes up and its pictures open the games' menus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsAndOpensTheTappedGamesMenu() throws Exception {
		BrainGamesActivity picker = Robolectric.buildActivity(BrainGamesActivity.class).setup().get();
		View window = picker.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// FileOutputStream creates no directories, so target has to exist before the picture is
		// written.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(picker.findViewById(R.id.about_button).isShown());
		assertTrue(picker.findViewById(GamesPagerAdapter.CRAZY_STARS).isShown());

		ViewPager pager = (ViewPager) picker.findViewById(R.id.viewPager);
		Class<?>[] menus = { CrazyStarsMenu.class, DimStarsMenu.class, OneWayTicketMenu.class };
		int[] pictures = { GamesPagerAdapter.DIM_STARS, GamesPagerAdapter.CRAZY_STARS, GamesPagerAdapter.ONE_WAY_TICKET };
		for (int picture : pictures) {
			pager.setCurrentItem(picture);
			// Runs the main thread's pending work so the page change has settled before the
			// picture is clicked.
			shadowOf(Looper.getMainLooper()).idle();
			picker.findViewById(picture).performClick();
			assertEquals(menus[picture].getName(),
					shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
