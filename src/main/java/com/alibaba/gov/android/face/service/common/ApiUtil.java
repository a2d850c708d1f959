package com.alibaba.gov.android.face.service.common;

import com.alibaba.gov.android.common.config.AppConfig;

/**
 * Every URL of the face module is the configured baseHost plus a path.
 */
public class ApiUtil {

    private static String getBaseUrl() {
        return AppConfig.getString("baseHost");
    }

    public static String getCtidRecognitionApiUrl() {
        return getBaseUrl() + "/uc/verify/ctidInit";
    }

    public static String getCtidNotifyAuthResultApiUrl() {
        return getBaseUrl() + "/uc/verify/ctidResult";
    }

    public static String getZimRecognitionApiWithoutTokenUrl() {
        return getBaseUrl() + "/uc/verify/zimInit";
    }

    public static String getZimRecognitionApiWithTokenUrl() {
        return getBaseUrl() + "/uc/verify/zimInitByToken";
    }
}
