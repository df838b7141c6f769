/*
 * Runs a yes/no picture quiz: each round names one word and shows either its own picture
 * (answerMode 0) or a different one (answerMode 1), and the player presses right_button or
 * wrong_button. showQuestion sets answerMode for the round and, when the sound setting is 1,
 * speaks the question and makes the question and hint texts replay it on tap. A press goes through
 * a Handler message to checkAnswer. After a correct answer, dismissing the result dialog moves to
 * the next index, and the last one leads through a finish dialog to finishQuiz.
 */
package app.memory.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.idcl.preschool.picasso.AdController;
import com.android.idcl.preschool.picasso.BounceAnimationInterpolator;
import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import app.animals.AnimalConstants;
import app.animals.DisplayUtil;
import app.animals.MusicManager;

public class ImageQuizScreen extends BaseScreen {

	protected ImageView charImage;
	protected TextView counterView;
	protected TextView questionView;
	protected TextView hintView;
	ImageButton rightButton;
	ImageButton wrongButton;

	/**
	 * 0 when the shown picture matches the named word, 1 when it shows another image.
	 */
	protected int answerMode;
	protected int index;
	int rightCount = 0;
	int wrongCount = 0;
	protected int[] order;
	protected int imageHeight = 0;
	protected int imageWidth = 0;

	protected Resources resources;
	/**
	 * One instance is shared by both buttons; it is loaded in the constructor, dropped by
	 * releaseViews and loaded again by createView when null.
	 */
	Animation bounceAnimation = null; 
	
	int margin;

	public ImageQuizScreen() {
		activity = PreSchoolActivity.getInstance();
		layoutId = R.layout.core_activity2_landscape_screen;
		index = 0;
		resources = activity.getResources();
		// The margin is 80 dp on phones, 120 dp on large tablets and 160 dp on other tablets. The
		// picture takes SCREEN_SIZE less two margins and is 1.5 times as wide, e.g. a 160 px
		// margin on a 1000 px SCREEN_SIZE gives 680 by 1020.
		margin = activity.dpToPx(80);
		if (DisplayUtil.isTablet(activity.getApplicationContext())) {
			if (DisplayUtil.isLargeTablet(activity.getApplicationContext()))
				margin = activity.dpToPx(120);
			else
				margin = activity.dpToPx(160);
		}
		imageHeight = AnimalConstants.SCREEN_SIZE - margin * 2;
		imageWidth = (int) (imageHeight * 1.5);
		appContext = activity.getApplicationContext();
		bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
	}

	/**
	 * Shows the next question unless the views were released, in which case a late dismiss
	 * callback does nothing.
	 */
	private void advance() {
		if (charImage == null)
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

		// Built only when absent, so the sequence survives a rebuild unless releaseViews cleared
		// it.
		if (order == null) {
			order = DisplayUtil.createOrder(images.length);
		}  
		
		charImage = (ImageView) rootView.findViewById(R.id.CharImage);
		ImageView frame = (ImageView) rootView.findViewById(R.id.Frame);
		ViewGroup.LayoutParams params = charImage.getLayoutParams();
		ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
		params.height = imageHeight;
		params.width = imageWidth;
		frameParams.height = imageHeight;
		frameParams.width = imageWidth;
		charImage.setLayoutParams(params);
		frame.setLayoutParams(frameParams);


		counterView = ((TextView) rootView.findViewById(R.id.Counter));		
		questionView = ((TextView) rootView.findViewById(R.id.question));
		questionView.setTextColor(0xFF000066);
		hintView = ((TextView) rootView.findViewById(R.id.question_hint));
		// showQuestion can run before the buttons are found because it only touches the picture
		// and text views.
		showQuestion();


		rightButton = (ImageButton) rootView.findViewById(R.id.right_button);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);

			}
		});
		wrongButton = (ImageButton) rootView.findViewById(R.id.wrong_button);
		wrongButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);

			}
		});


		// releaseViews drops the animation, so a view built again loads it anew.
		if (bounceAnimation == null)
			bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
		BounceAnimationInterpolator interpolator = new BounceAnimationInterpolator(0.2, 20.0);
		bounceAnimation.setInterpolator(interpolator);

		// Both buttons run the same Animation instance with the bounce interpolator.
		rightButton.startAnimation(bounceAnimation);
		wrongButton.startAnimation(bounceAnimation);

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
		MusicManager.stop();
	}


	@Override
	public void releaseViews() {
		
		charImage = null;
		rightButton = null;
		wrongButton = null;
		questionView = null;
		hintView = null;
		counterView = null;
		order = null;
		index = 0;
		rightCount = 0;
		wrongCount = 0;
		bounceAnimation = null;
		super.releaseViews();
	}
	/**
	 * Same shutdown order as the choice quiz: stop sound, finish the game, release views, then
	 * destroy the shared ad controller when ads are on.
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
	 * Draws answerMode 0 or 1 and one distractor index for order[index] before drawing anything,
	 * because mode 1 shows that distractor's picture instead.
	 */
	public void showQuestion() {
		answerMode = DisplayUtil.randomIndex(2);
		int[] distractors = DisplayUtil.pickOtherIndices(1, images.length, order[index]);


		counterView.setText(index + 1 + "/" + images.length);
		SpannableString word = new SpannableString(quote + words[order[index]] + quote);

		questionView.setText(word);
		if(DisplayUtil.getSound() == 1) {
			// The tap listeners read index when tapped, so they speak whichever question is
			// current; they are set only when the sound setting is 1.
			questionView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					playSound(0,sounds[order[index]]);

				}
			});
		}
		// The hint fills the question_hint string with the current word.
		hintView.setText(String.format (activity.getResources().getString(R.string.question_hint), words[order[index]]));

		hintView.setTextColor(0xFF1508A3);

		if(DisplayUtil.getSound() == 1)
		{
			hintView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MusicManager.playSequence(new int[] { R.raw.do_you, sounds[order[index]] }, new int[] { 0, 0 });


				}
			});

		}




		// mode 0 shows the asked animal, mode 1 shows a different one
		switch (answerMode) {
		case 0:
			charImage.setImageBitmap(DisplayUtil.loadScaledBitmap(resources,
					images[order[index]], imageWidth, imageHeight));
			break;
		case 1:
			charImage.setImageBitmap(DisplayUtil.loadScaledBitmap(resources,
					images[distractors[0]], imageWidth, imageHeight));
			break;
		}
		// Speaks do_you and then the word on its own, passing 400 in the second array for the
		// first sound where the hint tap passes 0.
		if(DisplayUtil.getSound() == 1) {
			MusicManager.playSequence(
					new int[] { R.raw.do_you, sounds[order[index]] },
					new int[] { 400, 0 });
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
	 * right_button is correct only in mode 0 and wrong_button only in mode 1; any other id leaves
	 * resultDialog null, so nothing is shown or counted.
	 */
	public void checkAnswer(int resId) {
		Dialog resultDialog = null;
		boolean answerCorrect = true;

		switch (resId) {
		case R.id.right_button:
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
		case R.id.wrong_button:
			// Since answerMode is only 0 or 1, answerMode != 1 means the picture matched, so
			// pressing wrong_button counts as a mistake.
			if (answerMode != 1) {
				resultDialog = DisplayUtil.showResultDialog(false);
				answerCorrect = false;
				wrongCount++;
			} else {
				resultDialog = DisplayUtil.showResultDialog(true);
				answerCorrect = true;
				rightCount++;
			}
			break;
		}

		if (resultDialog != null) {
			final boolean isCorrect = answerCorrect;
			resultDialog
					.setOnDismissListener(new Dialog.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							MusicManager.stop();
							// A wrong answer keeps the same picture and word for another try; only
							// a later correct press advances.
							if (isCorrect == false)
								return;
							// With 10 images, index 9 is the last question and opens the finish
							// dialog instead of advancing.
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
														DialogInterface dialog) {

													finishQuiz();

												}

											});
								}
							}
						}
					});
		}



	}

	/**
	 * Posts the pressed button's id to messageHandler, which drops it if the activity is finishing
	 * and otherwise calls checkAnswer.
	 */
	public void onButtonClick(View btnView) {
		Message msg = new Message();
		msg.arg1 = btnView.getId();
		messageHandler.sendMessage(msg);
	}
}
