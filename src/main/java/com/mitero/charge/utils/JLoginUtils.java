/*
 * Reports logged in when F.VERIFY is non-empty, recomputing the flag on every call.
 */
package com.mitero.charge.utils;

import android.text.TextUtils;

import com.mitero.charge.F;

public class JLoginUtils {

    private static boolean isLogin;

    public static boolean isLogin() {
        isLogin = !TextUtils.isEmpty(F.VERIFY);
        return isLogin;
    }


}
