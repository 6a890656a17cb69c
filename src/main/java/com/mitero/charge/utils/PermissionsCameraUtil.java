/*
 * Checks and, when it is missing, requests the CAMERA runtime permission for an Activity.
 */
package com.mitero.charge.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** 相机权限 */
public class PermissionsCameraUtil {

    public static boolean isPermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 未授权时向用户申请 */
    public static void checkAndRequestPermissions(Activity activity) {
        if (!isPermissions(activity)) {
            // The answer arrives later in the Activity's onRequestPermissionsResult with request
            // code 1; this call does not wait for it.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
}
