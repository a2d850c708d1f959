package com.alibaba.gov.android.pay;

import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.api.cashierdesk.IPayService;
import com.alibaba.gov.android.pay.alipay.AlipayService;
import com.alibaba.gov.android.pay.unionpay.UnionpayService;

/**
 * The cashier: the pay service of a pay type (UnionPay, AliPay).
 */
public class CashierService implements ICashierService {
    @Override
    public IPayService getPayService(String payType) {
        if ("UnionPay".equals(payType)) {
            return new UnionpayService();
        }
        return "AliPay".equals(payType) ? new AlipayService() : null;
    }
}
