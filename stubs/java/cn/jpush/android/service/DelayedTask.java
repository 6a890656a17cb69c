// Stand-in for the JPush SDK class (not served; no push server here): the delayed task does nothing.
package cn.jpush.android.service;

public class DelayedTask implements Runnable {
    public DelayedTask(PushService service, long delay) {
    }

    @Override
    public void run() {
    }
}
