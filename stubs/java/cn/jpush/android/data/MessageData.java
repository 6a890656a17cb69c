// Stand-in for the JPush SDK class (not served; no push server here): a parsed message.
package cn.jpush.android.data;

public class MessageData {
    public boolean deliverable = true;
    public boolean fromReceiver;
}
