/*
 * Robolectric tests of the settings screen. Its toggles and radio buttons must show and store the
 * sound, music and mode values read back through DisplayUtil, and the quiz length must follow the
 * mode. Favourite mode must fall back to basic unless at least ten favourites are chosen. The
 * tests move between screens with click and back, and relaunch home to show that choices outlast
 * the activity.
 */
package app.screen;

import static com.selrovel.preschool.TestApp.*;
import static org.junit.Assert.*;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.selrovel.animalzone.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.animals.AnimalData;
import app.animals.DisplayUtil;
import app.animals.MusicPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static boolean checked(int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	@Test
	public void togglesAndRadiosShowAndStoreTheSettingsAndMusicFollowsItsToggle() {
		launchHome();
		MusicPlayer.stop();
		click(R.id.btn_settings);
		// Fresh preferences start with sound and music on and basic mode.
		assertTrue(checked(R.id.toggle_btn_sound) && checked(R.id.toggle_btn_bg_music) && checked(R.id.radio_basic));
		click(R.id.toggle_btn_sound);
		click(R.id.toggle_btn_bg_music);
		assertEquals(0, DisplayUtil.getSound());
		assertEquals(0, DisplayUtil.getBgMusic());
		played.clear();
		click(R.id.toggle_btn_bg_music);
		assertEquals(1, DisplayUtil.getBgMusic());
		// Turning the music back on must start the background track at once.
		assertTrue(played.contains(sound(R.raw.bg_music)));
		click(R.id.radio_advance);
		assertEquals(1, DisplayUtil.getMode());
		activity.onBackPressed();
		click(R.id.btn_choice_quiz);
		// Advanced mode gives 60 questions, against basic's 36.
		assertEquals("1/60", text(R.id.Counter));

		// A second launch in the same test must read back the values stored above.
		launchHome();
		click(R.id.btn_settings);
		assertFalse(checked(R.id.toggle_btn_sound));
		assertTrue(checked(R.id.radio_advance));
		click(R.id.radio_basic);
		assertEquals(0, DisplayUtil.getMode());
		activity.onBackPressed();
		click(R.id.btn_word_quiz);
		assertEquals("1/36", text(R.id.Counter));
	}

	/** Opens the chooser from settings, taps the animals from..to-1 and goes back to settings. */
	private static void tap(int from, int to) {
		click(R.id.btn_choose_fav);
		ListView list = (ListView) activity.findViewById(R.id.favourite_list);
		for (int i = from; i < to; i++) {
			// Each item click toggles the animal at that position, so tapping a range twice
			// removes it again.
			list.performItemClick(null, i, i);
		}
		activity.onBackPressed();
	}

	@Test
	public void theFavouriteModeFallsBackToBasicWithNoneOrFewerThanTenFavourites() {
		launchHome();
		click(R.id.btn_settings);
		click(R.id.radio_favourite);
		assertEquals(activity.getString(R.string.no_favourite_change_to_basic_mode), ShadowToast.getTextOfLatestToast());
		assertEquals(0, DisplayUtil.getMode());
		assertTrue(checked(R.id.radio_basic));

		// Nine favourites, one short of ten, gives a different toast but the same fallback.
		tap(0, 9);
		click(R.id.radio_favourite);
		assertEquals(activity.getString(R.string.favourite_count_less_change_to_basic_mode), ShadowToast.getTextOfLatestToast());
		assertEquals(0, DisplayUtil.getMode());
		assertTrue(checked(R.id.radio_basic));
	}

	@Test
	public void chosenFavouritesAreKeptAndBecomeTheGamesAnimals() {
		launchHome();
		click(R.id.btn_settings);
		// Positions 0 to 11 are chosen, then 0 and 1 are removed, leaving the ten names at
		// positions 2 to 11.
		tap(0, 12);
		tap(0, 2);
		String[] chosen = Arrays.copyOfRange(AnimalData.animalNameList, 2, 12);
		assertArrayEquals(chosen, DisplayUtil.getFavourites());
		click(R.id.radio_favourite);
		assertEquals(2, DisplayUtil.getMode());

		activity.onBackPressed();
		played.clear();
		click(R.id.btn_word_quiz);
		// Favourite mode quizzes only the ten chosen animals.
		assertEquals("1/10", text(R.id.Counter));
		String word = text(R.id.ItemWord).replace("\"", "");
		assertTrue(Arrays.asList(chosen).contains(word));
		idle(1500);
		// The expected sound is found by the word's index in extendedNames.
		int animal = Arrays.asList(AnimalData.extendedNames).indexOf(word);
		assertEquals(sound(AnimalData.extendedSoundIds[animal]), played.get(played.size() - 1));

		// Settings checks the mode again when the chooser returns to it.
		activity.onBackPressed();
		click(R.id.btn_settings);
		assertTrue(checked(R.id.radio_favourite));
		// Removing animal 2 leaves nine favourites, so returning to settings drops the mode back
		// to basic.
		tap(2, 3);
		assertEquals(0, DisplayUtil.getMode());
		assertTrue(checked(R.id.radio_basic));
	}
}
