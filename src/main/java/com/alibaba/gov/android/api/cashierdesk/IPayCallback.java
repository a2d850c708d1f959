package com.alibaba.gov.android.api.cashierdesk;

import java.util.Map;

public interface IPayCallback {
    void onPayResult(Map<String, String> result);
}
