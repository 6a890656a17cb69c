// Stand-in for the JPush SDK class (not served; no push server here): the heartbeat is sent nowhere.
package cn.jpush.android.service;

public class PushProtocol {
    public static void HbJPush(long connectionId, Long userId, int sessionId, long requestId, int flag) {
    }
}
