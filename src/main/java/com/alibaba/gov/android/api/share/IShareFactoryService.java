package com.alibaba.gov.android.api.share;

import android.app.Activity;

public interface IShareFactoryService {
    void show(Activity activity, IOnShareTypeSelectListener listener);

    IShareService getShareService(String type);
}
