/*
 * Robolectric tests that launch Sf01 and wait for its deferred start. They check that
 * CoreSystem.context is set, that a 30000-byte zero-filled scratch pad exists, and that the
 * GameWebView is shown. They also check that only a back key-down finishes the activity.
 */
package jp.co.calvotor.shining_force_chronicle1.monthly.sum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import jp.ne.sylavik.core.CoreSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Sf01Test {

    /** Launches Sf01 and waits until its thread has had gameStart run on the main looper. */
    private Sf01 launch() throws Exception {
        Sf01 activity = Robolectric.setupActivity(Sf01.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Polls at most 500 times with 10 ms sleeps, about 5 s in all. Each sleep gives the
        // background thread time to post, and each idle runs what it posted on the paused main
        // looper. The loop ends as soon as the web view is the first child.
        for (int i = 0; i < 500 && !(content.getChildAt(0) instanceof Sf01.GameWebView); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void startSetsContextPreparesScratchPadAndShowsWebView() throws Exception {
        File sp = new File("/data/data/" + Sf01.class.getPackage().getName() + "/sp");
        // Deleting the file first means the assertion below reads a file made during this launch.
        sp.delete();

        Sf01 activity = launch();

        assertSame(activity.getApplicationContext(), CoreSystem.context);
        assertArrayEquals(new byte[30000], Files.readAllBytes(sp.toPath()));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Sf01.GameWebView);
    }

    @Test
    public void onlyBackKeyDownFinishesTheActivity() throws Exception {
        Sf01 activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Sf01.GameWebView web = (Sf01.GameWebView) content.getChildAt(0);

        // A back key-up and a key-down of another key both pass through to the web view, so
        // neither may finish the activity.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(activity.isFinishing());

        // True is the consumed result that dispatchKeyEvent returns for a back key-down.
        assertTrue(web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
