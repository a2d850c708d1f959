package com.alibaba.gov.android.api.share;

import android.app.Activity;

public interface IShareService {
    void share(Activity activity, ShareBuilder builder);
}
