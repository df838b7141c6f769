/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, that play the three quiz
 * screens through all 36 animals of basic mode. Each test opens a screen through TestApp.open and
 * reads its order, words, images and answerMode or correctIndex fields. It answers wrongly to see
 * the counter hold, then rightly, dismissing each feedback dialog, and ends back home. A last test
 * checks the DisplayUtil helpers that pick distractors and build the question order.
 */
package app.memory.game;

import static com.selrovel.preschool.TestApp.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selrovel.animalzone.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.animals.DisplayUtil;
import app.screen.HomeScreen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {

	/**
	 * Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException here.
	 */
	private static Bitmap picture(int viewId) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(viewId)).getDrawable()).getBitmap();
	}

	private static boolean showsAnimal(int viewId, int imageId) {
		Bitmap shown = picture(viewId);
		// Reloads the animal at the shown bitmap's size and compares dimensions and pixels, so the
		// check depends on the screen scaling the same way.
		return shown.sameAs(DisplayUtil.loadScaledBitmap(activity.getResources(), imageId, shown.getWidth(), shown.getHeight()));
	}

	@Test
	public void wordQuizPlaysThroughAllAnimalsAndFinishesHome() {
		QuizScreen quiz = open(R.id.btn_word_quiz);
		int[] slots = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };
		// A wrong slot, one past the correct one modulo 4, must show a dialog but leave the
		// counter at 1/36.
		click(slots[(quiz.correctIndex + 1) % 4]);
		dismissDialog();
		assertEquals("1/36", text(R.id.Counter));
		for (int q = 0; q < 36; q++) {
			int answer = quiz.order[q];
			assertEquals((q + 1) + "/36", text(R.id.Counter));
			assertEquals("\"" + quiz.words[answer] + "\"", text(R.id.ItemWord));
			assertTrue(showsAnimal(slots[quiz.correctIndex], quiz.images[answer]));
			Set<Integer> shown = new HashSet<Integer>();
			for (int slot : slots) {
				// Four distinct centre pixels are taken to mean four different pictures.
				shown.add(picture(slot).getPixel(picture(slot).getWidth() / 2, picture(slot).getHeight() / 2));
			}
			assertEquals(4, shown.size());
			click(slots[quiz.correctIndex]);
			dismissDialog();
		}
		// After the 36th answer, a closing dialog leads home, and showing the same screen again
		// must restart at 1/36.
		dismissDialog();
		assertTrue(shows(R.id.btn_settings));
		activity.showScreen(quiz);
		assertEquals("1/36", text(R.id.Counter));
	}

	@Test
	public void pictureQuizYesOrNoFollowsThePictureShown() {
		ImageQuizScreen quiz = open(R.id.btn_picture_quiz);
		for (int q = 0; q < 36; q++) {
			assertEquals((q + 1) + "/36", text(R.id.Counter));
			String word = quiz.words[quiz.order[q]];
			assertEquals("\"" + word + "\"", text(R.id.question));
			assertEquals("Do you see a " + word + "?", text(R.id.question_hint));
			// answerMode 0 means the picture is the named animal, so right_button is correct;
			// otherwise wrong_button is. The first click picks the other button and must not
			// advance the counter.
			assertEquals(quiz.answerMode == 0, showsAnimal(R.id.CharImage, quiz.images[quiz.order[q]]));
			click(quiz.answerMode == 0 ? R.id.wrong_button : R.id.right_button);
			dismissDialog();
			assertEquals((q + 1) + "/36", text(R.id.Counter));
			click(quiz.answerMode == 0 ? R.id.right_button : R.id.wrong_button);
			dismissDialog();
		}
		dismissDialog();
		assertTrue(shows(R.id.btn_settings));
		activity.showScreen(quiz);
		assertEquals("1/36", text(R.id.Counter));
	}

	@Test
	public void wordChoiceQuizOffersTheAnswerAndThreeOtherAnimals() {
		ChoiceQuizScreen quiz = open(R.id.btn_choice_quiz);
		int[] buttons = { R.id.Answer1, R.id.Answer2, R.id.Answer3, R.id.Answer4 };
		int[] speak = { R.id.AnswerSpeak1, R.id.AnswerSpeak2, R.id.AnswerSpeak3, R.id.AnswerSpeak4 };
		for (int q = 0; q < 36; q++) {
			int answer = quiz.order[q];
			assertTrue(showsAnimal(R.id.CharImage, quiz.images[answer]));
			assertEquals(quiz.words[answer], text(buttons[quiz.answerMode]));
			Set<String> offered = new HashSet<String>();
			for (int b = 0; b < 4; b++) {
				offered.add(text(buttons[b]));
				// Each speak button must play the sound of the word on its own button, found by
				// that word's index in words.
				click(speak[b]);
				int spoken = Arrays.asList(quiz.words).indexOf(text(buttons[b]));
				assertEquals(sound(quiz.sounds[spoken]), played.get(played.size() - 1));
			}
			assertEquals(4, offered.size());
			// (answerMode + 3) % 4 is the button before the correct one, so it is always a wrong
			// choice.
			click(buttons[(quiz.answerMode + 3) % 4]);
			dismissDialog();
			assertEquals((q + 1) + "/36", text(R.id.Counter));
			click(buttons[quiz.answerMode]);
			dismissDialog();
		}
		dismissDialog();
		assertTrue(shows(R.id.btn_settings));
		activity.showScreen(quiz);
		assertEquals("1/36", text(R.id.Counter));
	}

	@Test
	public void withSoundOnTheQuizzesPlayThePromptThenTheAnimalAndWithSoundOffNothing() {
		QuizScreen quiz = open(R.id.btn_word_quiz);
		// On opening, the prompt sound plays first and the animal's sound by 1500 ms later.
		assertEquals(sound(R.raw.please_select), played.get(played.size() - 1));
		idle(1500);
		assertEquals(sound(quiz.sounds[quiz.order[0]]), played.get(played.size() - 1));
		activity.onBackPressed();
		ImageQuizScreen pictureQuiz = (ImageQuizScreen) new HomeScreen().createScreen(R.id.btn_picture_quiz);
		activity.showScreen(pictureQuiz);
		assertEquals(sound(R.raw.do_you), played.get(played.size() - 1));
		idle(1500);
		assertEquals(sound(pictureQuiz.sounds[pictureQuiz.order[0]]), played.get(played.size() - 1));
		activity.onBackPressed();

		// With sound off, nothing may play on opening, on tapping the word or the question, or on
		// answering.
		DisplayUtil.setSound(0);
		played.clear();
		click(R.id.btn_word_quiz);
		click(R.id.ItemWord);
		activity.onBackPressed();
		click(R.id.btn_picture_quiz);
		click(R.id.question);
		click(R.id.right_button);
		idle(1500);
		assertEquals(Arrays.asList(), played);
	}

	@Test
	public void distractorsAreDistinctAndNeverTheAnswer() {
		launch();
		for (int answer = 0; answer < 10; answer++) {
			// Asking for 9 out of 10 leaves only the nine indices other than the answer, so a
			// duplicate or the answer itself would fail the checks.
			int[] others = DisplayUtil.pickOtherIndices(9, 10, answer);
			Set<Integer> distinct = new HashSet<Integer>();
			for (int other : others) {
				assertTrue(other != answer && other >= 0 && other < 10);
				distinct.add(other);
			}
			assertEquals(9, distinct.size());
		}
		// Sorted, the order must be exactly 0 to 35, a permutation with no repeats.
		int[] order = DisplayUtil.createOrder(36);
		Arrays.sort(order);
		for (int i = 0; i < 36; i++) {
			assertEquals(i, order[i]);
		}
	}
}
