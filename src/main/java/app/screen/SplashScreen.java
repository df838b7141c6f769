/*
 * Shows a splash layout, the landscape one when the device is in landscape at construction, and
 * moves on after a 3000 ms delayed message. When ads are enabled or the launch mode is 0 it shows
 * an IntroScreen and, unless the screen was paused meanwhile, may start a backup, music and a
 * version check; otherwise it goes straight to HomeScreen. goBack cancels the pending message
 * before exiting.
 */
package app.screen;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.android.idcl.preschool.picasso.update.UpdateDialog;
import com.android.idcl.preschool.picasso.update.UpdateListener;
import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import app.animals.AppRater;
import app.animals.DisplayUtil;
import app.animals.MusicPlayer;

/**
 * Application splash screen, starts with splash.xml
 */
public class SplashScreen extends ActivityScreen {
	PreSchoolActivity activity;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only message code 0, sent by show, triggers the move; any other code goes straight
			// to the base handler.
			if (msg.what == 0) {
				PreSchoolActivity.getInstance().hideLoading();
				if(DisplayUtil.isAdEnabled() || DisplayUtil.getLaunchMode() == 0) {
					IntroScreen introScreen = new IntroScreen();
					activity.addScreen(introScreen);
					activity.showScreen(introScreen);
					// pauseScreen sets this flag, so backup, music and the version check run only
					// when the splash was not paused before the delay ran out.
					if (!splashSkipped) {
						if (DisplayUtil.getBackupMode() == 1) {
							// Run backup thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									DisplayUtil.performBackup(activity
											.getApplicationContext());
								}
							}).start();
						}
						if(DisplayUtil.getBgMusic() == 1){
							MusicPlayer.play();
						}
						// The version check runs only when no rating prompt is due and the device
						// is online; offline, the handler returns early without calling the base
						// handler.
						if (!AppRater.shouldPromptRating(activity)) {
							if (!DisplayUtil.isOnline(activity
									.getApplicationContext())) {
								return;
							}
							UpdateDialog updateDialog = new UpdateDialog(activity);
							updateDialog.setVersionUrl("http://www.appvendor.example/app_versions/"
									+ activity.getPackageName() + ".txt");
							updateDialog.setUpdateLabel(activity.getResources()
									.getString(
											R.string.checkversion_update_now));
							updateDialog.setRemindLabel(activity.getResources()
									.getString(
											R.string.checkversion_remind_later));
							updateDialog.setIgnoreLabel(activity.getResources()
									.getString(
											R.string.checkversion_ignore));
							updateDialog.setMarketUrl("market://details?id="
									+ activity.getPackageName());
							updateDialog.setTimeout(1000);
							updateDialog.setListener(new UpdateListener() {
								@Override
								public boolean onResult(int code, String desc) {
									// Every result is handled the same way; code and desc are not
									// read.
									return true;
								}
							});
							updateDialog.setCancelable(false);
							updateDialog.checkVersion();
						}
					}
				} else {
					// go straight to the home screen
					if(DisplayUtil.getBgMusic() == 1){
						// On this path the music is stopped when the setting is on, and the home
						// screen is shown before returning, skipping the base handler.
						MusicPlayer.stop();
					}
					activity.showScreen(new HomeScreen(), false);
					return;
				}
			}
			super.handleMessage(msg);
		};
	};
	boolean splashSkipped = false;

	public SplashScreen() {
		this.layoutId = R.layout.splash;
		this.activity = PreSchoolActivity.getInstance();

		int ori = activity.getResources().getConfiguration().orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			this.layoutId = R.layout.splash_landscape;
		}

	}

	@Override
	public void goBack() {
		// Removing message 0 keeps the delayed step from showing a screen after exit.
		this.handler.removeMessages(0);
		activity.exit();
	}

	@Override
	public void setupView() {
		this.show();
	}

	@Override
	public void pauseScreen() {
		this.splashSkipped = true;
		super.pauseScreen();
	}

	@Override
	public void show() {
		// set the splash layout
		activity.setContentView(layoutId);

		// After a delay the handler moves on to the next screen
		Message timeOut = new Message();
		timeOut.what = 0;
		this.handler.sendMessageDelayed(timeOut, 3000L);
	}

	@Override
	public boolean createOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean selectMenuItem(MenuItem item) {
		return false;
	}
}
