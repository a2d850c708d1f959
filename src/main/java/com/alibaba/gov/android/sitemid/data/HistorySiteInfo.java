package com.alibaba.gov.android.sitemid.data;

/**
 * An entry of the picker's history row: the name it shows.
 */
public class HistorySiteInfo {
    public String name;
}
