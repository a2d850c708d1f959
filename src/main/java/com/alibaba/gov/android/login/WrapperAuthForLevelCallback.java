package com.alibaba.gov.android.login;

import com.alibaba.gov.android.api.login.IAuthForLevelCallback;
import com.alibaba.gov.android.login.util.GlobalHolder;

/**
 * Hands the result of a real-name binding to the caller of authForLevel, if one waits.
 */
public final class WrapperAuthForLevelCallback {

    public void onSuccess(boolean success) {
        IAuthForLevelCallback callback = GlobalHolder.sAuthForLevelCallback;
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onError("AUTH_FAILED", "实名认证未通过");
        }
    }

    public void onError(String errorCode, String errorMsg) {
        IAuthForLevelCallback callback = GlobalHolder.sAuthForLevelCallback;
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
