/*
 * A click listener that drops clicks arriving within 1000 ms of the last accepted one and forwards
 * the rest to onMultiClick.
 */
package com.mitero.charge.widget;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so every instance shares this timestamp: an accepted click on one view blocks clicks
     * on any other view using this class for the next second.
     */
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Example: after a click is accepted at 5000, a click at 5800 is dropped without moving
        // lastClickTime, and one at 6000 passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
