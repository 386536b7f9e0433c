/*
 * Shows R.layout.main, then starts a background thread that only posts back to the main looper,
 * where gameStart prepares the scratch pad through Connector and swaps the content for a
 * GameWebView. CoreSystem.context is assigned before that thread starts, so it is already set when
 * gameStart calls Connector. The nested classes are static and carry the activity in explicit
 * fields.
 */
package jp.co.calvotor.shining_force_chronicle1.monthly.sum;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import jp.ne.sylavik.core.CoreSystem;
import jp.ne.sylavik.dojaio.Connector;

public class Sf01 extends Activity {
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread, where
     * setContentView has to be called.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreSystem.context = getApplicationContext();
        setContentView(R.layout.main);
        // The main thread is still inside onCreate, so the posted GameStarter can only run after
        // onCreate has returned.
        new Thread(new GameStartPoster(this)).start();
    }

    void gameStart() {
        Connector.checkScratchPad();
        // Replaces the initial layout; the activity is passed once as the owner that back keys
        // finish and once as the view's Context.
        setContentView(new GameWebView(this, this));
    }

    /**
     * Called by GameWebView when it handles a back key-down.
     */
    void D_finish() {
        finish();
    }

    static class GameWebView extends WebView {
        final Sf01 activity;

        GameWebView(Sf01 activity, Context context) {
            super(context);
            this.activity = activity;
        }

        /* A key-down of the back key closes the screen instead of navigating the web view. */
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            switch (event.getAction()) {
                // Key-up and all other actions always reach the web view unchanged.
                case KeyEvent.ACTION_DOWN:
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            this.activity.D_finish();
                            // Returning true consumes the key-down so the web view never handles it.
                            return true;
                        default:
                            return super.dispatchKeyEvent(event);
                    }
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
    }

    static class GameStartPoster implements Runnable {
        final Sf01 activity;

        GameStartPoster(Sf01 activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Does not start the game directly; gameStart runs later on mHandler's thread.
            this.activity.mHandler.post(new GameStarter(this));
        }
    }

    static class GameStarter implements Runnable {
        final GameStartPoster poster;

        GameStarter(GameStartPoster poster) {
            this.poster = poster;
        }

        @Override
        public void run() {
            // Runs gameStart from the mHandler queue, once GameStartPoster has posted it.
            this.poster.activity.gameStart();
        }
    }
}
