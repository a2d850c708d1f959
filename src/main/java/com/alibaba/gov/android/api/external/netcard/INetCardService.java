package com.alibaba.gov.android.api.external.netcard;

import android.app.Activity;

public interface INetCardService {
    void start(Activity activity, String token, Object extra);
}
