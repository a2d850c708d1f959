/*
 * Describes one resource load: its URL, the page that issued it, method, size, status, headers,
 * time stamp and a state. Instances are made through Builder, and every field is fixed at build
 * time except size and isLocal, which have setters. The page type is never set directly; it is
 * derived when the page URL is given to the builder. @Keep keeps code shrinking from removing or
 * renaming the class.
 */
package com.alibaba.ariver.tools.message;

import androidx.annotation.Keep;

import com.alibaba.ariver.tools.biz.RVToolsUrlHelper;

import java.io.Serializable;
import java.util.Map;

@Keep
public class RVResourceModel implements Serializable {

    public static final String PAGE_TYPE_TINY = "tiny";
    public static final String PAGE_TYPE_H5 = "h5";
    /**
     * Values for the state field, marking the start of a load, its response and its finish.
     */
    public static final String STATE_START = "start";
    public static final String STATE_RESPONSE = "response";
    public static final String STATE_FINISH = "finish";
    /**
     * pageUrl is the page that issued the load; url is the loaded resource itself.
     */
    private String pageUrl;
    private String url;
    private String method;
    private long size;
    private int statusCode;
    /**
     * Holds the same map passed to the builder, without a copy, so later changes to that map show
     * here.
     */
    private Map<String, String> headers;
    private long timeStamp;
    /**
     * Builder has no setter for this, so a built model starts false until setLocal is called.
     */
    private boolean isLocal;
    private String state;
    private String pageType;

    private RVResourceModel(Builder builder) {
        this.pageUrl = builder.pageUrl;
        this.url = builder.url;
        this.method = builder.method;
        this.size = builder.size;
        this.statusCode = builder.statusCode;
        this.headers = builder.headers;
        this.timeStamp = builder.timeStamp;
        this.state = builder.state;
        this.pageType = builder.pageType;
        this.isLocal = builder.isLocal;
    }

    @Override
    public String toString() {
        return "RVResourceModel{" +
                "pageUrl='" + pageUrl + '\'' +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", size=" + size +
                ", statusCode=" + statusCode +
                ", headers=" + headers +
                ", timeStamp=" + timeStamp +
                ", isLocal=" + isLocal +
                ", state='" + state + '\'' +
                ", pageType='" + pageType + '\'' +
                '}';
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public long getSize() {
        return size;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getState() {
        return state;
    }

    public String getPageType() {
        return pageType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Fluent builder: each setter returns this so calls can be chained, and any field left unset
     * keeps its Java default (null, 0 or false).
     */
    public static final
    class Builder {
        private String pageUrl;
        private String url;
        private String method;
        private long size;
        private int statusCode;
        private Map<String, String> headers;
        private long timeStamp;
        private boolean isLocal;
        private String state;
        private String pageType;

        /**
         * Also sets pageType. A URL that RVToolsUrlHelper.isVhostUrl accepts gives "tiny" and any
         * other value gives "h5"; if this method is never called, pageType stays null.
         */
        public Builder pageUrl(String val) {
            pageUrl = val;
            if (RVToolsUrlHelper.isVhostUrl(val)) {
                pageType = PAGE_TYPE_TINY;
            } else {
                pageType = PAGE_TYPE_H5;
            }
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder method(String val) {
            method = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder statusCode(int val) {
            statusCode = val;
            return this;
        }

        public Builder headers(Map<String, String> val) {
            headers = val;
            return this;
        }

        public Builder timeStamp(long val) {
            timeStamp = val;
            return this;
        }

        public Builder state(String val) {
            state = val;
            return this;
        }

        public RVResourceModel build() {
            return new RVResourceModel(this);
        }
    }
}
