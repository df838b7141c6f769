/*
 * Static values shared across the screens: the pixel measures of the screen, written in
 * PreSchoolActivity.onCreate, the card shape, the names of the external tracks, and the Uri prefix
 * that MusicManager joins to a raw resource id.
 */
package app.animals;

/**
 * Screen measures and fixed values shared by the screens. The screen values are set by
 * PreSchoolActivity when it is created.
 */
public class AnimalConstants {
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * The shorter side of the screen in pixels.
	 */
	public static int SCREEN_SIZE;
	/**
	 * Width of a memory card divided by its height.
	 */
	public static double cardAspectRatio = 0.75;
	/**
	 * File names, without ".mp3", of the ten external background tracks.
	 */
	public static String[] musicNames = { "music01", "music02", "music03",
			"music04", "music05", "music06", "music07", "music08", "music09",
			"music10" };
	/**
	 * Prefix of a raw resource's Uri; the resource id follows it.
	 */
	public static String baseUri = "android.resource://com.selrovel.animalzone/";
}
