/*
 * Tests AudioPresenter 0 through a listener that records each reported state. A BGM runs on the
 * shared static m_MediaPlayer. It must loop, survive every play, pause and stop order in a
 * strict-state player, and keep a SET_VOLUME value across a later setSound. A sound effect goes
 * through the shared soundPool. It plays only after use(), and only its stop reaches the listener.
 */
package jp.ne.sylavik.dojamedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.calvotor.shining_force_chronicle1.monthly.sum.R;
import jp.ne.sylavik.core.CoreSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPresenterTest {
	/**
	 * Each callback appends one state, and the tests compare the whole list in order.
	 */
	private final List<Integer> m_States = new ArrayList<>();
	private AudioPresenter m_Presenter;

	@Before
	public void setUp() {
		CoreSystem.context = RuntimeEnvironment.getApplication();
		m_Presenter = AudioPresenter.getAudioPresenter(0);
		m_Presenter.setMediaListener((mp, inState, inChanel) -> m_States.add(inState));
	}

	@Test
	public void bgmLoopsPausesStopsPlaysAgainAndTakesTheVolume() {
		// Stands in for the device's decoder of the raw file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ CoreSystem.context.getPackageName() + "/" + R.raw.bgm01), new ShadowMediaPlayer.MediaInfo(1000, 0));
		m_Presenter.setSound(MediaManager.getSoundBGM(R.raw.bgm01));
		// Like a device, the player throws when a call does not fit its state.
		shadowOf(AudioPresenter.m_MediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

		m_Presenter.play();
		assertTrue(AudioPresenter.m_MediaPlayer.isLooping());
		m_Presenter.pause();
		m_Presenter.play();
		m_Presenter.stop();
		// Play after stop must start again, and stop after pause must still report AUDIO_STOPPED.
		// That gives eight states for eight calls.
		m_Presenter.play();
		m_Presenter.pause();
		m_Presenter.stop();
		m_Presenter.play();
		assertTrue(AudioPresenter.m_MediaPlayer.isPlaying());
		assertEquals(Arrays.asList(AudioPresenter.AUDIO_PLAYING, AudioPresenter.AUDIO_PAUSE,
				AudioPresenter.AUDIO_PLAYING, AudioPresenter.AUDIO_STOPPED, AudioPresenter.AUDIO_PLAYING,
				AudioPresenter.AUDIO_PAUSE, AudioPresenter.AUDIO_STOPPED, AudioPresenter.AUDIO_PLAYING), m_States);

		// A value of 50 is expected on the player as 0.5f.
		AudioPresenter.setAttribute(AudioPresenter.SET_VOLUME, 50);
		assertEquals(0.5f, shadowOf(AudioPresenter.m_MediaPlayer).getLeftVolume(), 0f);
		m_Presenter.setSound(MediaManager.getSoundBGM(R.raw.bgm01));
		// The right channel still reads 0.5f after the sound is set again, so the volume outlives
		// setSound.
		m_Presenter.play();
		assertEquals(0.5f, shadowOf(AudioPresenter.m_MediaPlayer).getRightVolume(), 0f);
	}

	@Test
	public void sePlaysThroughTheSoundPoolOnlyAfterUseAndStops() {
		MediaSound se = MediaManager.getSoundSE(R.raw.bt_ch00);
		m_Presenter.setSound(se);
		ShadowSoundPool pool = shadowOf(AudioPresenter.soundPool);

		m_Presenter.play();
		// Before use(), play does not reach the pool.
		assertFalse(pool.wasResourcePlayed(R.raw.bt_ch00));

		se.use();
		m_Presenter.play();
		assertTrue(pool.wasResourcePlayed(R.raw.bt_ch00));
		m_Presenter.stop();
		// Only the stop is in the list, so the effect's successful play reported no state.
		assertEquals(Arrays.asList(AudioPresenter.AUDIO_STOPPED), m_States);
	}
}
