/*
 * Receives the WeChat SDK's response intent and reports the result through the callback on the
 * static ShareHelper.sShareBuilder. It relies on a share service having stored its IWXAPI in
 * ShareHelper.sWXApi before sending.
 */
package com.alibaba.gov.android.share.service.wx;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WeChatCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = ShareHelper.sWXApi;
        if(wxApi != null) {
            // handleIntent dispatches the response to onResp on this activity.
            wxApi.handleIntent(getIntent(),this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        GLog.i("ZWShare", "onResp");
        if(ShareHelper.sShareBuilder != null && ShareHelper.sShareBuilder.getShareCallback()!=null) {
            // Only ERR_OK counts as success; every other code goes to onError with errStr.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                GLog.i("ZWShare", "share onSuccess");
                ShareHelper.sShareBuilder.getShareCallback().onSuccess();
            }
            else {
                GLog.e("ZWShare", "share onError");
                ShareHelper.sShareBuilder.getShareCallback().onError(baseResp.errStr);
            }
        }else {
            GLog.e("ZWShare", "sShareBuilder is null");
        }
        // Closes after handling, whether or not a callback was present.
        finish();
    }
}
