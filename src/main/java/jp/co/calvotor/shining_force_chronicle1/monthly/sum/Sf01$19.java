package jp.co.calvotor.shining_force_chronicle1.monthly.sum;

class Sf01$19 implements Runnable {
    final /* synthetic */ Sf01 this$0;

    Sf01$19(Sf01 this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does not start the game directly; gameStart runs later on mHandler's thread.
        this.this$0.mHandler.post(new Sf01$19$1(this));
    }
}
