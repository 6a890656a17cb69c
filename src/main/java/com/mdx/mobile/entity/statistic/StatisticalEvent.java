/*
 * Holds one start or stop event with its network and traffic data. Only id can be read back; every
 * other field is only set here and is read by code that reads fields directly.
 */
package com.mdx.mobile.entity.statistic;

/**
 * An app start (type "0") or stop ("1") event, stored until it is reported.
 */
public class StatisticalEvent {
    /** Row id of the store. */
    private int id;
    private String channel;
    /** Seconds since 1970. */
    private long date;
    /** Traffic in KB (StatisticalService.getFileSize). */
    private String downBytes;
    /**
     * Same KB text form as downBytes.
     */
    private String upBytes;
    /**
     * Kept as text, like the traffic fields.
     */
    private String duration;
    private String ipAddress;
    private String logId;
    private String networkType;
    private String type;
    private String version;

    public int getId() {
        return id;
    }

    /**
     * Used to identify the stored row, for example when deleting it once reported.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Expects seconds: a System.currentTimeMillis value must be divided by 1000, so 1700000000000
     * ms becomes 1700000000.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public void setDownBytes(String downBytes) {
        this.downBytes = downBytes;
    }

    public void setUpBytes(String upBytes) {
        this.upBytes = upBytes;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
