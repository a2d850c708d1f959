/*
 * Holds static state shared between a share service and its SDK callback activity: the current
 * builder and API handles, set before sending and read when the result arrives.
 */
package com.alibaba.gov.android.share.common.helper;

import com.alibaba.gov.android.api.share.ShareBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import d.d.a.a.a.d_2;

public class ShareHelper {
    public static ShareBuilder sShareBuilder;

    public static IWXAPI sWXApi;

    public static d_2 sDDShareApi;

    /**
     * 通知分享开始回调
     */
    public static void shareStarted() {
        if (sShareBuilder != null && sShareBuilder.getShareCallback() != null) {
            sShareBuilder.getShareCallback().onStart();
        }
    }
}
