// Stand-in for the JPush SDK class (not served; no push server here): a JSON protocol request, never sent.
package cn.jpush.proto.common.commands;

public class JsonRequest extends Request {
    public JsonRequest(long id, String appKey, String json) {
    }
}
