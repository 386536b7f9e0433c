package jp.co.calvotor.shining_force_chronicle1.monthly.sum;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.ne.sylavik.core.CoreSystem;
import jp.ne.sylavik.dojaio.Connector;

public class Sf01 extends Activity {
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreSystem.context = getApplicationContext();
        setContentView(R.layout.main);
        new Thread(new Sf01$19(this)).start();
    }

    void gameStart() {
        Connector.checkScratchPad();
        setContentView(new Sf01$18(this, this));
    }

    void D_finish() {
        finish();
    }
}
