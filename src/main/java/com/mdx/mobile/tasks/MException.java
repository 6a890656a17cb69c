package com.mdx.mobile.tasks;

/**
 * A failed task, with the error code shown to the user (98: network or read failure).
 */
public class MException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    /**
     * No text: getMessage() returns null.
     */
    public MException(int code) {
        this.code = code;
    }

    public MException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
