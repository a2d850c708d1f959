package com.alibaba.gov.android.foundation.base.loading;

/**
 * A loading overlay of a page.
 */
interface IBaseLoading {
    void show();

    void dismiss();
}
