// Stand-in for the JPush SDK class (not served; no push server here): last known network state.
package cn.jpush.android.service;

public class ServiceState {
    public static boolean networkConnected;
}
