package jp.co.calvotor.shining_force_chronicle1.monthly.sum;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class Sf01$18 extends WebView {
    final /* synthetic */ Sf01 this$0;

    Sf01$18(Sf01 this$0, Context context) {
        super(context);
        this.this$0 = this$0;
    }

    /* A key-down of the back key closes the screen instead of navigating the web view. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        switch (event.getAction()) {
            // 0 is KeyEvent.ACTION_DOWN; key-up and all other actions always reach the web view
            // unchanged.
            case 0:
                switch (code) {
                    case 4:
                        this.this$0.D_finish();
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
