package com.alibaba.gov.android.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.gov.android.api.cashierdesk.ICashierService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.pay.unionpay.UnionpayActivity;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A page pays its order through the cashier's UnionPay service; UnionPay's plugin is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class UnionpayServiceTest {
    @Test
    public void withoutTheUnionPayPluginThePaymentFailsWithItsMessage() {
        GovLauncher.init(RuntimeEnvironment.getApplication());
        ICashierService cashier = ServiceManager.getInstance().getService(ICashierService.class.getName());
        assertNull(cashier.getPayService("Alipay"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[1];

        cashier.getPayService("UnionPay").pay(page, "{\"tn\": \"201812170001\"}", false, r -> result[0] = r);
        Intent started = shadowOf(page).getNextStartedActivity();
        UnionpayActivity pay = Robolectric.buildActivity(UnionpayActivity.class, started).setup().get();

        @SuppressWarnings("unchecked")
        Map<String, String> answer = (Map<String, String>) result[0];
        assertEquals("-1", answer.get("resultStatus"));
        assertEquals("未安装银联支付控件或版本过低", answer.get("message"));
        assertTrue(pay.isFinishing());
    }
}
