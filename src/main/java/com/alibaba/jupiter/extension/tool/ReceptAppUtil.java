/*
 * Sorts a page URL into one of three kinds: an app link carrying an id taken from its path, a
 * recept link carrying the matterId query value, or None. The kind and the id come back together
 * in a UrlBean.
 */
package com.alibaba.jupiter.extension.tool;

import android.net.Uri;
import android.text.TextUtils;

public class ReceptAppUtil {

    public enum UrlType {
        APP,
        Recept,
        None
    }

    public static class UrlBean {

        // 页面链接类型
        public UrlType urlType;

        // 页面链接 id
        public String id;

        public UrlBean(UrlType type) {
            this.urlType = type;
        }

        public UrlBean(UrlType type, String id) {
            this.urlType = type;
            this.id = id;
        }

    }

    public static UrlBean getUrlBeanFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return new UrlBean(UrlType.None);
        }

        // A URL containing this path segment reaches the host check below only if splitting
        // throws; with too few segments it ends as None.
        if (url.contains("/web/mgop/")) {
            try {
                String path = url.replaceFirst("://", "");
                String[] items = path.split("/");
                // 获取第 6 位参数，此位为 appid
                if (items.length < 6) {
                    return new UrlBean(UrlType.None);
                }
                return new UrlBean(UrlType.APP, items[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null && host.contains("recept.zjzwfw.gov.cn")) {
                String matterId = uri.getQueryParameter("matterId");
                if (!TextUtils.isEmpty(matterId)) {
                    return new UrlBean(UrlType.Recept, matterId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new UrlBean(UrlType.None);
    }
}
