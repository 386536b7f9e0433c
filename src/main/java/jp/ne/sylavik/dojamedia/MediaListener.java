/*
 * Callback that receives a presenter, its new public status and a channel.
 */
package jp.ne.sylavik.dojamedia;

import java.util.EventListener;

public interface MediaListener extends EventListener {

	void mediaAction(MediaPresenter mp, int inState, int inChanel);
}
