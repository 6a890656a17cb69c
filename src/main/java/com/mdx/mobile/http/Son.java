package com.mdx.mobile.http;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Result of a request, sent to the screen's handler: error 0 means success; build is the read
 * answer (a JSONObject, or a protobuf builder).
 */
public class Son implements Serializable {
    private static final long serialVersionUID = 1L;
    public Object build;
    /** Method the answer belongs to. */
    public String method;
    /** Method that was requested. */
    public String requestMethod;
    /**
     * 0 is success. This tree sets 98 for read failures and exceptions.
     */
    public int error;
    public String msg;
    /** 1: MActivity shows no error for this result. */
    public int errorType;
    /**
     * Copied from the reader's type (InternetRead2Json).
     */
    public int type;
    public HashMap<String, String> mapp;

    /**
     * Fields start at null and 0, so a bare Son reads as success.
     */
    public Son() {
    }

    public Son(int error, String msg, String method) {
        this.error = error;
        this.msg = msg;
        this.method = method;
    }
}
