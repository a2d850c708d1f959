package com.alibaba.gov.android.api.cashierdesk;

public interface ICashierService {
    IPayService getPayService(String payType);
}
