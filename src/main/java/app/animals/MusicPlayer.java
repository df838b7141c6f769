/*
 * Plays background music through one shared MediaPlayer. A static playing flag makes play() do
 * nothing while music is already running, and stop() resets the player and clears the flag so the
 * next play() starts again.
 */
package app.animals;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;

import com.selrovel.animalzone.R;
import com.selrovel.preschool.PreSchoolActivity;

import java.io.IOException;

public class MusicPlayer {
	private static MediaPlayer player;
	private static boolean playing;
	
	public static void stop() {
		if (player != null) {
			player.reset();
		}
		playing = false;
	}

	public static void play() {
		try {
			if (player == null) {
				player = new MediaPlayer();
			}
			// With external music, a random track from the Music folder on external storage plays,
			// and the completion listener starts the next one; otherwise the bundled bg_music
			// loops.
			if(playing == false){
			player.reset();
			if(DisplayUtil.isExternalMusicEnabled()){
				player.setDataSource(PreSchoolActivity.getInstance().getApplicationContext(), Uri.parse(Environment.getExternalStorageDirectory().toString()+"/ExampleStudio/Common/Music/"+AnimalConstants.musicNames[DisplayUtil.randomIndex(10)]+".mp3"));
				player.setVolume(0.2f, 0.2f);
				}
				else{
					player.setDataSource(PreSchoolActivity.getInstance().getApplicationContext(), Uri.parse(AnimalConstants.baseUri+R.raw.bg_music));
					player.setVolume(0.4f, 0.4f);
				}
			player.prepare();
			player.start();
			if(DisplayUtil.isExternalMusicEnabled()){
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer arg0) {
					playing = false;
					play();
					
				}
			});}else{
				player.setLooping(true);
			}
			playing = true;}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			playing = false;
		} catch (SecurityException e) {
			e.printStackTrace();
			playing = false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			playing = false;
		} catch (IOException e) {
			e.printStackTrace();
			playing = false;
		}
	}

}
