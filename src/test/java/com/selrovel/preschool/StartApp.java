/*
 * Runs the app once to capture screenshots and print what it shows. A local HTTP server is started
 * and set as the JVM proxy before launch, then the splash times out and a dialog from a background
 * check is waited for. Any dialog's message is printed and the dialog dismissed, so the intro's
 * start button can be clicked and the home screen snapped.
 */
package com.selrovel.preschool;

import static com.selrovel.preschool.TestApp.*;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.selrovel.animalzone.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.VersionServer;

/**
 * The start command (see README): runs the app under Robolectric, with the stand-in version server
 * behind the JVM's http proxy setting, and saves a PNG of each screen it reaches under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server binds port 0, so the system picks a free port, read back through getPort.
		VersionServer server = new VersionServer(new File("stubs"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		launch();
		snap("1-splash");
		idle(3000);
		// Polls up to 40 × 50 ms, about 2 s of real time, for a dialog, running the looper each
		// time.
		for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			idle(0);
		}
		// The shot's name depends on whether the intro's start button is present.
		snap(shows(R.id.btn_start) ? "2-intro" : "2-home");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
			dialog.dismiss();
		}
		if (shows(R.id.btn_start)) {
			click(R.id.btn_start);
			snap("3-home");
		}
		// stop(0) closes the server without waiting for open exchanges.
		server.stop();
	}

	/**
	 * Measures and lays out the decor view at exactly 480 × 800 before drawing, so every shot has
	 * the same size whatever screen is emulated.
	 */
	private static void snap(String name) throws Exception {
		idle(0);
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// substring(2) drops the numeric prefix such as "1-" from the printed name.
		System.out.println("screen shown: " + name.substring(2) + " -> " + file);
	}
}
