package com.alibaba.gov.android.api.usercenter;

import android.content.Context;

public interface ITempLogout {
    void logout(Context context);
}
