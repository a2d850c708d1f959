package com.alibaba.gov.android.api.log;

public interface IZWLogUtil {
    void openDebug(boolean isDebug);

    void setDefaultTag(String defaultTag);

    void debug(String message);

    void debug(String tag, String message);

    void info(String message);

    void info(String tag, String message);

    void error(String message);

    void error(String tag, String message);

    boolean clearLogStore();

    void registerLogListener(IZWLogListener listener);

    void unregisterLogListener(IZWLogListener listener);

    String getLogFilePath();
}
