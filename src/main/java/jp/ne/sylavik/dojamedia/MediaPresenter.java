/*
 * Playback controls plus a listener hook, implemented by AudioPresenter.
 */
package jp.ne.sylavik.dojamedia;

public interface MediaPresenter {

	void play();

	void stop();

	void pause();

	void setMediaListener(MediaListener mediaListener);

}
