package com.alibaba.gov.android.api.cashierdesk;

import android.app.Activity;

public interface IPayService {
    void pay(Activity activity, String orderInfo, boolean isSandbox, IPayCallback callback);
}
