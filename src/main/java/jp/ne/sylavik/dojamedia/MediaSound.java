/*
 * Describes one sound by its resource id and play type. An effect sound must call use() to load
 * into AudioPresenter's shared SoundPool before it can play, and dispose() to unload it.
 */
package jp.ne.sylavik.dojamedia;

import android.content.Context;

import jp.ne.sylavik.core.CoreSystem;

public class MediaSound {
	public static Context context = null;
	public static int USE_MEDIAPLAYER = 0;
	public static int USE_SOUNDPOOL = 1;

	private int		m_ResId = -1;
	private int		m_PlayType = -1;
	private int		m_SoundPoolId = -1;

	public MediaSound(int inResId, int inPlayType){
		m_ResId = inResId;
		m_PlayType = inPlayType;
	}

	/**
	 * For background music this does nothing, because AudioPresenter.setSound creates the
	 * MediaPlayer instead.
	 */
	public void use(){
		if (m_PlayType == USE_SOUNDPOOL) {
			m_SoundPoolId = AudioPresenter.soundPool.load(CoreSystem.context, m_ResId, 1);
		}
	}

	public void dispose(){
		if (m_SoundPoolId != -1) {
			AudioPresenter.soundPool.unload(m_SoundPoolId);
			m_SoundPoolId = -1;
		}
	}
	public int getResourceID() {
		return m_ResId;
	}
	public int getPlayType() {
		return m_PlayType;
	}
	public int getSoundPoolId() {
		return m_SoundPoolId;
	}
}
