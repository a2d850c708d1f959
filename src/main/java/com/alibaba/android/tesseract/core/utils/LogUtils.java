/*
 * Formats log messages and forwards them to the logging service under a fixed business name. Each
 * call looks up that service and silently drops the message when it is not registered.
 */
package com.alibaba.android.tesseract.core.utils;

import com.alibaba.gov.android.api.log.IZWLogUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 日志工具类
 */

public class LogUtils {
    public static final String sLogBizName = "[TesseractManager]";

    public static void w(String tag, String... str) {
        IZWLogUtil logUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        if (logUtil == null) {
            return;
        }
        logUtil.debug(sLogBizName, getLog(tag, str));
    }

   public static void d(String tag, String... str) {
        IZWLogUtil logUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        if (logUtil == null) {
            return;
        }
        logUtil.debug(sLogBizName, getLog(tag, str));
    }

    public static void i(String tag, String... str) {
        IZWLogUtil logUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        if (logUtil == null) {
            return;
        }
        logUtil.info(sLogBizName, getLog(tag, str));
    }

    public static void e(String tag, String... str) {
        IZWLogUtil logUtil = (IZWLogUtil) ServiceManager.getInstance().getService(IZWLogUtil.class.getName());
        if (logUtil == null) {
            return;
        }
        logUtil.error(sLogBizName, getLog(tag, str));
    }

    /**
     * Joins the tag and parts as tag.first, then " |", then the rest space-separated. Tag "T" with
     * "a","b","c" gives "T.a | b c", and with only "a" it gives "T.a". A null array returns the
     * bare tag, but an empty array returns an empty string because the loop never runs.
     */
    private static String getLog(String tag, String... str) {
        if (str == null) {
            return tag;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length; i++) {
            if (i == 0) {
                stringBuilder.append(tag).append(".").append(str[i]);
                if (str.length > 1) {
                    stringBuilder.append(" |");
                }
            } else {
                stringBuilder.append(" ").append(str[i]);
            }
        }
        return stringBuilder.toString();
    }
}
