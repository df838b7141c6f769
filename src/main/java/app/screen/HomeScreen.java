/*
 * Inflates the home layout and wires all five buttons to one listener. The listener builds a fresh
 * screen from the button's id and pushes it with showScreen. When back returns here, show sets the
 * kept view again.
 */
package app.screen;

import android.view.View;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import java.util.Vector;

import app.animals.DisplayUtil;
import app.memory.game.ChoiceQuizScreen;
import app.memory.game.ImageQuizScreen;
import app.memory.game.MemoryGameScreen;
import app.memory.game.QuizScreen;

/**
 * The home screen: one button for each game and one for the settings.
 */
public class HomeScreen extends ActivityScreen {
	PreSchoolActivity activity = PreSchoolActivity.getInstance();
	View contentView;

	public HomeScreen() {
		this.layoutId = R.layout.home;
	}

	@Override
	public void setupView() {
		contentView = activity.getLayoutInflater().inflate(layoutId, null, false);
		View.OnClickListener opener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new screen object is made on each tap, so each game takes its tables from the
				// mode stored at that moment.
				activity.showScreen(createScreen(v.getId()));
			}
		};
		for (int id : new int[] { R.id.btn_word_quiz, R.id.btn_picture_quiz,
				R.id.btn_choice_quiz, R.id.btn_memory, R.id.btn_settings }) {
			contentView.findViewById(id).setOnClickListener(opener);
		}
		show();
	}

	@Override
	public void show() {
		activity.setContentView(contentView);
	}

	/**
	 * Creates the screen that the button opens.
	 */
	public ActivityScreen createScreen(int buttonId) {
		// Any id not matched here, btn_settings included, gets a SettingsScreen.
		switch (buttonId) {
		case R.id.btn_word_quiz:
			return new QuizScreen();
		case R.id.btn_picture_quiz:
			return new ImageQuizScreen();
		case R.id.btn_choice_quiz:
			return new ChoiceQuizScreen();
		case R.id.btn_memory:
			return new MemoryGameScreen() {
				// Each pair is a random animal of the current set: its picture and its sound.
				@Override
				protected Vector randomCardPair() {
					// Each call draws on its own, so one animal can back several pairs; images
					// must be non-empty, since randomIndex throws for zero.
					int animal = DisplayUtil.randomIndex(images.length);
					Vector<Integer> pair = new Vector<Integer>();
					// The picture goes first in the pair and the sound second.
					pair.add(images[animal]);
					pair.add(sounds[animal]);
					return pair;
				}
			};
		default:
			return new SettingsScreen();
		}
	}
}
