package com.alibaba.gov.android.foundation.base.loading;

import android.app.Activity;

/**
 * The loading overlay of one activity.
 */
public class PageLoading implements IBaseLoading {
    private final IBaseLoading mLoading;

    public PageLoading(Activity activity) {
        mLoading = new ActivityPageLoading(activity);
    }

    @Override
    public void show() {
        mLoading.show();
    }

    @Override
    public void dismiss() {
        mLoading.dismiss();
    }
}
