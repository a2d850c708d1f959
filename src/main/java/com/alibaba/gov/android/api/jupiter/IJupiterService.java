package com.alibaba.gov.android.api.jupiter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The H5 container service, looked up in the ServiceManager under this interface's name.
 */
public interface IJupiterService {
    void init(Application application);

    void startUrl(Context context, String url, Bundle startParams);

    void clearCookies();
}
