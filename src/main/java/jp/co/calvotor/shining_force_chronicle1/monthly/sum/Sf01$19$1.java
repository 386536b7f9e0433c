package jp.co.calvotor.shining_force_chronicle1.monthly.sum;

class Sf01$19$1 implements Runnable {
    final /* synthetic */ Sf01$19 this$1;

    Sf01$19$1(Sf01$19 this$1) {
        this.this$1 = this$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs gameStart from the mHandler queue, once Sf01$19 has posted it.
        this.this$1.this$0.gameStart();
    }
}
