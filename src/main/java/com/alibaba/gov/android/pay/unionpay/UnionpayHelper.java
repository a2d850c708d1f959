package com.alibaba.gov.android.pay.unionpay;

import com.alibaba.gov.android.api.cashierdesk.IPayCallback;

/**
 * Hands a payment's order, mode and callback from UnionpayService on to UnionpayActivity.
 */
public class UnionpayHelper {
    public static IPayCallback sCallback;
    public static String sOrderInfo;
    public static boolean isSandbox;
}
