// Stand-in for the Baidu auto-update SDK (not served; no update server here): the info of an available update
// (never made here: the check always finds none).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
