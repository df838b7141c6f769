/*
 * Keeps a static reference to itself that other classes reach through getInstance, fills in the
 * screen measures of AnimalConstants, and starts on the splash. Screens enter the history through
 * showScreen or addScreen and leave it through goBack or showHome. Back presses, pauses and menu
 * calls are passed to current, the screen on show.
 */
package com.selrovel.preschool;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.selrovel.animalzone.R;

import java.util.Vector;

import app.animals.AnimalConstants;
import app.screen.ActivityScreen;
import app.screen.HomeScreen;
import app.screen.SplashScreen;

/**
 * The app's one activity. It shows one screen at a time and keeps the screens that back returns
 * to; the splash is shown outside that list, so back never returns to it.
 */
public class PreSchoolActivity extends Activity {
	private static PreSchoolActivity instance;
	/**
	 * The screens back returns through; the last one is on show, except during the splash.
	 */
	private final Vector<ActivityScreen> screens = new Vector<ActivityScreen>();
	private ActivityScreen current;

	public static PreSchoolActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else, so code that runs during onCreate, the splash included, finds
		// the instance.
		instance = this;
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AnimalConstants.screenWidth = metrics.widthPixels;
		AnimalConstants.screenHeight = metrics.heightPixels;
		// Example: metrics of 1080 x 1920 give a SCREEN_SIZE of 1080.
		AnimalConstants.SCREEN_SIZE = Math.min(metrics.widthPixels, metrics.heightPixels);
		// The splash becomes current but is kept out of screens, so the history is empty while it
		// shows.
		current = new SplashScreen();
		current.setupView();
	}

	public int dpToPx(int dp) {
		// Example: 16 dp at density 2.75 gives 44 px, rounded to the nearest pixel.
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * Shows the screen on top of the current one, so back returns to the current one.
	 */
	public void showScreen(ActivityScreen screen) {
		showScreen(screen, true);
	}

	/**
	 * Shows the screen; with keepHistory false it becomes the first screen and back from it exits.
	 */
	public void showScreen(ActivityScreen screen, boolean keepHistory) {
		if (!keepHistory) {
			screens.clear();
		}
		// Showing the screen already on top does not add it twice, so a single goBack still leaves
		// it.
		if (screens.isEmpty() || screens.lastElement() != screen) {
			screens.add(screen);
		}
		current = screen;
		screen.setupView();
	}

	/**
	 * Puts the screen on the list that back returns through, without showing it.
	 */
	public void addScreen(ActivityScreen screen) {
		// current is not changed, so the added screen appears only when goBack reaches it.
		screens.add(screen);
	}

	/**
	 * Leaves the current screen for the one below it, or exits from the first screen.
	 */
	public void goBack() {
		if (!screens.isEmpty()) {
			// Example: with home and then quiz on the history, back drops quiz and calls show on
			// home rather than setupView, so home's kept view returns.
			screens.remove(screens.size() - 1);
		}
		if (screens.isEmpty()) {
			exit();
			return;
		}
		current = screens.lastElement();
		current.show();
	}

	/**
	 * Returns to the home screen below the current one, or makes a new one the first screen.
	 */
	public void showHome() {
		// Example: home, settings, favourites unwinds to home alone; with no home on the history
		// the list empties and a new home becomes the only screen.
		while (!screens.isEmpty() && !(screens.lastElement() instanceof HomeScreen)) {
			screens.remove(screens.size() - 1);
		}
		if (screens.isEmpty()) {
			showScreen(new HomeScreen(), false);
			return;
		}
		current = screens.lastElement();
		current.show();
	}

	public void finishGame() {
		goBack();
	}

	public void exit() {
		finish();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the splash's progress indicator.
	 */
	public void hideLoading() {
		View loading = findViewById(R.id.loading);
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// current is set from onCreate on, so back always has a screen to pass to.
		current.goBack();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// super.onPause runs first, as the platform requires, and then only the screen on show is
		// paused.
		current.pauseScreen();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return current.createOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return current.selectMenuItem(item);
	}
}
