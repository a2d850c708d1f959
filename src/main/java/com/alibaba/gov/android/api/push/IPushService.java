package com.alibaba.gov.android.api.push;

import android.app.Application;

public interface IPushService {
    void initPush(Application application);
}
