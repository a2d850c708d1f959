package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.login.util.GlobalHolder;

/**
 * Hands the result of a third-party verification to the caller of verify, if one waits.
 */
public final class WrapperThirdPartVerifyCallback implements IThirdPartVerifyCallback {

    @Override
    public void onSuccess(JSONObject data) {
        IThirdPartVerifyCallback callback = GlobalHolder.sThirdPartVerifyCallback;
        // the caller has its result: the verification pages close (SelectTypePresenter.checkType)
        GlobalHolder.sThirdPartVerifyCallback = null;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        IThirdPartVerifyCallback callback = GlobalHolder.sThirdPartVerifyCallback;
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
