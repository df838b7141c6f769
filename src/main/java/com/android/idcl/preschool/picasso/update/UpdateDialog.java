/*
 * Fetches the version text on a background thread, then decides on the main thread, through a
 * Handler, whether to show the update dialog. Setters must be called before checkVersion, because
 * the thread and the dialog read the fields when they run. The ignored version is kept in the
 * private "update" preferences under ignored_version.
 */
package com.android.idcl.preschool.picasso.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Checks for a newer version of the app. The text at the version URL holds the newest versionCode
 * on its first line and a description of it on the lines after. When that version is newer than
 * the installed one, was not ignored and the listener agrees, a dialog offers to update now (the
 * market URL opens), to be reminded at a later check, or to ignore that version for good.
 */
public class UpdateDialog {
	private final Activity activity;
	/**
	 * Bound to the main looper, so the dialog is built on the UI thread rather than on the reading
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String versionUrl;
	private String marketUrl;
	private String updateLabel = "Update now";
	private String remindLabel = "Remind later";
	private String ignoreLabel = "Ignore";
	private int timeout = 5000;
	private UpdateListener listener;
	private boolean cancelable = true;

	public UpdateDialog(Activity activity) {
		this.activity = activity;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public void setUpdateLabel(String updateLabel) {
		this.updateLabel = updateLabel;
	}

	public void setRemindLabel(String remindLabel) {
		this.remindLabel = remindLabel;
	}

	public void setIgnoreLabel(String ignoreLabel) {
		this.ignoreLabel = ignoreLabel;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	/**
	 * Time in ms allowed for connecting and for reading each.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Reads the newest version in the background; offline or on a failed read nothing is shown.
	 */
	public void checkVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null or malformed versionUrl throws here and ends in the catch below, like
					// any network failure.
					URLConnection connection = new URL(versionUrl).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							connection.getInputStream(), "UTF-8"));
					final int code;
					final StringBuilder desc = new StringBuilder();
					try {
						// An empty response gives a null line, so trim throws, and a first line
						// that is not a number throws NumberFormatException; both end in the
						// catch. Example: "42\nFaster\nNew cards" gives code 42 and the
						// description "Faster\nNew cards".
						code = Integer.parseInt(reader.readLine().trim());
						for (String line; (line = reader.readLine()) != null;) {
							desc.append(desc.length() == 0 ? "" : "\n").append(line);
						}
					} finally {
						reader.close();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// code and desc are final, so the Runnable posted to the main thread
							// can read them.
							offer(code, desc.toString());
						}
					});
				} catch (Exception e) {
					// No version could be read: nothing is offered.
				}
			}
		}).start();
	}

	private void offer(final int code, String desc) {
		final SharedPreferences prefs = activity.getSharedPreferences("update", Context.MODE_PRIVATE);
		// Example: with 41 installed, 42 remote and nothing ignored, the dialog is offered; if 42
		// was ignored, nothing is. A finishing activity shows nothing either.
		if (activity.isFinishing() || code <= installedVersion()
				|| code == prefs.getInt("ignored_version", 0)) {
			return;
		}
		// With no listener, the dialog shows whenever the checks above pass.
		if (listener != null && !listener.onResult(code, desc)) {
			return;
		}
		// Remind stores nothing, so the same version is offered again at the next check; only
		// Ignore writes a code.
		new AlertDialog.Builder(activity).setTitle("A new version is available")
				.setMessage(desc)
				.setPositiveButton(updateLabel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
						} catch (ActivityNotFoundException e) {
							// No store app is installed to open the page.
						}
					}
				})
				.setNeutralButton(remindLabel, null)
				.setNegativeButton(ignoreLabel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the latest ignored code is kept, so any different code is offered
						// again.
						prefs.edit().putInt("ignored_version", code).commit();
					}
				})
				.setCancelable(cancelable).show();
	}

	private int installedVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// When the app's own package is not found, 0 makes any positive remote code count as
			// newer.
			return 0;
		}
	}
}
