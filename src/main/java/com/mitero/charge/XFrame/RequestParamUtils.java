package com.mitero.charge.XFrame;

/**
 * Decides which filter values go into a request: only those that differ from their default.
 */
public class RequestParamUtils {

    /**
     * True when value is set and differs from defaultValue (e.g. "-1" for an unset filter, ""
     * for an unset text); key names the parameter at the call site.
     */
    public boolean needSend(String key, String value, String defaultValue) {
        // key is not read here. Null is never sent, and "" is sent unless the default is "".
        return value != null && !value.equals(defaultValue);
    }
}
