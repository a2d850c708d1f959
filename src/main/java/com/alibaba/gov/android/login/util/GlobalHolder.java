package com.alibaba.gov.android.login.util;

import com.alibaba.gov.android.api.login.IAuthForLevelCallback;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IVerifyAPI;

/**
 * The callers' callbacks (and the verify API) a login flow answers when its pages are done.
 */
public final class GlobalHolder {
    public static ILoginCallback sLoginCallback;
    public static IAuthForLevelCallback sAuthForLevelCallback;
    public static IThirdPartVerifyCallback sThirdPartVerifyCallback;
    public static IVerifyAPI sVerifyAPI;

    private GlobalHolder() {
    }
}
