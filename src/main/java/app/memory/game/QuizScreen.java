package app.memory.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.idcl.preschool.picasso.AdController;
import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import app.animals.AnimalConstants;
import app.animals.DisplayUtil;
import app.animals.MusicManager;

/**
 * A view where the user selects the correct image from the images shown for a given name.
 */
public class QuizScreen extends BaseScreen {
	/**
	 * Shows a word and four images; the user taps the one that matches. Only a correct answer
	 * moves to the next question.
	 */
	protected Resources resources;
	protected int imageWidth = 0;
	protected int imageHeight = 0;
	protected int[] order;
	protected ImageView answerView1;
	protected ImageView answerView2;
	protected ImageView answerView3;
	protected ImageView answerView4;
	protected TextView itemWordView;
	protected TextView counterView;
	protected int correctIndex;
	protected int questionIndex = 0;
	protected int wrongColor = Color.RED;
	/**
	 * Width of the coloured border drawn around a tapped answer.
	 */
	final int padding = PreSchoolActivity.getInstance().dpToPx(3);
	int buttonMargin;
	
	/**
	 * answer Handler to handle click events
	 */
	private Handler answerHandler = new Handler() {
		public void handleMessage(Message message) {
			if (!activity.isFinishing()) {
				onAnswerSelected(message.arg1); // allows subclasses to override this method
			}
		}
	};

	public QuizScreen() {
		this.activity = PreSchoolActivity.getInstance();
		this.layoutId = R.layout.core_activity1_landscape_screen;
		// The margin is 50 dp on phones, 70 dp on large tablets and 90 dp on other tablets.
		buttonMargin = activity.dpToPx(50);
		if(DisplayUtil.isTablet(activity.getApplicationContext())){
			if(DisplayUtil.isLargeTablet(activity.getApplicationContext())) {
				buttonMargin = activity.dpToPx(70);
			} else {
				buttonMargin = activity.dpToPx(90);
			}
			
		}	
		// Example: with a screen height of 800 px and a margin of 100 px, the height is 300 px and
		// the width 1.5 × 300 = 450 px. The cast truncates fractions.
		imageHeight = (AnimalConstants.screenHeight / 2) - buttonMargin;
		imageWidth = (int) (imageHeight * 1.5);
		this.resources = PreSchoolActivity.getInstance().getResources();		
	}

	/**
	 * Resets the answer views and shows the next question
	 */
	private void advanceQuestion() {
		// Views are null after releaseViews, so a pending advance must not touch them.
		if(answerView1 == null) {
			return;
		}
		answerView1.setBackgroundColor(Color.TRANSPARENT);
		answerView2.setBackgroundColor(Color.TRANSPARENT);
		answerView3.setBackgroundColor(Color.TRANSPARENT);
		answerView4.setBackgroundColor(Color.TRANSPARENT);
		answerView1.setPadding(1, 1, 1, 1);
		answerView2.setPadding(1, 1, 1, 1);
		answerView3.setPadding(1, 1, 1, 1);
		answerView4.setPadding(1, 1, 1, 1);
		// Incremented before onQuestionChanged, so subclasses see the index of the new question.
		questionIndex += 1;
		onQuestionChanged(); // allows subclasses to override this method
		showQuestion();
		if (adController != null) {
			adController.loadAd();
		}
	}
	
	@Override
	public void goBack() {
		super.goBack();
		initAds(activity);
	}
	
	@Override
	public void setupView() {
		contentView = activity.getLayoutInflater().inflate(layoutId, null, false);
		adLayout = (RelativeLayout) contentView.findViewById(R.id.ADLayout);
		// The shuffled order survives a rebuilt view unless releaseViews cleared it. releaseViews
		// also resets questionIndex, so a new shuffle starts at its first question.
		if (order == null) {
			order = DisplayUtil.createOrder(images.length);
		}
		answerView1 = (ImageView) contentView.findViewById(R.id.answer1);	
		// The layout must give each answer view LayoutParams; they are edited in place and set
		// back.
		ViewGroup.LayoutParams par = answerView1.getLayoutParams();
		par.height = imageHeight;
		par.width = imageWidth;		
		answerView1.setLayoutParams(par);
		answerView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onAnswerClick(view); // allows subclasses to override this
										// method
			}
		});
		answerView2 = (ImageView) contentView.findViewById(R.id.answer2);
		par = answerView2.getLayoutParams();
		par.height = imageHeight;
		par.width = imageWidth;
		answerView2.setLayoutParams(par);

		answerView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onAnswerClick(view); // allows subclasses to override this
										// method
			}
		});

		answerView3 = (ImageView) contentView.findViewById(R.id.answer3);
		par = answerView3.getLayoutParams();
		par.height = imageHeight;
		par.width = imageWidth;
		answerView3.setLayoutParams(par);
		answerView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onAnswerClick(view); // allows subclasses to override this
										// method
			}
		});

		answerView4 = (ImageView) contentView.findViewById(R.id.answer4);
		par = answerView4.getLayoutParams();
		par.height = imageHeight;
		par.width = imageWidth;
		answerView4.setLayoutParams(par);
		answerView4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onAnswerClick(view); // allows subclasses to override this
										// method
			}
		});
		itemWordView = (TextView) contentView.findViewById(R.id.ItemWord);
		itemWordView.setTextColor(Color.rgb(0, 0, 102));
		counterView = (TextView) contentView.findViewById(R.id.Counter);
		showQuestion();
		if (DisplayUtil.isAdEnabled()) {
			if (adController == null) {
				adController = new AdController(this, adLayout);
			}
			adController.loadAd();
		}
		// The content is set only after the first question is filled in.
		activity.setContentView(contentView);
	}
	
	@Override
	public void pauseScreen() {
		super.pauseScreen();
		MusicManager.stop();		
	}
	
	/**
	 * Releases the views held by this screen. They must be re-created in setupView() before being used again.
	 */
	@Override
	public void releaseViews() {
		answerView1 = null;
		answerView2 = null;
		answerView3 = null;
		answerView4 = null;
		itemWordView = null;
		counterView = null;
		order = null;
		questionIndex = 0;
		super.releaseViews();
	}

	/**
	 * Ends the quiz and goes back to the previous screen
	 */
	@Override
	protected void finishQuiz() {
		MusicManager.stop();
		activity.goBack();
		// Views are released after leaving the screen; anything that uses them afterwards must
		// first rebuild them in setupView().
		releaseViews();
		if(DisplayUtil.isAdEnabled()){
			AdController.getInstance().destroy();
		}
	}

	/**
	 * Shows the question for the current index.
	 */
	public void showQuestion() {
		// order maps a question position to an item index. words, sounds and images are
		// all read with that same index, so each must cover every index below images.length.
		itemWordView.setText(quote + words[order[questionIndex]] + quote);
		if (DisplayUtil.getSound() == 1) {
			itemWordView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// questionIndex is read at tap time, so the word replays the sound of the
					// current question, not of the one that set the listener.
					playSound(0, sounds[order[questionIndex]]);
				}
			});
		}
		// The counter is 1-based: with index 0 of 20 items it shows "1/20".
		counterView.setText(questionIndex + 1 + "/" + images.length);
		// A random slot from 0 to 3 gets the correct image; the other three slots take random[0],
		// random[1] and random[2] in view order.
		correctIndex = DisplayUtil.randomIndex(4);
		int[] random = DisplayUtil.pickOtherIndices(3, images.length, order[questionIndex]);
		switch (correctIndex) {
		case 0:
			answerView1.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[order[questionIndex]], imageWidth, imageHeight));
			answerView2.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[0]], imageWidth, imageHeight));
			answerView3.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[1]], imageWidth, imageHeight));
			answerView4.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[2]], imageWidth, imageHeight));
			break;
		case 1:
			answerView1.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[0]], imageWidth, imageHeight));
			answerView2.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[order[questionIndex]], imageWidth, imageHeight));
			answerView3.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[1]], imageWidth, imageHeight));
			answerView4.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[2]], imageWidth, imageHeight));
			break;
		case 2:
			answerView1.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[0]], imageWidth, imageHeight));
			answerView2.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[1]], imageWidth, imageHeight));
			answerView3.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[order[questionIndex]], imageWidth, imageHeight));
			answerView4.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[2]], imageWidth, imageHeight));
			break;
		case 3:
			answerView1.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[0]], imageWidth, imageHeight));
			answerView2.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[1]], imageWidth, imageHeight));
			answerView3.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[random[2]], imageWidth, imageHeight));
			answerView4.setImageBitmap(DisplayUtil.loadScaledBitmap(resources, images[order[questionIndex]], imageWidth, imageHeight));
			break;
		}
		if (DisplayUtil.getSound() == 1) {
			// The prompt sound plays first, then the sound for the item.
			MusicManager.playSequence(new int[] { R.raw.please_select, sounds[order[questionIndex]]},new int[] { 400, 0 });
		}
	}

	/**
	 * Indicates whether this view is ready to be shown.
	 */
	@Override
	public boolean isReady() {
		return contentView != null;
	}

	/**
	 * Invoked when answer image is selected.
	 */
	public void onAnswerSelected(int imageViewId) {
		// An id that matches none of the four answer views leaves the dialog null, so nothing
		// further happens.
		boolean validanswer = false;
		final boolean validanswerfinal;
		Dialog dialog = null;
		switch (imageViewId) {
		case R.id.answer1:
			if (correctIndex == 0) {
				answerView1.setBackgroundColor(Color.GREEN);
				answerView1.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(true);
				validanswer = true;
			} else {
				answerView1.setBackgroundColor(wrongColor);
				answerView1.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(false);
			}
			break;
		case R.id.answer2:
			if (correctIndex == 1) {
				answerView2.setBackgroundColor(Color.GREEN);
				answerView2.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(true);
				validanswer = true;
			} else {
				answerView2.setBackgroundColor(wrongColor);
				answerView2.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(false);
			}
			break;
		case R.id.answer3:
			if (correctIndex == 2) {
				answerView3.setBackgroundColor(Color.GREEN);
				answerView3.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(true);
				validanswer = true;
			} else {
				answerView3.setBackgroundColor(wrongColor);
				answerView3.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(false);
			}
			break;
		case R.id.answer4:
			if (correctIndex == 3) {
				answerView4.setBackgroundColor(Color.GREEN);
				answerView4.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(true);
				validanswer = true;
			} else {
				answerView4.setBackgroundColor(wrongColor);
				answerView4.setPadding(padding, padding, padding, padding);
				dialog = DisplayUtil.showResultDialog(false);
			}
			break;
		}
		//copy the value for anonymous class
		validanswerfinal = validanswer;
		if(dialog != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					MusicManager.stop();
					// A wrong answer only shows feedback. The same question stays up with its red
					// border until a correct answer advances.
					if(!validanswerfinal) {
						return;
					}
					// The last question is at images.length - 1. After it, the finish dialog is
					// shown instead of advancing.
					if (questionIndex < images.length - 1) {
						advanceQuestion();
					} else {
						Dialog finishDialog = DisplayUtil.showFinishDialog();
						// If no finish dialog is returned, finishQuiz is not called and the screen
						// stays.
						if(finishDialog != null) {
							finishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface finishDialogInterface) {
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
	 * Handles the click event of the answer image views.
	 */
	public void onAnswerClick(View view) {
		Message msg = new Message();
		// The view id travels in arg1 and is matched against R.id.answer1 to R.id.answer4.
		msg.arg1 = view.getId();
		answerHandler.sendMessage(msg);
	}

	@Override
	public void show() {
	}

	/**
	 * subclasses can implement this to do something when the question changes. This is called before showing the question and after
	 * validating the previous answer.
	 */
	protected void onQuestionChanged() {
	}
}
