/*
 * Plays raw sounds one at a time through one shared MediaPlayer, with every step posted on a
 * Handler bound to the main looper. playSequence cancels pending steps and releases the current
 * player before it starts. playFrom then makes a player for each id and, when that sound completes
 * or fails to open, posts the next position after its delay.
 */
package app.animals;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selrovel.preschool.PreSchoolActivity;

/**
 * Plays the word and effect sounds, one at a time. A new sound or sequence stops the one before.
 */
public class MusicManager {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static MediaPlayer player;

	public static void playSound(int id) {
		playSequence(new int[] { id }, new int[] { 0 });
	}

	/**
	 * Plays the sounds one after another; delays[i] is the pause in ms after sound i ends.
	 */
	public static void playSequence(int[] ids, int[] delays) {
		stop();
		playFrom(ids, delays, 0);
	}

	/**
	 * The recursion ends once position passes the last id. delays must be at least as long as ids,
	 * because delays[position] is read for every id, even one that is skipped.
	 */
	private static void playFrom(final int[] ids, final int[] delays, final int position) {
		if (position >= ids.length) {
			return;
		}
		final Runnable next = new Runnable() {
			@Override
			public void run() {
				playFrom(ids, delays, position + 1);
			}
		};
		player = MediaPlayer.create(PreSchoolActivity.getInstance().getApplicationContext(),
				Uri.parse(AnimalConstants.baseUri + ids[position]));
		if (player == null) {
			// A sound that can't be opened is skipped.
			handler.postDelayed(next, delays[position]);
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				// A completion from an older player must not clear the newer player that a later
				// sequence has put in place.
				if (player == mp) {
					player = null;
				}
				handler.postDelayed(next, delays[position]);
			}
		});
		player.start();
	}

	public static void stop() {
		// Removing every callback cancels the pending next steps, so a stopped sequence cannot
		// resume.
		handler.removeCallbacksAndMessages(null);
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
