/*
 * Implements the app monitoring interface by forwarding success, failure, count and time-cost
 * records to native methods, together with the handle stored in nativePtr. Each commit first
 * checks that the handle is non-zero, and otherwise logs the problem and drops the record. The
 * other arguments are passed through as given, with no checks on names, types or maps.
 */
package com.alibaba.gov.android.zwmonitor;

import android.util.Log;

import com.alibaba.gov.android.api.zwmonitor.IAppMonitorApi;

import java.util.HashMap;

public class AppMonitorApiImpl implements IAppMonitorApi {
    private static final String TAG = "AppMonitorApiImpl";
    /**
     * A long field defaults to zero, so until something assigns this handle every commit is a
     * logged no-op.
     */
    private long nativePtr;

    @Override
    public void commitSuccess(String pointName, String pointType, HashMap<String, String> dimValue) {
        if (!checkNativePtr()) {
            return;
        }

        native_commitSuccess(nativePtr, pointName, pointType, dimValue);
    }

    @Override
    public void commitFail(String pointName, String pointType, String errorCode, String errorMsg, HashMap<String, String> dimValue) {
        if (!checkNativePtr()) {
            return;
        }

        native_commitFail(nativePtr, pointName, pointType, errorCode, errorMsg, dimValue);
    }

    @Override
    public void commitCount(String pointName, String pointType, int count, HashMap<String, String> dimValue) {
        if (!checkNativePtr()) {
            return;
        }

        native_commitCount(nativePtr, pointName, pointType, count, dimValue);
    }

    @Override
    public void commitTimeCost(String pointName, String pointType, long timeCost, HashMap<String, String> dimValue) {
        if (!checkNativePtr()) {
            return;
        }

        native_commitTimeCost(nativePtr, pointName, pointType, timeCost, dimValue);
    }

    /**
     * Shared by all four commit methods, so a zero handle never reaches native code.
     */
    private boolean checkNativePtr() {
        if (nativePtr == 0) {
            Log.e(TAG, "nativePtr == 0, return");
            return false;
        }

        return true;
    }

    /**
     * Each native method receives the handle explicitly as its first argument, followed by the
     * caller's values unchanged.
     */
    private native void native_commitSuccess(long nativePtr, String pointName, String pointType, HashMap<String, String> dimValue);

    private native void native_commitFail(long nativePtr, String pointName, String pointType, String errorCode, String errorMsg, HashMap<String, String> dimValue);

    private native void native_commitCount(long nativePtr, String pointName, String pointType, int count, HashMap<String, String> dimValue);

    private native void native_commitTimeCost(long nativePtr, String pointName, String pointType, long timeCost, HashMap<String, String> dimValue);
}
