package com.ali.zw.jupiter;

import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timestamps of the container's start and page load, logged on demand.
 */
public class JupiterPerf {
    private static final Map<String, Long> sRecords = new LinkedHashMap<>();

    public static synchronized void record(String name, long time) {
        sRecords.put(name, time);
    }

    public static synchronized void print() {
        for (Map.Entry<String, Long> entry : sRecords.entrySet()) {
            GLog.i("JupiterPerf", entry.getKey() + ": " + entry.getValue());
        }
    }
}
