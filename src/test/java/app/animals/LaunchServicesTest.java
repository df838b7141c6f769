/*
 * Robolectric tests of what the splash timeout starts, and of the rating and update prompts. Each
 * test launches the activity through TestApp and writes preferences directly to set up a state. It
 * then advances the main looper with idle and checks the recorded sounds, the settings backup
 * file, the dialogs shown and the intents started. Work done on other threads is polled with await
 * or short real sleeps before the looper runs again.
 */
package app.animals;

import static com.selrovel.preschool.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.android.idcl.preschool.picasso.update.UpdateDialog;
import com.selrovel.animalzone.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchServicesTest {
	/**
	 * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000. The long literal keeps multiples
	 * such as 4 * DAY in long arithmetic.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so this opens the application's own preference file of that
	 * name.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * The properties file the settings backup is expected to write in the app's external files
	 * directory.
	 */
	private static File backup() {
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "settings_backup.properties");
	}

	@Test
	public void theSplashStartsTheMusicAndBacksTheSettingsUp() throws Exception {
		// Stops the music first, so the bg_music check below depends on this launch alone.
		MusicPlayer.stop();
		prefs("settings").edit().putInt("mode", 1).commit();
		launch();
		// 3100 ms passes the splash timeout; NavigationTest shows the splash still up at 2900 ms
		// and gone by 3100.
		idle(3100);
		assertTrue(played.contains(sound(R.raw.bg_music)));
		// The backup may be written later than the timeout, so its length is polled with await
		// instead of being checked once.
		assertTrue(await(() -> backup().length() > 0));
		Properties stored = new Properties();
		try (FileInputStream in = new FileInputStream(backup())) {
			stored.load(in);
		}
		// The mode of 1 stored before launch must appear as the string "1" in the properties file.
		assertEquals("1", stored.getProperty("mode"));
	}

	@Test
	public void nothingStartsWhenTheAppIsPausedDuringTheSplash() throws Exception {
		MusicPlayer.stop();
		launch();
		// Pausing before the splash times out must cancel what the timeout would start.
		controller.pause();
		idle(3100);
		// A real 300 ms sleep gives any other thread time to write, so a missing backup is not
		// just a race lost.
		Thread.sleep(300);
		assertFalse(played.contains(sound(R.raw.bg_music)));
		assertFalse(backup().exists());
	}

	@Test
	public void theRatingPromptIsDueAfterSevenLaunchesAndThreeDays() {
		launch();
		prefs("apprater").edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
		assertFalse(AppRater.shouldPromptRating(activity));
		assertTrue(AppRater.shouldPromptRating(activity));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate \"Preschool Animals\"", shadowOf(dialog).getTitle().toString());
		// The neutral button keeps the prompt due for the next call, while the negative button
		// ends it.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(AppRater.shouldPromptRating(activity));
		press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(AppRater.shouldPromptRating(activity));

		// Seven launches but only two days since the first, so the day rule alone must block the
		// prompt while the count still rises to 7.
		prefs("apprater").edit().clear().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY).commit();
		assertFalse(AppRater.shouldPromptRating(activity));
		assertEquals(7, prefs("apprater").getLong("launch_count", 0));
	}

	@Test
	public void aDueRatingPromptShowsFromTheSplashAndRateItOpensTheMarket() {
		// Count 6 plus the launch's own increment makes 7, with four days passed, so the splash
		// shows the dialog.
		prefs("apprater").edit().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
		launch();
		idle(3100);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.selrovel.animalzone",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
		// checkActivities(true) makes Robolectric throw for intents no activity resolves, so the
		// next positive press must still close the dialog when the market cannot open.
		shadowOf(activity.getApplication()).checkActivities(true);
		AppRater.showRatingDialog(activity, null);
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Runs the looper once after the click, so the click's posted work and dismissal happen before
	 * the next assertion.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(0);
	}

	/**
	 * Serves the text from a temp file by file URI, runs an update check and returns the dialog
	 * shown, or null. The listener records "code:desc", so "2\nNew animals" must yield "2:New
	 * animals" exactly when a dialog appears. With no dialog, await gives up after about 3 s and
	 * offered stays null.
	 */
	private static AlertDialog checkVersion(String version) throws Exception {
		File file = File.createTempFile("version", ".txt");
		Files.write(file.toPath(), version.getBytes("UTF-8"));
		// Cleared so a dialog from an earlier call is not taken for this one's.
		ShadowDialog.reset();
		final String[] offered = new String[1];
		UpdateDialog update = new UpdateDialog(activity);
		update.setVersionUrl(file.toURI().toString());
		update.setMarketUrl("market://details?id=com.selrovel.animalzone");
		update.setListener((code, desc) -> {
			offered[0] = code + ":" + desc;
			return true;
		});
		update.checkVersion();
		await(() -> offered[0] != null);
		// A short real sleep and a looper run let a dialog posted after the listener appear.
		Thread.sleep(100);
		idle(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(dialog == null ? null : version.replaceFirst("\n", ":"), offered[0]);
		return dialog;
	}

	@Test
	public void anUpdateIsOfferedOnlyWhenNewerAndNotIgnored() throws Exception {
		launch();
		// Code 1, the installed version, and text with no numeric code must both show nothing.
		assertNull(checkVersion("1\nThe installed version"));
		assertNull(checkVersion("not a version"));
		press(checkVersion("2\nNew animals"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.selrovel.animalzone",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Neutral leaves version 2 on offer, while negative ignores it. After that, a check of 2
		// shows nothing, but the higher code 3 is offered.
		press(checkVersion("2\nNew animals"), DialogInterface.BUTTON_NEUTRAL);
		press(checkVersion("2\nNew animals"), DialogInterface.BUTTON_NEGATIVE);
		assertNull(checkVersion("2\nNew animals"));
		AlertDialog more = checkVersion("3\nMore animals");
		assertNotNull(more);
		// With unresolvable intents throwing, pressing positive must still dismiss the dialog.
		shadowOf(activity.getApplication()).checkActivities(true);
		press(more, DialogInterface.BUTTON_POSITIVE);
		assertFalse(more.isShowing());
	}
}
