/*
 * Builds face-verification endpoint URLs by appending fixed paths to the baseHost value from
 * AppConfig. The zim and Ctid getters return the same paths: faceInit before login and
 * faceInitLogged after login. faceResult is provided only for Ctid.
 */
package com.alibaba.gov.android.facerecognition.util;

import com.alibaba.gov.android.common.config.AppConfig;

public class EPFaceRecognitionApiUtil {


    private static String getBaseUrl() {
        return AppConfig.getString("baseHost");
    }

    public static String getCtidRecognitionInitApiUrl() {
        return getBaseUrl() + "/uc/verify/faceInit";
    }

    public static String getCtidNotifyAuthResultApiUrl() {
        return getBaseUrl() + "/uc/verify/faceResult";
    }

    public static String getZimRecognitionApiUrl() {
        return getBaseUrl() + "/uc/verify/faceInit";
    }


    public static String getCtidRecognitionInitApiUrlAfterLogged() {
        return getBaseUrl() + "/uc/verify/faceInitLogged";
    }

    public static String getZimRecognitionInitApiUrlAfterLogged() {
        return getBaseUrl() + "/uc/verify/faceInitLogged";
    }
}
