/*
 * Holds one loaded resource's headers, status code, size and timing together with the page it was
 * loaded for; identity rests on url and pageUrl alone.
 */
package com.alibaba.ariver.tracedebug.bean;

import java.util.Map;

public class ResourceBean {
    public Map<String, String> header;
    public int code;
    public String url;
    public String type;
    public String pageUrl;
    public long size;
    public long startTime;
    public long endTime;
    public boolean responseFlag = false;
    public boolean finishFlag = false;

    /**
     * Two beans are equal when url and pageUrl both match, with null matching null, so code, size,
     * times and flags never affect equality or the hash below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResourceBean that = (ResourceBean) o;

        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return pageUrl != null ? pageUrl.equals(that.pageUrl) : that.pageUrl == null;

    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (pageUrl != null ? pageUrl.hashCode() : 0);
        return result;
    }
}
