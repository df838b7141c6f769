/*
 * Runs a four-choice word quiz: each round shows one picture and puts its word on one of four
 * buttons, with three other words on the rest. The picture sequence comes from order and moves
 * forward through index. answerMode and distractors are set by showQuestion and read by both
 * speakAnswer and checkAnswer, so each maps a button back to the same word. A click goes through a
 * Handler message to checkAnswer, whose result dialog advances only after a correct answer, and
 * the last correct answer leads through a finish dialog to finishQuiz.
 */
package app.memory.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.idcl.preschool.picasso.AdController;
import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import app.animals.AnimalConstants;
import app.animals.DisplayUtil;
import app.animals.MusicManager;

public class ChoiceQuizScreen extends BaseScreen {

	RelativeLayout rootLayout;
	protected ImageView charImage;
	protected TextView counterView;
	protected Button answerButton1;
	protected Button answerButton2;
	protected Button answerButton3;
	protected Button answerButton4;
	ImageButton speakButton1;
	ImageButton speakButton2;
	ImageButton speakButton3;
	ImageButton speakButton4;

	/**
	 * Position, 0 to 3, of the button that holds the correct word for the current question.
	 */
	protected int answerMode;
	/**
	 * Position within order, not an image index; order[index] is the image on screen.
	 */
	protected int index;
	/**
	 * Tallies updated by checkAnswer and reset to zero by releaseViews.
	 */
	int rightCount = 0;
	int wrongCount = 0;
	protected int[] order;
	/**
	 * Indices of the three wrong words for the current question; it starts empty so it is never
	 * null before the first showQuestion.
	 */
	protected int[] distractors = new int[0];
	protected int imageHeight = 0;
	protected int imageWidth = 0;

	protected Resources resources;
	int margin;

	public ChoiceQuizScreen() {
		activity = PreSchoolActivity.getInstance();
		layoutId = R.layout.core_activity3_landscape_screen;
		index = 0;
		appContext = activity.getApplicationContext();
		resources = activity.getResources();
		margin = activity.dpToPx(100);
		if (DisplayUtil.isTablet(activity.getApplicationContext())) {
				margin = activity.dpToPx(100);
		}
		// The picture fills the screen size less a margin on each side and is 1.5 times as wide as
		// it is tall, e.g. with SCREEN_SIZE 720 and a 200 px margin the height is 320 and the
		// width 480.
		imageHeight = AnimalConstants.SCREEN_SIZE  - margin * 2;
		imageWidth = (int) (imageHeight * 1.5);

	}

	/**
	 * Moves to the next question; the null check turns it into a no-op once releaseViews has
	 * dropped the views, so a late dialog callback cannot write to a discarded layout.
	 */
	private void advance() {
		if (answerButton1 == null)
			return;

		index++;
		showQuestion();
		if (adController != null)
			adController.refresh();
	}

	@Override
	public void onStart() {
		super.onStart();
		init(activity);
	}

	@Override
	public void createView() {
		rootView =  activity.getLayoutInflater().inflate(layoutId, null, false);
		adLayout = (RelativeLayout) rootView.findViewById(R.id.ADLayout);
		// order is built only when absent, so a view rebuilt without releaseViews keeps the same
		// picture sequence and position.
		if (order == null) {
			order = DisplayUtil.createOrder(images.length);
		}

		charImage = (ImageView) rootView.findViewById(R.id.CharImage);
		ImageView frame = (ImageView) rootView.findViewById(R.id.Frame);
		ViewGroup.LayoutParams params = charImage.getLayoutParams();
		ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
		// Picture and frame get the same size so the frame lines up with the picture.
		params.height = imageHeight;
		params.width = imageWidth;
		frameParams.height = imageHeight;
		frameParams.width = imageWidth;
		charImage.setLayoutParams(params);
		frame.setLayoutParams(frameParams);

		counterView = ((TextView) rootView.findViewById(R.id.Counter));
		answerButton1 = (Button) rootView.findViewById(R.id.Answer1);
		// All four answer buttons share onButtonClick; the button's view id tells checkAnswer
		// which one was pressed.
		answerButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});
		answerButton2 = (Button) rootView.findViewById(R.id.Answer2);
		answerButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});
		answerButton3 = (Button) rootView.findViewById(R.id.Answer3);
		answerButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});
		answerButton4 = (Button) rootView.findViewById(R.id.Answer4);
		answerButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		// Each speak button passes its position, 0 to 3, which speakAnswer turns back into a word
		// index.
		speakButton1 = (ImageButton) rootView.findViewById(R.id.AnswerSpeak1);
		speakButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speakAnswer(0);

			}
		});

		speakButton2 = (ImageButton) rootView.findViewById(R.id.AnswerSpeak2);
		speakButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speakAnswer(1);

			}
		});

		speakButton3 = (ImageButton) rootView.findViewById(R.id.AnswerSpeak3);
		speakButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speakAnswer(2);

			}
		});

		speakButton4 = (ImageButton) rootView.findViewById(R.id.AnswerSpeak4);
		speakButton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speakAnswer(3);

			}
		});
		// showQuestion must run after every answer button is found, because it writes their text.
		showQuestion();
		// The ad controller is created once and reused when the view is rebuilt.
		if (DisplayUtil.isAdEnabled()) {
			if (adController == null)
				adController = new AdController(this,adLayout);
			adController.refresh();
		}
		activity.setContentView(rootView);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops any word or feedback sound still playing when the screen pauses.
		MusicManager.stop();
	}

	@Override
	public void releaseViews() {
		if ( rootLayout != null ) {
			rootLayout.removeAllViews();
		}
		
		rootLayout = null;
		charImage = null;

		answerButton1 = null;
		answerButton2 = null;
		answerButton3 = null;
		answerButton4 = null;
		speakButton1 = null;
		speakButton2 = null;
		speakButton3 = null;
		speakButton4 = null;
		counterView = null;
		// Clearing order and the counts makes the next createView start a fresh sequence.
		order = null;
		index = 0;
		rightCount = 0;
		wrongCount = 0;
		super.releaseViews();
	}
	/**
	 * Ends the game in this order: stop sound, let the activity finish the game, drop this
	 * screen's views and state, then destroy the shared ad controller when ads are on.
	 */
	@Override
	protected void finishQuiz()
	{
		MusicManager.stop();
		activity.finishGame();
		releaseViews();

		if (DisplayUtil.isAdEnabled()) 
			AdController.getInstance().destroy();
	}
	/**
	 * Fills the screen for order[index]: loads the picture scaled to the frame, writes the counter
	 * (index 2 of 10 images shows 3/10), then draws a new correct position and three distractor
	 * indices for the current image.
	 */
	public void showQuestion() {
		charImage.setImageBitmap(DisplayUtil.loadScaledBitmap(resources,
				images[order[index]], imageWidth, imageHeight));

		counterView.setText(index + 1 + "/" + images.length);
		answerMode = DisplayUtil.randomIndex(4);
		distractors = DisplayUtil.pickOtherIndices(3, images.length,
				order[index]);

		// answerMode is the button holding the correct word
		switch (answerMode) {
		case 0:
			answerButton1.setText(words[order[index]]);
			answerButton2.setText(words[distractors[0]]);
			answerButton3.setText(words[distractors[1]]);
			answerButton4.setText(words[distractors[2]]);
			break;
		case 1:
			answerButton2.setText(words[order[index]]);
			answerButton1.setText(words[distractors[0]]);
			answerButton3.setText(words[distractors[1]]);
			answerButton4.setText(words[distractors[2]]);
			break;
		// For answerMode 2, button 3 gets the right word and buttons 1, 2 and 4 take distractors
		// 0, 1 and 2 in that order; speakAnswer relies on this layout.
		case 2:
			answerButton3.setText(words[order[index]]);
			answerButton1.setText(words[distractors[0]]);
			answerButton2.setText(words[distractors[1]]);
			answerButton4.setText(words[distractors[2]]);
			break;
		case 3:
			answerButton4.setText(words[order[index]]);
			answerButton1.setText(words[distractors[0]]);
			answerButton2.setText(words[distractors[1]]);
			answerButton3.setText(words[distractors[2]]);
			break;
		}

	}

	@Override
	public void onHide() {

	}

	@Override
	public boolean isViewCreated() {
		if (rootView == null)
			return false;
		return true;
	}

	/**
	 * Drops clicks that arrive once the activity is finishing; otherwise grades the button id
	 * carried in arg1.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (activity.isFinishing())
				return;
			int resId = msg.arg1;

			checkAnswer(resId);
		}
	};

	/**
	 * Maps a button position back to its word: the answerMode button is the current image, buttons
	 * before it use distractors[num], and buttons after it skip one slot. With answerMode 1,
	 * button 0 plays distractors[0] and button 3 plays distractors[2].
	 */
	public void speakAnswer(int num) {
		int answerWord = -1;
		if (num == answerMode)
			answerWord = order[index];
		else if (num < answerMode)
			answerWord = distractors[num];
		else
			answerWord = distractors[num - 1];

		MusicManager.playSound(sounds[answerWord]);
	}

	/**
	 * Posts the pressed view's id to messageHandler instead of grading at once, so checkAnswer
	 * runs from the handler's queue.
	 */
	public void onButtonClick(View btnView) {
		Message msg = new Message();
		msg.arg1 = btnView.getId();
		messageHandler.sendMessage(msg);
	}

	/**
	 * Grades a press by comparing the button id with answerMode and updates the tallies; an id
	 * that matches none of the four buttons leaves resultDialog null, so nothing is shown or
	 * counted.
	 */
	public void checkAnswer(int resId) {

		Dialog resultDialog = null;
		boolean answerCorrect = true;
		switch (resId) {
		case R.id.Answer1:
			if (answerMode == 0) {
				resultDialog = DisplayUtil.showResultDialog(true);
				answerCorrect = true;
				rightCount++;
			} else {
				resultDialog = DisplayUtil.showResultDialog(false);
				answerCorrect = false;
				wrongCount++;
			}
			break;
		case R.id.Answer2:
			if (answerMode == 1) {
				resultDialog = DisplayUtil.showResultDialog(true);
				answerCorrect = true;
				rightCount++;
			} else {
				resultDialog = DisplayUtil.showResultDialog(false);
				answerCorrect = false;
				wrongCount++;
			}
			break;
		case R.id.Answer3:
			if (answerMode == 2) {
				resultDialog = DisplayUtil.showResultDialog(true);
				answerCorrect = true;
				rightCount++;
			} else {
				resultDialog = DisplayUtil.showResultDialog(false);
				answerCorrect = false;
				wrongCount++;
			}
			break;
		case R.id.Answer4:
			if (answerMode == 3) {
				resultDialog = DisplayUtil.showResultDialog(true);
				answerCorrect = true;
				rightCount++;
			} else {
				resultDialog = DisplayUtil.showResultDialog(false);
				answerCorrect = false;
				wrongCount++;
			}
			break;
		}

		// If no dialog came back, no dismiss listener is set and the quiz does not advance.
		if (resultDialog != null) {
			final boolean isCorrect = answerCorrect;
			resultDialog
					.setOnDismissListener(new Dialog.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							MusicManager.stop();
							// A wrong answer keeps the same question and buttons so the player can
							// try again.
							if (isCorrect == false)
								return;
							// More questions remain while index is below length - 1, e.g. with 10
							// images index 9 is the last and opens the finish dialog.
							if (index < images.length - 1) {
								advance();
							} else {
								Dialog finishDialog = DisplayUtil
										.showFinishDialog();
								if (finishDialog != null) {
									finishDialog
											.setOnDismissListener(new Dialog.OnDismissListener() {

												@Override
												public void onDismiss(
														DialogInterface arg0) {
													
													// The quiz ends only once the finish dialog is
													// dismissed.
													finishQuiz();

												}

											});
								}
							}
						}
					});
		}
	}

}
