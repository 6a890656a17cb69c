// Stand-in for the JPush SDK class (not served; no push server here): builds plain requests.
package cn.jpush.proto.common.imcommands;

import cn.jpush.proto.common.commands.Request;

public class ImRequestFactory {
    public static ImRequestFactory create(String command, int type) {
        return new ImRequestFactory();
    }

    public Request build(String appKey) {
        return new Request();
    }
}
