/*
 * Write-only holder of the device fields of a statistics report. Every field has a setter and none
 * has a getter, so the values leave it only through code that reads fields directly, such as a
 * JSON serializer.
 */
package com.mdx.mobile.entity.statistic;

/**
 * Device part of a statistics report.
 */
public class StatisticalBase {
    private String appid;
    private String deviceId;
    private String imei;
    private String isp;
    private String model;
    private String os;
    private String phoneNum;
    private String resolution;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPhoneNum(String phoneNum) {
        // Can be null, since the phone number is often unknown to the device.
        this.phoneNum = phoneNum;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
