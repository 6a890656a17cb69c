/*
 * Throttles repeated clicks for one named action.
 */
package com.mitero.charge.utils;

import android.os.SystemClock;

/**
 * 记录一个标识（方法名等）的上次有效点击；check() 为 true 表示距上次有效点击不足 1 秒（点击过快）。
 */
public class OneClickUtil {
    private static final long DELAY = 1000;
    private final String methodName;
    /**
     * At -DELAY the first check always passes.
     */
    private long lastTime = -DELAY;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < DELAY) {
            return true;
        }
        // Only accepted clicks move the time, so taps at 0, 600 and 1100 ms pass, fail, pass.
        lastTime = now;
        return false;
    }
}
