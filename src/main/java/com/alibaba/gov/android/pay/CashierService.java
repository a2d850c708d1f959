package com.alibaba.gov.android.pay;

import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.alibaba.gov.android.pay.unionpay.UnionpayService;

/**
 * The cashier: the pay service of a pay type; only UnionPay has one in the SDK.
 */
public class CashierService implements ICashierService {
    @Override
    public IPayService getPayService(String payType) {
        return "UnionPay".equals(payType) ? new UnionpayService() : null;
    }
}
