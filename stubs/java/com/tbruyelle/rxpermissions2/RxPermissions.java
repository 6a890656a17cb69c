// Stand-in for RxPermissions 2 (not served): asks for the permissions that are not granted through the activity's own
// ActivityCompat.requestPermissions, and emits one Permission per name with the state that checkSelfPermission reports
// when subscribed (no answer is awaited: a host without a user leaves the grants as they are).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!granted(p)) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
        return Observable.fromArray(permissions).map(p -> new Permission(p, granted(p),
                ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
    }

    private boolean granted(String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
