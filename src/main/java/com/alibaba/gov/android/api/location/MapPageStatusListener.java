package com.alibaba.gov.android.api.location;

import android.app.Activity;

public interface MapPageStatusListener {
    void loaded(Activity activity);

    void destroy(Activity activity);

    boolean onBackPressed(Activity activity);
}
