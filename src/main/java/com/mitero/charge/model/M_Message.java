package com.mitero.charge.model;

/**
 * Message opened from an H5 page (type picks the target screen, refId or url its content).
 */
public class M_Message {
    /**
     * An int, so it is 0 until assigned.
     */
    public int type;
    /**
     * Only one of refId and url may apply, depending on type.
     */
    public String refId;
    public String url;

    public int getType() {
        return type;
    }

    public String getRefId() {
        return refId;
    }

    public String getUrl() {
        return url;
    }
}
