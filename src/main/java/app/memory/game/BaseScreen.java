/*
 * Holds what the game and settings screens share: the activity, their views, the ad controller,
 * and the picture, word and sound tables of the stored animal mode. The tables are built once in
 * the constructor. init reuses rootView when it exists and otherwise calls createView, then calls
 * update on every showing. releaseViews clears the views, so the next init builds them again.
 */
package app.memory.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.android.idcl.preschool.picasso.AdController;
import com.selrovel.preschool.PreSchoolActivity;

import java.util.Arrays;
import java.util.List;

import app.animals.AnimalData;
import app.animals.DisplayUtil;
import app.animals.MusicManager;
import app.screen.ActivityScreen;

/**
 * Base of the settings and game screens. PreSchoolActivity drives a screen through setupView,
 * show, pauseScreen and goBack; these lead on to the hooks that the screens override:
 * setupView -> start -> onStart, where a game calls init, which creates the
 * view; pauseScreen -> stop -> onPause; goBack -> onHide, onBack.
 */
public abstract class BaseScreen extends ActivityScreen {
	protected PreSchoolActivity activity = PreSchoolActivity.getInstance();
	protected Context appContext;
	protected Context context;
	protected View contentView;
	protected View rootView;
	protected RelativeLayout adLayout;
	protected AdController adController;
	protected SlidingDrawer drawer;
	/**
	 * Put before and after a shown word.
	 */
	protected String quote = "\"";

	/**
	 * The animal set of the stored mode, as parallel tables of pictures, words and sounds.
	 */
	protected int[] images;
	protected String[] words;
	protected int[] sounds;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The mode is read only here, so a change of mode reaches only screens created afterwards.
	 */
	public BaseScreen() {
		int mode = DisplayUtil.getMode();
		// With no favourites all three tables are empty. words shares the favourites array. Each
		// name is looked up in extendedNames, so if favourites[1] sits at index 7 there, images[1]
		// and sounds[1] take entry 7 and the tables stay parallel.
		if (mode == 2) {
			// The favourites are entries of the extended set.
			String[] favourites = DisplayUtil.getFavourites();
			List<String> names = Arrays.asList(AnimalData.extendedNames);
			images = new int[favourites.length];
			words = favourites;
			sounds = new int[favourites.length];
			for (int i = 0; i < favourites.length; i++) {
				int animal = names.indexOf(favourites[i]);
				images[i] = AnimalData.extendedImageIds[animal];
				sounds[i] = AnimalData.extendedSoundIds[animal];
			}
		} else {
			// Any mode other than 1 or 2 falls back to the basic set at index 0.
			int set = mode == 1 ? 1 : 0;
			images = AnimalData.imageIdSets[set];
			words = AnimalData.nameSets[set];
			sounds = AnimalData.soundIdSets[set];
		}
	}

	@Override
	public void setupView() {
		start();
	}

	@Override
	public void show() {
		// Back also returns here through show, so a kept rootView is set again instead of being
		// rebuilt.
		init(activity);
	}

	@Override
	public void pauseScreen() {
		stop();
	}

	@Override
	public void goBack() {
		onHide();
		onBack();
	}

	public void start() {
		onStart();
	}

	public void onStart() {
	}

	/**
	 * Shows the screen's view, creating it first when there is none.
	 */
	public void init(PreSchoolActivity activity) {
		this.activity = activity;
		// rootView is non-null only after createView has set it, and releaseViews resets it.
		if (isViewCreated()) {
			activity.setContentView(rootView);
		} else {
			createView();
		}
		// update runs on both paths, so state for each showing is refreshed even for a reused
		// view.
		update();
	}

	/**
	 * Builds rootView and sets it as the activity's content.
	 */
	public void createView() {
	}

	/**
	 * Called each time the screen is shown.
	 */
	public void update() {
	}

	public void stop() {
		onPause();
	}

	public void onPause() {
	}

	public void onHide() {
	}

	protected void onBack() {
		activity.goBack();
	}

	/**
	 * Drops the views; they are built again when the screen is next shown.
	 */
	public void releaseViews() {
		contentView = null;
		rootView = null;
		adLayout = null;
	}

	public boolean isReady() {
		return isViewCreated();
	}

	public boolean isViewCreated() {
		return rootView != null;
	}

	protected void finishQuiz() {
		activity.finishGame();
	}

	/**
	 * Starts the ads in the screen's ad layout when ads are on.
	 */
	public void initAds(PreSchoolActivity activity) {
		// With ads off, or with no ad layout, nothing happens. The controller is made once and
		// reused, so repeated calls only load another ad.
		if (DisplayUtil.isAdEnabled() && adLayout != null) {
			if (adController == null) {
				adController = new AdController(this, adLayout);
			}
			adController.loadAd();
		}
	}

	/**
	 * Shows or hides the status bar, the navigation bar and the drawer, and pads the content by
	 * the given dp at the sides and at the top and bottom.
	 */
	public void configureBars(boolean statusBar, boolean navigationBar, boolean drawerBar,
			int sidePadding, int topPadding) {
		if (statusBar) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// contentView must already exist, since it takes the system UI flags and the padding.
		contentView.setSystemUiVisibility(navigationBar ? View.SYSTEM_UI_FLAG_VISIBLE
				: View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		if (drawer != null) {
			drawer.setVisibility(drawerBar ? View.VISIBLE : View.GONE);
		}
		// Paddings are given in dp and turned into pixels by the activity; the side value goes on
		// both left and right, and the top value on both top and bottom.
		int side = activity.dpToPx(sidePadding);
		int top = activity.dpToPx(topPadding);
		contentView.setPadding(side, top, side, top);
	}

	/**
	 * Plays the sound after delay ms.
	 */
	public void playSound(int delay, final int soundId) {
		// This handler is separate from the one in MusicManager, so MusicManager.stop does not
		// cancel a sound already scheduled here.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MusicManager.playSound(soundId);
			}
		}, delay);
	}
}
