/*
 * Builds trace events whose start and end times are stored as offsets from a startup base time
 * held by the engine's reporter, and turns each into a comma-separated line through toString.
 * Instances come from obtain, which takes one from a small shared pool when one is there and
 * otherwise constructs a new one; recycle hands an instance back. The pool is a singly linked list
 * threaded through mNext, guarded by sPoolSync and capped at ten entries. The overloads without a
 * type take it from the engine's client type, and the single-instant ones use the same time for
 * start and end.
 */
package com.alibaba.ariver.tracedebug.bean;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.core.TraceDataReporter;
import com.alibaba.ariver.tracedebug.core.TraceDebugEngine;

import java.net.URLEncoder;

public class TraceDataBean {
    private static final int FLAG_IN_POOL = 1;

    private static final int MAX_POOL_SIZE = 10;

    private static final Object sPoolSync = new Object();

    /**
     * Head of the free list; each pooled bean points to the next through mNext, and null means the
     * pool is empty.
     */
    private static TraceDataBean sPool;

    /**
     * Count of beans in the free list, kept at or below MAX_POOL_SIZE.
     */
    private static int sPoolSize = 0;

    private TraceDataBean mNext;

    private String mTag;

    private String mName;

    private long mStartTime;

    private long mEndTime;

    private String mDetail;

    /**
     * Either 0 while the bean is in use or FLAG_IN_POOL once recycled.
     */
    private int mFlags;

    /**
     * 获得一个初始化好的Event对象，会尽量重用对象
     *
     * @param tag     事件的tag
     * @param name    事件的name
     * @param instant 事件的epochTime
     * @param detail  详细信息
     * @return 构建好的Event对象
     */
    public static TraceDataBean obtain(String tag, String name, long instant, String detail) {

        return obtain(RVProxy.get(TraceDebugEngine.class).getClientType(), tag, name, instant, instant, detail);
    }

    /**
     * 获得一个初始化好的Event对象，会尽量重用对象
     *
     * @param tag       事件的tag
     * @param name      事件的name
     * @param startTime 事件的开始epochTime
     * @param endTime   事件的结束epochTime
     * @param detail    详细信息
     * @return 构建好的Event对象
     */

    public static TraceDataBean obtain(String tag, String name, long startTime, long endTime,
                                   String detail) {

        return obtain(RVProxy.get(TraceDebugEngine.class).getClientType(), tag, name, startTime, endTime, detail);
    }

    /**
     * 获得一个初始化好的Event对象，会尽量重用对象
     *
     * @param traceDebugType debug类型,小程序或者appx
     * @param tag            事件的tag
     * @param name           事件的name
     * @param instant        事件的epochTime
     * @param detail         详细信息
     * @return 构建好的Event对象
     */
    public static TraceDataBean obtain(String traceDebugType, String tag, String name, long instant, String detail) {

        return obtain(traceDebugType, tag, name, instant, instant, detail);
    }

    /**
     * 获得一个初始化好的Event对象，会尽量重用对象
     *
     * @param traceDebugType debug类型,小程序或者appx
     * @param tag            事件的tag
     * @param name           事件的name
     * @param startTime      事件的开始epochTime
     * @param endTime        事件的结束epochTime
     * @param detail         详细信息
     * @return 构建好的Event对象
     */

    public static TraceDataBean obtain(String traceDebugType, String tag, String name, long startTime, long endTime,
                                   String detail) {
        // The base is chosen by type: an empty type subtracts the appx base, any other type the
        // tiny-app base; e.g. a startTime of 1500 with a base of 1000 is stored as 500.
        TraceDataReporter reporter = RVProxy.get(TraceDebugEngine.class).getReporter();
        long appXStartupBaseTime = reporter.getAppxStartupBaseTime();
        long tinyStartupBaseTime = reporter.getTinyAppStartupBaseTime();

        long tempStartTime;
        long tempEndTime;

        if (TextUtils.isEmpty(traceDebugType)) {
            tempStartTime = startTime - appXStartupBaseTime;
            tempEndTime = endTime - appXStartupBaseTime;
        } else {
            tempStartTime = startTime - tinyStartupBaseTime;
            tempEndTime = endTime - tinyStartupBaseTime;
        }

        // Pops the head of the list under the lock and clears its link and flag so a later recycle
        // can return it; every data field is then overwritten, so nothing carries over from its
        // previous use.
        synchronized (sPoolSync) {
            if (sPool != null) {
                TraceDataBean event = sPool;
                sPool = event.mNext;
                event.mNext = null;
                event.mFlags = 0;

                if (TextUtils.isEmpty(traceDebugType)) {
                    event.mTag = tag;
                } else {
                    // A non-empty type prefixes the tag, so type "x" and tag "load" give "x_load",
                    // the same rule the constructor applies.
                    event.mTag = String.format("%s_%s", traceDebugType, tag);
                }
                event.mName = name;

                event.mStartTime = tempStartTime;
                event.mEndTime = tempEndTime;
                event.mDetail = detail;
                sPoolSize--;
                return event;
            }
        }
        // Pool empty: a fresh bean is built, outside the lock.
        return new TraceDataBean(traceDebugType, tag, name, tempStartTime, tempEndTime, detail);
    }

    private TraceDataBean(String traceDebugType, String tag, String name, long startTime, long endTime,
                      String detail) {
        if (TextUtils.isEmpty(traceDebugType)) {
            mTag = tag;
        } else {
            mTag = String.format("%s_%s", traceDebugType, tag);
        }

        mName = name;
        mStartTime = startTime;
        mEndTime = endTime;
        mDetail = detail;
    }

    public int getFlags() {
        return mFlags;
    }

    /**
     * 回收Event对象，该Event将进入pool中，等待复用
     */
    public void recycle() {
        // This check stops a second recycle from pushing the same bean twice, which would link it
        // to itself and corrupt the list.
        if (mFlags == FLAG_IN_POOL) {
            // Already recycled
            return;
        }
        // The flag is set even when the pool is full and the bean is dropped, so further recycle
        // calls on it are ignored too.
        mFlags = FLAG_IN_POOL;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                mNext = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        // Fields are joined with commas in the order tag, name, start, end, detail; the detail is
        // URL-encoded, which turns any comma inside it into %2C so it cannot add a field.
        return mTag + ","
                + mName + ","
                + mStartTime + ","
                + mEndTime + ","
                + toURLEncoded(mDetail);
    }

    private String toURLEncoded(String data) {
        // A null or empty detail, like a failed encoding, yields an empty last field.
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        try {
            String tmpStr = new String(data.getBytes(), "UTF-8");
            tmpStr = URLEncoder.encode(tmpStr);
            return tmpStr;
        } catch (Exception e) {
            RVLogger.e(e.toString());
        }
        return "";
    }
}
