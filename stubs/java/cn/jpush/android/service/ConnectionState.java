// Stand-in for the JPush SDK class (not served; no push server here): connection states.
package cn.jpush.android.service;

public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
