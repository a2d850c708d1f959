package com.alibaba.gov.android.api.upgrade.model;

/**
 * The upgrade the gateway offers: version, download url and how it is to be offered.
 */
public class UpgradeMsgInfo {
    public String appVersion;
    public String downloadUrl;
    public Integer upgrade;
}
