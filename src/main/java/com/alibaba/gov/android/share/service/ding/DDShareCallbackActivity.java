/*
 * Receives the share result intent. onCreate passes its intent, with itself as the handler, to the
 * API stored in ShareHelper, then finishes. onResp calls onSuccess on the callback held in
 * ShareHelper when the response's a field is 0. Otherwise it passes the b value to onError.
 */
package com.alibaba.gov.android.share.service.ding;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.android.dingtalk.share.ddsharemodule.message.a_2;
import com.android.dingtalk.share.ddsharemodule.message.b_2;

import d.d.a.a.a.c_2;

public class DDShareCallbackActivity extends Activity implements c_2 {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no API was stored, the activity just closes and no callback is reported.
        if (ShareHelper.sDDShareApi != null) {
            ShareHelper.sDDShareApi.a(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(a_2 baseReq) {

    }

    @Override
    public void onResp(b_2 baseResp) {
        if (ShareHelper.sShareBuilder != null && ShareHelper.sShareBuilder.getShareCallback() != null) {
            // 错误码为0表示分享成功
            if (baseResp.a == 0) {
                ShareHelper.sShareBuilder.getShareCallback().onSuccess();
            } else {
                ShareHelper.sShareBuilder.getShareCallback().onError(baseResp.b);
            }
        }

        finish();
    }
}
