/*
 * Defines the calls PreSchoolActivity makes on its current screen. By default a screen shows
 * layoutId both on opening and on return, passes back to the activity's history, and leaves
 * pausing and menus unhandled.
 */
package app.screen;

import android.view.Menu;
import android.view.MenuItem;

import com.selrovel.preschool.PreSchoolActivity;

/**
 * A screen of PreSchoolActivity, which drives it through these methods.
 */
public abstract class ActivityScreen {
	/**
	 * The layout resource that the default show sets as content; subclasses set it in their
	 * constructors.
	 */
	public int layoutId;

	/**
	 * Called for the back key.
	 */
	public void goBack() {
		PreSchoolActivity.getInstance().goBack();
	}

	/**
	 * Builds the screen's views and shows them; called each time the screen is opened.
	 */
	public void setupView() {
		show();
	}

	/**
	 * Called when the activity pauses while this screen is on show.
	 */
	public void pauseScreen() {
	}

	/**
	 * Shows the screen again when back returns to it.
	 */
	public void show() {
		PreSchoolActivity.getInstance().setContentView(layoutId);
	}

	public boolean createOptionsMenu(Menu menu) {
		return false;
	}

	public boolean selectMenuItem(MenuItem item) {
		return false;
	}
}
