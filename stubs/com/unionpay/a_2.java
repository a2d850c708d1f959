// Stand-in for UnionPay's pay plugin entry (UPPayAssistEx). UnionPay is billing: its payment plugin and wallet are
// not installed here, so no payment starts (unpaid): a(activity, ..) answers -1 (plugin not found), d() no wallet,
// and the secure-element query answers an error.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    public static int a(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    public static int a(Context context, b_2 callback) {
        callback.onError("", "", "-1", "未安装银联支付控件");
        return -1;
    }

    public static boolean d(Context context) {
        return false;
    }
}
