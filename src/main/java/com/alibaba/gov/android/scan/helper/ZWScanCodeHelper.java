/*
 * Holds one static listener, replaced by each setScanCodeListener call, and forwards each scan
 * result to it; results notified while no listener is set are dropped.
 */
package com.alibaba.gov.android.scan.helper;

import com.alibaba.gov.android.api.scan.IScanCodeListener;

/**
 * 扫码结果中转类：通过setScanCodeListener设置监听，
 * 再由notifyScanCodeResult将扫码结果通知给该监听
 */
public class ZWScanCodeHelper {
    private static IScanCodeListener sScanCodeListener;

    public static void setScanCodeListener(IScanCodeListener scanCodeListener) {
        sScanCodeListener = scanCodeListener;
    }

    public static void notifyScanCodeResult(String result) {
        if (sScanCodeListener != null) {
            sScanCodeListener.onResult(result);
        }
    }
}
