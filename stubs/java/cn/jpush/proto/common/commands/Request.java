// Stand-in for the JPush SDK class (not served; no push server here): a protocol request, never sent.
package cn.jpush.proto.common.commands;

public class Request {
}
