package com.alibaba.gov.android.share.common.data;

/**
 * One share channel of the config ("share".shareItems[]): its label, type, the app's key and secret there, and
 * the class that shares to it (empty: the SDK's own class for the type).
 */
public class ShareItem {
    private String desc;
    private String type;
    private String shareKey;
    private String shareSecret;
    private String implClass;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void setShareSecret(String shareSecret) {
        this.shareSecret = shareSecret;
    }

    public String getImplClass() {
        return implClass;
    }

    public void setImplClass(String implClass) {
        this.implClass = implClass;
    }
}
