// Stand-in for the Baidu auto-update SDK (not served; no update server here): an update already downloaded and ready to
// install (never made here: the check always finds none).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {

    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
