package com.alibaba.gov.log.upload.bean;

/**
 * An uploaded log as the gateway records it: app, device, user, the file's url and the time.
 */
public class LogRequest {
    private String appId;
    private String deviceId;
    private String userId;
    private String logContentUrls;
    private long time;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLogContentUrls() {
        return logContentUrls;
    }

    public void setLogContentUrls(String logContentUrls) {
        this.logContentUrls = logContentUrls;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
