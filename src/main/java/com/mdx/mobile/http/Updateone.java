package com.mdx.mobile.http;

import com.google.protobuf.GeneratedMessage;

/**
 * One request of a screen (MActivity.loadData): LoadDataManage runs getSon() off the main thread
 * and sends the Son to the screen.
 */
public class Updateone {
    /** Method name; the Son is tagged with it. */
    public String id;
    public int type;
    /** Cache key of the answer. */
    public String md5str;
    /** 1: no error is shown for the answer. */
    public int errorType;
    public Object param;
    public Object body;
    /** Builder the protobuf answer is read into. */
    public GeneratedMessage.Builder<?> build;

    /**
     * id stays null, so the Son of getSon has a null method.
     */
    public Updateone() {
    }

    public Updateone(String method, Object param, Object body, int type, GeneratedMessage.Builder<?> build) {
        // type is set after the other constructor. Without this constructor, it stays 0.
        this(method, param, body, build);
        this.type = type;
    }

    public Updateone(String method, Object param, Object body, GeneratedMessage.Builder<?> build) {
        this.id = method;
        this.param = param;
        this.body = body;
        this.build = build;
    }

    /**
     * Reads the answer. The subclasses read JSON (Updateone2json, Report2json); no protobuf reader
     * is in this tree, so the base answers error 98.
     */
    public Son getSon() {
        return new Son(98, "不支持的请求", id);
    }
}
