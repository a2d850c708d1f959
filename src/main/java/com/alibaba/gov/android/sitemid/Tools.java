package com.alibaba.gov.android.sitemid;

import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

/**
 * The picker's small helpers.
 */
public class Tools {
    public static void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public static int dp2px(float dp) {
        return ScreenUtil.dp2px(dp);
    }
}
