/*
 * Robolectric tests of the memory card game opened from home. They read the screen's fields
 * cardIndex, matched, cardImages and gridView to know where each pair lies, tap cards through the
 * grid and advance the looper past each flip. One test calls the private advanceLevel by
 * reflection to walk the round and size progression without playing every round.
 */
package app.memory.game;

import static com.selrovel.preschool.TestApp.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.selrovel.animalzone.R;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovel.preschool.TestApp;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {
	private MemoryGameScreen game;

	private void open() {
		game = TestApp.open(R.id.btn_memory);
	}

	/** Taps the card and lets its flip, and any flip back, run to the end. */
	private void tap(int position) {
		game.gridView.performItemClick(game.gridView.getChildAt(position), position, position);
		idle(1200);
	}

	/**
	 * The cell's second child is GONE while the card shows its face.
	 */
	private boolean faceUp(int position) {
		View face = ((ViewGroup) game.gridView.getChildAt(position)).getChildAt(1);
		return face.getVisibility() == View.GONE;
	}

	/**
	 * Linear search for the other position with the same pair index. Each pair has two cards, so
	 * the first hit is the partner.
	 */
	private int partner(int position) {
		for (int i = 0; i < game.cardIndex.length; i++) {
			if (i != position && game.cardIndex[i] == game.cardIndex[position]) {
				return i;
			}
		}
		throw new AssertionError("card " + position + " has no pair");
	}

	@Test
	public void aRoundPlayedToTheWinDealsTheNextRoundAndBackGoesHome() {
		open();
		assertEquals(4, game.gridView.getChildCount());
		int[] pairs = game.cardIndex.clone();
		Arrays.sort(pairs);
		// Four cards hold two pairs, so the sorted pair indices must read 0, 0, 1, 1.
		assertArrayEquals(new int[] { 0, 0, 1, 1 }, pairs);
		assertNotEquals(game.cardImages[0], game.cardImages[1]);
		for (int i = 0; i < 2; i++) {
			// binarySearch needs a sorted array, hence sortedCopy. A non-negative result means the
			// card's image is one of the screen's images.
			int image = Arrays.binarySearch(sortedCopy(game.images), game.cardImages[i]);
			assertTrue(image >= 0);
		}
		played.clear();
		for (int first = 0; first < 4; first++) {
			// Skips cards already matched as an earlier card's partner, so each pair is tapped
			// once.
			if (!game.matched[first]) {
				int second = partner(first);
				tap(first);
				assertTrue(faceUp(first));
				assertEquals(sound(game.cardSounds[game.cardIndex[first]]), played.get(played.size() - 1));
				tap(second);
				assertTrue(faceUp(first) && faceUp(second) && game.matched[first] && game.matched[second]);
			}
		}
		// Matching the last pair shows a win dialog; dismissing it deals round 1 with four
		// face-down, unmatched cards.
		dismissDialog();
		assertEquals(1, game.roundCounter);
		assertEquals(4, game.gridView.getChildCount());
		assertFalse(faceUp(0) || game.matched[0]);
		activity.onBackPressed();
		assertTrue(shows(R.id.btn_settings));
	}

	private static int[] sortedCopy(int[] values) {
		int[] copy = values.clone();
		Arrays.sort(copy);
		return copy;
	}

	@Test
	public void aMissTurnsBothCardsBack() {
		open();
		// Picks a card whose pair index differs from card 0's, so the two taps make a miss.
		int other = game.cardIndex[1] == game.cardIndex[0] ? 2 : 1;
		tap(0);
		game.gridView.performItemClick(game.gridView.getChildAt(other), other, other);
		// After 1000 ms both cards are still face up. After 1200 ms more, both have turned back
		// and pendingIndex (-1) and inputLocked are reset.
		idle(1000);
		assertTrue(faceUp(0) && faceUp(other));
		idle(1200);
		assertFalse(faceUp(0) || faceUp(other) || game.matched[0] || game.matched[other]);
		assertEquals(-1, game.pendingIndex);
		assertFalse(game.inputLocked);
	}

	@Test
	public void eachSizeIsPlayedAsManyRoundsAsItHasCardsGrowingFourSixEightTwelve() throws Exception {
		open();
		Method win = MemoryGameScreen.class.getDeclaredMethod("advanceLevel");
		win.setAccessible(true);
		StringBuilder sizes = new StringBuilder();
		// Records the size before each of 22 forced wins: 4 cards for 4 rounds, 6 for 6 rounds, 8
		// for 8 rounds, then 12.
		for (int round = 0; round < 22; round++) {
			sizes.append(game.cardCount).append(' ');
			win.invoke(game);
			idle(0);
			assertEquals(game.cardCount, game.gridView.getChildCount());
		}
		assertEquals("4 4 4 4 6 6 6 6 6 6 8 8 8 8 8 8 8 8 12 12 12 12 ", sizes.toString());
	}
}
