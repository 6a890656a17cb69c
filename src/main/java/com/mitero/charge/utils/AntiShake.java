package com.mitero.charge.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 *  防抖动工具类：按方法名（或传入对象的 toString）分别记录点击，
 *  check() 返回 true 时表示点击过快，应立即 return ；
 *  这样就达到 多个快速连击动作，只触发一次的效果 。
 */

public class AntiShake {

    private List<OneClickUtil> utils = new ArrayList<OneClickUtil>();
    private static final AntiShake VIEWS = new AntiShake();

    /**
     * 按 View 防抖
     * @return  true 点击过快，不可以点击
     */
    public static boolean isInvalidClick(View v) {
        return VIEWS.check(v);
    }

    /**
     * 判断是否可以点击
     * @return  true 不可以点击
     */
    public boolean check(Object cls) {
        String methodName;
        if (cls == null) {
            // 取调用者的方法名作为标识
            StackTraceElement stack[] = Thread.currentThread().getStackTrace();
            // Index 2 skips getStackTrace and check(Object) itself; check() passes its own
            // caller's name instead.
            methodName = stack[2].getMethodName();
        } else {
            methodName = cls.toString();
        }
        for (OneClickUtil s : utils) {
            if (s.getMethodName().equals(methodName)) {
                // Each key keeps its own OneClickUtil, so rapid clicks are limited per method or
                // per object.
                return s.check();
            }
        }
        // Keys are only added and never removed, so the list grows by one for each distinct key.
        OneClickUtil s = new OneClickUtil(methodName);
        utils.add(s);
        return s.check();
    }

    /**
     * 判断是否可以点击
     * @return  true 不可以点击
     */
    public boolean check() {
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
