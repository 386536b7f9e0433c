/*
 * Factories that build background-music sounds (MediaPlayer) or effect sounds (SoundPool) from a
 * resource id.
 */
package jp.ne.sylavik.dojamedia;

public class MediaManager {
	public static MediaSound getSoundBGM(int inResId) {
		return new MediaSound(inResId, MediaSound.USE_MEDIAPLAYER);
	}

	public static MediaSound getSoundSE(int inResId) {
		return new MediaSound(inResId, MediaSound.USE_SOUNDPOOL);
	}
}
