// Stand-in for the Baidu auto-update SDK (not served; no update server here): the answer of an update check.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {

    /** Both are null when there is no update. */
    void onCheckUpdateCallback(AppUpdateInfo updateInfo, AppUpdateInfoForInstall installInfo);
}
