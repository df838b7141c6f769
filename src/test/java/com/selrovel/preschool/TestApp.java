/*
 * Static helpers shared by the tests. launch builds and starts the activity and records every
 * media source a Robolectric MediaPlayer opens into played. The other helpers click, read and wait
 * on the activity that launch stores, so launch must run first. The static fields are replaced on
 * each launch and are not otherwise reset.
 */
package com.selrovel.preschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.selrovel.animalzone.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.animals.AnimalConstants;

/**
 * Starts the app as a person does and records every sound it opens.
 */
public final class TestApp {
	/**
	 * Filled in the order sources are opened, so tests read the last element as the latest sound.
	 */
	public static final List<DataSource> played = new ArrayList<DataSource>();
	public static PreSchoolActivity activity;
	public static ActivityController<PreSchoolActivity> controller;

	public static PreSchoolActivity launch() {
		played.clear();
		// The provider is asked for media info for each data source a shadow MediaPlayer is given,
		// so every sound is recorded here. The empty MediaInfo returned lets the player carry on.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo();
		});
		// setup drives the activity through create, start, post-create, resume and visible.
		controller = Robolectric.buildActivity(PreSchoolActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Launches, lets the splash time out and plays on from the intro to the home screen. */
	public static PreSchoolActivity launchHome() {
		launch();
		// 3100 ms passes the splash timeout and lands on the intro.
		idle(3100);
		click(R.id.btn_start);
		return activity;
	}

	/** From home, opens the screen that the button opens, as the button's click does. */
	@SuppressWarnings("unchecked")
	public static <T extends app.screen.ActivityScreen> T open(int button) {
		launchHome();
		T screen = (T) new app.screen.HomeScreen().createScreen(button);
		activity.showScreen(screen);
		idle(0);
		return screen;
	}

	public static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs everything due by then; 0 runs
		// only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits up to 3 s of real time, running the main looper, for work of another thread. */
	public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 150 sleeps of 20 ms make about 3 s. The looper runs after each sleep, so work posted
		// back to the main thread completes.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(0);
		}
		return done.getAsBoolean();
	}

	public static void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	public static String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static boolean shows(int id) {
		// Tests tell which screen is up by whether its view id is in the current layout.
		return activity.findViewById(id) != null;
	}

	public static DataSource sound(int id) {
		// Builds the resource URI from baseUri and the id, so it compares equal to the recorded
		// data source of that sound.
		return DataSource.toDataSource(AnimalConstants.baseUri + id);
	}

	/** Dismisses the dialog on show, or fails when none is. */
	public static void dismissDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog on show");
		}
		dialog.dismiss();
		idle(0);
	}
}
