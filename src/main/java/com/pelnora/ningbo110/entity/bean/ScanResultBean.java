/*
 * Pairs an sid string with a URL string.
 */
package com.pelnora.ningbo110.entity.bean;

public class ScanResultBean {
    public String sid;
    public String url;
}
