/*
 * Plays a MediaSound through one of two backends. Background music uses a single looping
 * MediaPlayer that all instances share, and effects use a shared SoundPool. setSound chooses the
 * backend from the sound's play type, and play, stop and pause then drive it. The MediaPlayer
 * state machine is tracked in m_PrivateSts, and the status reported to the listener is kept in
 * m_PublicSts. Volume and both players are static, so a change made through one presenter affects
 * all of them.
 */
package jp.ne.sylavik.dojamedia;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import jp.ne.sylavik.core.CoreSystem;
import jp.ne.sylavik.core.DebugLog;

public class AudioPresenter implements MediaPresenter, MediaPlayer.OnCompletionListener {
	public static MediaPlayer m_MediaPlayer = null;
	public static final int AUDIO_PLAYING = 1;
	public static final int AUDIO_COMPLETE = 2;
	public static final int AUDIO_PAUSE = 3;
	public static final int AUDIO_STOPPED = 0;
	public static final int SET_VOLUME = 0;
	/**
	 * Shared volume from 0.0 to 1.0, applied on each play; it starts at 0, so nothing is heard
	 * until setAttribute sets it.
	 */
	public static float m_SoundVol = 0F;

	public static final int DEFAULT_SOUNDPOOL_MAX = 64;
	public static int soundPoolMax = DEFAULT_SOUNDPOOL_MAX;

	private static final int PLAYER_STS_NOTREADY = 0;
	private static final int PLAYER_STS_READY = 1;
	private static final int PLAYER_STS_PLAY = 2;
	private static final int PLAYER_STS_PAUSE = 3;
	private static final int PLAYER_STS_STOP = 4;

	public static SoundPool soundPool = null;

	private MediaSound m_Sound = null;
	private MediaListener m_Listener = null;
	private int m_PublicSts = AUDIO_STOPPED;
	private int m_PrivateSts = PLAYER_STS_NOTREADY;
	private int m_SoundPoolPlayId = -1;

	static {
		// Created once at class load, so changing soundPoolMax afterwards does not resize this
		// pool.
		soundPool = new SoundPool(soundPoolMax, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * The channel is ignored; listener events always report channel 0.
	 */
	private AudioPresenter(int inChanel) {
	}

	public static AudioPresenter getAudioPresenter(int inChanel){
		return new AudioPresenter(inChanel);
	}

	public static void setAttribute(int attrName, int value) {
		switch (attrName) {
			case SET_VOLUME:
				// The cast applies before the division, so a value of 50 gives 0.5f.
				float fvol = (float) value / 100;
				m_SoundVol = fvol;
				if (m_MediaPlayer != null) {
					m_MediaPlayer.setVolume(fvol, fvol);
				}
				break;
		}
	}

	public void setSound(MediaSound inMediaSound) {
		int resid = inMediaSound.getResourceID();
		int type = inMediaSound.getPlayType();
		if(resid != -1){
			if(type == MediaSound.USE_MEDIAPLAYER){ // for BGM
				// Releases the shared player even if another presenter loaded it, so only one
				// background track exists at a time.
				unloadMediaPlayer();
			}
			m_Sound = inMediaSound;
			if (type == MediaSound.USE_MEDIAPLAYER) {
				try {
					m_MediaPlayer = MediaPlayer.create(CoreSystem.context, resid);
					m_PrivateSts = PLAYER_STS_READY;	// playerのcreateは状態REDYに直接遷移する
				} catch (Exception e) {
					DebugLog.e("_AudioPresenter", "setSound() - Load Error id:" + resid);
				}
			}
			else if (type == MediaSound.USE_SOUNDPOOL) {// for SE
				// Effects play the id loaded by MediaSound.use(); only the previous stream id is
				// cleared here.
				m_SoundPoolPlayId = -1;
			}
		}
	}

	public void play(){
		if (m_Sound == null) {
			return;
		}
		int type = m_Sound.getPlayType();
		if (type == MediaSound.USE_MEDIAPLAYER) {
			// stop後に再生する場合は再度prepareが必要
			if (m_PrivateSts == PLAYER_STS_STOP) {
				try {
					m_MediaPlayer.prepare();
				}
				catch (Exception e) {
					DebugLog.e("_AudioPresenter", "play() - prepare error");
				}
			}
			try {
				m_MediaPlayer.setLooping(true);
				m_MediaPlayer.start();
				m_MediaPlayer.setOnCompletionListener(this);
				m_MediaPlayer.setVolume(m_SoundVol, m_SoundVol);
				m_PrivateSts = PLAYER_STS_PLAY;
				m_PublicSts = AUDIO_PLAYING;
				notifyEvent();
			}
			catch (Exception e) {
				int id = -1;
				if (m_Sound != null) {
					id = m_Sound.getResourceID();
				}
				DebugLog.e("_AudioPresenter", "play() - play error id:" + id);
			}
		}
		else if (type == MediaSound.USE_SOUNDPOOL) {
			int spid = m_Sound.getSoundPoolId();
			if (spid != -1) {
				// Plays once at normal rate and keeps the stream id for stop; no listener event is
				// sent when an effect starts.
				m_SoundPoolPlayId = soundPool.play(spid, m_SoundVol, m_SoundVol, 0, 0, 1.0f);
				m_PrivateSts = PLAYER_STS_PLAY;
				m_PublicSts = AUDIO_PLAYING;
			}
		}
	}

	public void stop() {
		if (m_Sound == null) {
			return;
		}
		int type = m_Sound.getPlayType();
		if (type == MediaSound.USE_MEDIAPLAYER) {
			if (m_MediaPlayer == null) {
				return;
			}
			// Only a playing or paused player can be stopped; a track that has already ended
			// returns without an event.
			if (m_PrivateSts != PLAYER_STS_PLAY && m_PrivateSts != PLAYER_STS_PAUSE) {
				return;
			}
			if (m_PrivateSts == PLAYER_STS_PLAY && m_MediaPlayer.isPlaying() == false) {
				return;
			}
			try {
				m_MediaPlayer.stop();
				// Detaching the listener keeps a late completion from overwriting the STOPPED
				// status.
				m_MediaPlayer.setOnCompletionListener(null);
				m_PublicSts = AUDIO_STOPPED;
				m_PrivateSts = PLAYER_STS_STOP;
			}
			catch (Exception e) {
				int id = -1;
				if (m_Sound != null) {
					id = m_Sound.getResourceID();
				}
				DebugLog.e("_audioPresenter", "stop() - Stop Error id:" + id);
			}
		}
		else if (type == MediaSound.USE_SOUNDPOOL) {
			if (m_SoundPoolPlayId != -1) {
				soundPool.stop(m_SoundPoolPlayId);
				m_SoundPoolPlayId = -1;
				m_PublicSts = AUDIO_STOPPED;
				m_PrivateSts = PLAYER_STS_STOP;
			}
		}
		// For effects this is reached even when nothing was playing, so the listener gets the
		// unchanged status.
		notifyEvent();
	}

	public void pause() {
		if (m_Sound == null) {
			return;
		}
		int type = m_Sound.getPlayType();
		if (type == MediaSound.USE_MEDIAPLAYER) {
			if (m_MediaPlayer == null) {
				return;
			}
			if (m_PrivateSts != PLAYER_STS_PLAY && m_PrivateSts != PLAYER_STS_PAUSE) {
				return;
			}
			// A paused player is not playing, so a second pause returns early; play() resumes from
			// PAUSE without calling prepare.
			if (m_MediaPlayer.isPlaying() == false) {
				return;
			}
			try {
				m_MediaPlayer.pause();
				m_PublicSts = AUDIO_PAUSE;
				m_PrivateSts = PLAYER_STS_PAUSE;
			}
			catch (Exception e) {
				int id = -1;
				if (m_Sound != null) {
					id = m_Sound.getResourceID();
				}
				DebugLog.e("_audioPresenter", "stop() - Stop Error id:" + id);
			}
		}
		// Effects cannot pause, but the listener is still notified with the current status.
		notifyEvent();
	}

	private void unloadMediaPlayer(){
		if(m_MediaPlayer != null){
			try{
				m_MediaPlayer.release();
				m_MediaPlayer = null;
			}
			catch(Exception e){
				int id = -1;
				if(m_Sound != null){
					id = m_Sound.getResourceID();
				}
				DebugLog.e("_AudioPresenter", "unload() - Unload Error id:"+ id);
			}
		}
		// Status resets even when release throws.
		m_PublicSts = AUDIO_STOPPED;
		m_PrivateSts = PLAYER_STS_NOTREADY;
	}

	private void notifyEvent(){
		if(m_Listener != null){
			m_Listener.mediaAction(this, m_PublicSts, 0);
		}
	}

	public void setMediaListener(MediaListener listener){
		m_Listener = listener;
	}

	/**
	 * Marks the track complete and the player stopped, so the next play() prepares it again.
	 */
	public void onCompletion(MediaPlayer mediaPlayer){
		m_PublicSts = AUDIO_COMPLETE;
		m_PrivateSts = PLAYER_STS_STOP;
		notifyEvent();
	}

}
