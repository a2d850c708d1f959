package com.alibaba.gov.android.api.zwmonitor;

import java.util.Map;

public interface IUserOperationApi {
    void pageIn(String pageName, Map<String, String> args);

    void pageOut(String pageName, Map<String, String> args);

    void click(String pageName, String controlName, Map<String, String> args);

    void exposure(String pageName, String controlName, Map<String, String> args);
}
