package com.pelnora.ningbo110.entity.bean;

/**
 * Body of an alarm with uploaded files. Gson writes the field names as the JSON keys.
 */
public class AlarmRequestBean {
    private int alarmTime;
    private String content;
    private String extraInfo;
    private String files;
    private int fileType;
    private String phoneNumber;

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
