/*
 * Stateless helpers that the screens call directly. They pick random indices from one shared
 * generator and decode bitmaps near a target size. They read and write every setting in one
 * private preferences file, writing through commit. They play a sound with an answer dialog, and
 * copy the whole settings file to a properties file. The accessors without a Context reach the
 * file through PreSchoolActivity.getInstance, so they work only once the activity has been
 * created.
 */
package app.animals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

/**
 * Static helpers of the screens: random picks, scaled bitmaps, the stored settings, device facts,
 * the answer dialogs and the settings backup.
 */
public class DisplayUtil {
	/**
	 * Name of the preferences that hold every stored setting, favourites included.
	 */
	private static final String SETTINGS = "settings";
	/**
	 * One generator serves every pick, and it is also handed to Collections.shuffle, so all random
	 * orders come from the same source.
	 */
	private static final Random random = new Random();

	/**
	 * Returns a random number from 0 to n - 1.
	 */
	public static int randomIndex(int n) {
		// Random.nextInt throws IllegalArgumentException when n is zero or negative, so callers
		// must pass a positive count.
		return random.nextInt(n);
	}

	/**
	 * Returns the numbers 0 to n - 1 in a random order.
	 */
	public static int[] createOrder(int n) {
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			indices.add(i);
		}
		// Keeping all n entries of the shuffled list gives a permutation; for n = 4 a result could
		// be {2, 0, 3, 1}.
		return shuffledHead(indices, n);
	}

	/**
	 * Returns count different numbers from 0 to n - 1, none of them equal to except.
	 */
	public static int[] pickOtherIndices(int count, int n, int except) {
		// Leaving except out of the pool before shuffling means it can never be picked; for n = 5,
		// except = 2 and count = 3, three of 0, 1, 3 and 4 come back in random order.
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			if (i != except) {
				indices.add(i);
			}
		}
		return shuffledHead(indices, count);
	}

	/**
	 * Shuffles the list in place and copies its first count entries. count must not exceed the
	 * list size, or get throws IndexOutOfBoundsException; for pickOtherIndices that means count is
	 * at most n - 1 when except lies in range.
	 */
	private static int[] shuffledHead(List<Integer> indices, int count) {
		Collections.shuffle(indices, random);
		int[] picked = new int[count];
		for (int i = 0; i < count; i++) {
			picked[i] = indices.get(i);
		}
		return picked;
	}

	/**
	 * Decodes a drawable at the largest power-of-two sample size that still covers width x height.
	 */
	public static Bitmap loadScaledBitmap(Resources res, int id, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only pass fills outWidth and outHeight without allocating pixels, so the sample
		// size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, options);
		options.inSampleSize = 1;
		// Doubling stops once a further halving would drop either side below the target. Example:
		// a 1000 x 800 image for 300 x 200 goes from 1 to 2, because 500 x 400 still covers the
		// target. It stops there, because 250 is under 300, and is decoded at 500 x 400.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		// The flag must be cleared, or the second decode would again return no bitmap and fill
		// only the bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, id, options);
	}

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	}

	/**
	 * getInstance is null until PreSchoolActivity.onCreate runs, so every accessor built on this
	 * one must be called after that; the Context overload avoids the dependency.
	 */
	private static SharedPreferences settings() {
		return settings(PreSchoolActivity.getInstance());
	}

	/**
	 * 1 when word and effect sounds are on (the default), 0 when off.
	 */
	public static int getSound() {
		return settings().getInt("sound", 1);
	}

	public static void setSound(int sound) {
		// commit writes synchronously, so a read right after the call sees the new value.
		settings().edit().putInt("sound", sound).commit();
	}

	/**
	 * 1 when the background music is on (the default), 0 when off.
	 */
	public static int getBgMusic() {
		return settings().getInt("bg_music", 1);
	}

	public static void setBgMusic(int bgMusic) {
		settings().edit().putInt("bg_music", bgMusic).commit();
	}

	/**
	 * The animal set: 0 basic (the default), 1 advanced, 2 favourites.
	 */
	public static int getMode() {
		return settings().getInt("mode", 0);
	}

	public static void setMode(int mode) {
		settings().edit().putInt("mode", mode).commit();
	}

	public static void setFavouriteOn(boolean on) {
		settings().edit().putBoolean("favourite_on", on).commit();
	}

	/**
	 * Marks or unmarks one animal, by its name in AnimalData.animalNameList, as a favourite.
	 */
	public static void setFavourite(String name, boolean favourite) {
		// The set from getStringSet is copied before it is edited and is then written back whole.
		// Adding a name already present, or removing one that is absent, leaves the stored set as
		// it was.
		Set<String> favourites = new HashSet<String>(settings().getStringSet("favourites",
				Collections.<String>emptySet()));
		if (favourite) {
			favourites.add(name);
		} else {
			favourites.remove(name);
		}
		settings().edit().putStringSet("favourites", favourites).commit();
	}

	/**
	 * Tells whether any of the names is marked as a favourite.
	 */
	public static boolean hasFavourites(Context context, String[] names) {
		// An empty names array or no stored favourites gives false.
		Set<String> favourites = settings(context).getStringSet("favourites",
				Collections.<String>emptySet());
		for (String name : names) {
			if (favourites.contains(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The favourite animals' names, in the order of AnimalData.animalNameList.
	 */
	public static String[] getFavourites() {
		Set<String> favourites = settings().getStringSet("favourites",
				Collections.<String>emptySet());
		List<String> names = new ArrayList<String>();
		// Walking animalNameList rather than the stored set gives a stable order and leaves out
		// stored names that are not in the list.
		for (String name : AnimalData.animalNameList) {
			if (favourites.contains(name)) {
				names.add(name);
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 0 (the default) shows the intro after the splash even when ads are off.
	 */
	public static int getLaunchMode() {
		return settings().getInt("launch_mode", 0);
	}

	/**
	 * 1 (the default) backs the settings up at each launch.
	 */
	public static int getBackupMode() {
		return settings().getInt("backup_mode", 1);
	}

	/**
	 * True plays the ten tracks of AnimalConstants.musicNames from external storage instead of
	 * the bundled music; off by default.
	 */
	public static boolean isExternalMusicEnabled() {
		return settings().getBoolean("external_music", false);
	}

	/**
	 * Ads are on unless the stored setting turns them off.
	 */
	public static boolean isAdEnabled() {
		return settings().getBoolean("ads", true);
	}

	public static boolean isTablet(Context context) {
		// The masked size bucket is compared by value, so both LARGE and XLARGE count here, while
		// isLargeTablet accepts only XLARGE.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isLargeTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	public static boolean isLandscape() {
		return PreSchoolActivity.getInstance().getResources().getConfiguration().orientation
				== Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, which counts as
		// offline.
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * Tells whether an answer was right, with the right or wrong sound when sound is on.
	 */
	public static Dialog showResultDialog(boolean right) {
		return showDialog(right ? "Well done!" : "Oops! Try again.", right ? R.raw.right : R.raw.wrong);
	}

	public static Dialog showFinishDialog() {
		return showDialog("You answered them all. Great job!", R.raw.clap_applaud);
	}

	public static Dialog showWinDialog() {
		return showDialog("You found all the pairs!", R.raw.clap_applaud);
	}

	private static Dialog showDialog(String message, int soundId) {
		// The sound plays only when the setting is 1; MusicManager.playSound first stops any sound
		// still playing.
		if (getSound() == 1) {
			MusicManager.playSound(soundId);
		}
		AlertDialog dialog = new AlertDialog.Builder(PreSchoolActivity.getInstance())
				.setMessage(message).setPositiveButton("OK", null).create();
		dialog.show();
		return dialog;
	}

	/**
	 * Copies the stored settings to settings_backup.properties in the app's external files folder.
	 */
	public static void performBackup(Context context) {
		Properties backup = new Properties();
		// Each value is stored as its String.valueOf text: ints as digits, booleans as true or
		// false, and the favourites set in its bracketed list form, so the original types are not
		// kept.
		for (Map.Entry<String, ?> entry : settings(context).getAll().entrySet()) {
			backup.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
		}
		File file = new File(context.getExternalFilesDir(null), "settings_backup.properties");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				backup.store(out, "Settings backup");
			} finally {
				// Closing in finally releases the file even when store fails. Either failure is
				// caught below and only printed, so a failed backup never reaches the caller.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
