/*
 * Robolectric tests of the screen flow: splash timing, intro, home, each screen and back again,
 * and the exits from splash and home. A screen counts as shown when a view id that only it has is
 * present in the activity.
 */
package com.selrovel.preschool;

import static com.selrovel.preschool.TestApp.*;
import static org.junit.Assert.*;

import android.widget.LinearLayout;

import com.selrovel.animalzone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void splashLeadsThroughIntroToHomeWhichOpensEveryScreenAndBackReturns() {
		launch();
		assertTrue(shows(R.id.loading));
		// The splash is still up at 2900 ms and gone 200 ms later, which pins its timeout between
		// the two.
		idle(2900);
		assertTrue(shows(R.id.loading));
		idle(200);
		assertTrue(shows(R.id.btn_start));
		click(R.id.btn_start);
		// Each pair is a home button and a view that only the screen it opens has.
		int[][] opened = { { R.id.btn_word_quiz, R.id.ItemWord }, { R.id.btn_picture_quiz, R.id.right_button },
				{ R.id.btn_choice_quiz, R.id.Answer1 }, { R.id.btn_memory, R.id.MatchGrid },
				{ R.id.btn_settings, R.id.radio_basic } };
		for (int[] game : opened) {
			click(game[0]);
			assertTrue(shows(game[1]));
			activity.onBackPressed();
			idle(0);
			assertTrue(shows(R.id.btn_settings));
		}
		// Back on home finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withAdsOffAndLaunchModeSetTheSplashGoesStraightHome() {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putBoolean("ads", false).putInt("launch_mode", 1).commit();
		launch();
		idle(3100);
		assertTrue(shows(R.id.btn_settings));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOnTheSplashExitsAndNothingFollows() {
		launch();
		activity.onBackPressed();
		// Back during the splash finishes the activity, and the pending timeout must not move on
		// to another screen.
		idle(3100);
		assertTrue(activity.isFinishing());
		assertTrue(shows(R.id.loading));
	}

	@Test
	@Config(qualifiers = "land")
	public void theLandscapeSplashShowsInLandscape() {
		launch();
		LinearLayout splash = (LinearLayout) activity.findViewById(R.id.loading).getParent();
		assertEquals(LinearLayout.HORIZONTAL, splash.getOrientation());
	}
}
