package com.alibaba.gov.android.api.location;

import java.util.Map;

public interface ILocationListener {
    void onLocationChanged(Map<String, Object> location);

    void onLocationServicesStatusChanged(boolean enabled);
}
