/*
 * Keeps one recent verification result in static state, so that a repeat verification within a
 * configured window can be skipped. The freeFaceRecognitionTime value in the faceRecognition
 * config is read as minutes. needCacheFaceRecognitionData tells callers whether to store results
 * with saveLastFaceRecognitionData. skipFaceRecognition then checks whether the stored result is
 * still inside the window.
 */
package com.alibaba.gov.android.facerecognition.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

public class SkipFaceRecognitionHelper {
    private static String TAG = "SkipFaceRecognitionHelper";

    /**
     * Both fields are static and shared across the process; they start as 0 and null.
     */
    private static long mLastFaceRecognitionTime;
    private static String mLastFaceRecognitionData;

    public static boolean skipFaceRecognition() {
        try {
            JSONObject faceConfigObj = AppConfig.getJSONObjectConfig("faceRecognition");
            if (faceConfigObj != null) {
                // A missing key yields null, which throws when unboxed in the comparison; the
                // exception is caught and the method returns false.
                Long freeFaceRecognitionTime = faceConfigObj.getLong("freeFaceRecognitionTime");
                if (freeFaceRecognitionTime > 0) {
                    // Example: with a setting of 5, the window is 300000 ms. A call 200000 ms
                    // after saving skips if data was saved. A call 400000 ms after saving clears
                    // the data and returns false.
                    if (System.currentTimeMillis() - mLastFaceRecognitionTime < freeFaceRecognitionTime * 60 * 1000) {
                        return !TextUtils.isEmpty(mLastFaceRecognitionData);
                    } else {
                        // On expiry, the timestamp restarts from this call even though no new data
                        // is stored.
                        mLastFaceRecognitionTime = System.currentTimeMillis();
                        mLastFaceRecognitionData = null;
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return false;
    }

    public static void saveLastFaceRecognitionData(String data) {
        mLastFaceRecognitionTime = System.currentTimeMillis();
        mLastFaceRecognitionData = data;
    }

    public static boolean needCacheFaceRecognitionData() {
        try {
            JSONObject faceConfigObj = AppConfig.getJSONObjectConfig("faceRecognition");
            if (faceConfigObj != null) {
                // A positive window means results should be cached. A missing key throws on
                // unboxing and is logged, and the method returns false.
                Long freeFaceRecognitionTime = faceConfigObj.getLong("freeFaceRecognitionTime");
                if (freeFaceRecognitionTime > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;
    }

    public static String getFaceRecognitionData() {
        return mLastFaceRecognitionData;
    }
}
