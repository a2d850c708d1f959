package com.alibaba.gov.android.api.zwmonitor;

import java.util.HashMap;

public interface IAppMonitorApi {
    void commitSuccess(String pointName, String pointType, HashMap<String, String> dimValue);

    void commitFail(String pointName, String pointType, String errorCode, String errorMsg, HashMap<String, String> dimValue);

    void commitCount(String pointName, String pointType, int count, HashMap<String, String> dimValue);

    void commitTimeCost(String pointName, String pointType, long timeCost, HashMap<String, String> dimValue);
}
