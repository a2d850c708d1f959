package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.entity.bean.VisaDetailBean;
import com.pelnora.ningbo110.entity.bean.VisaResultBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Lens;
import backend.Screen;

/**
 * The immigration home's endorsement and progress queries. The stand-in checks a HK/Macau
 * pass by its number and the holder's birth date and answers the pass's details or the application's progress.
 */
@RunWith(RobolectricTestRunner.class)
public class VisaInputActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCheckedPassLeadsToTheEndorsementFormAndAWrongOneFails() throws Exception {
        ActivityController<VisaInputActivity> controller = Robolectric.buildActivity(VisaInputActivity.class).setup();
        VisaInputActivity activity = controller.get();
        type(activity, "港澳通行证号码", "C12345678");
        type(activity, "出生日期（如19880101）或身份证号", "19880202");
        Lens.clickText(activity, "下一步");
        Intent[] form = new Intent[1];
        Await.until("the endorsement form", () -> (form[0] = Lens.started(activity, VisaPostActivity.class)) != null);
        VisaDetailBean bean = form[0].getParcelableExtra("bean");
        assertEquals("李四", bean.info.chnname);
        assertEquals(1500, bean.passinfo.leftdays);

        // The endorsement is applied for at the applicant's window; the receipt code shows and
        // the application's progress is what the stand-in keeps.
        ActivityController<VisaPostActivity> post = Robolectric.buildActivity(VisaPostActivity.class, form[0]).setup();
        Await.until("the window", () -> ApiTests.viewWithText(post.get().getWindow().getDecorView(), "宁波市出入境接待大厅") != null);
        Lens.clickText(post.get(), "窗口领取");
        Lens.clickText(post.get(), "提交");
        Intent[] result = new Intent[1];
        Await.until("the receipt", () -> (result[0] = Lens.started(post.get(), VisaResultActivity.class)) != null);
        String code = ((VisaResultBean) result[0].getParcelableExtra("bean")).code;
        assertEquals(code, backend.server.store.table("hkm_applications").getJSONObject(1).getString("code"));
        post.pause().stop().destroy();
        ActivityController<VisaResultActivity> receipt = Robolectric.buildActivity(VisaResultActivity.class, result[0]).setup();
        Await.until("the receipt code", () -> ApiTests.viewWithText(receipt.get().getWindow().getDecorView(), code) != null);
        Lens.clickText(receipt.get(), "查看办理进度");
        Intent[] progress = new Intent[1];
        Await.until("the progress", () -> (progress[0] = Lens.started(receipt.get(), ImmigrationProgressActivity.class)) != null);
        assertEquals("已受理", ((ImmigrationProgressBean) progress[0].getParcelableExtra("bean")).statusDesc);
        receipt.pause().stop().destroy();

        Thread.sleep(1000);
        type(activity, "出生日期（如19880101）或身份证号", "19880203");
        Lens.clickText(activity, "下一步");
        Intent[] fail = new Intent[1];
        Await.until("the failure page", () -> (fail[0] = Lens.started(activity, VisaFailActivity.class)) != null);
        controller.pause().stop().destroy();
        VisaFailActivity failed = Robolectric.buildActivity(VisaFailActivity.class, fail[0]).setup().get();
        Screen.shows(failed, ApiTests.viewWithText(failed.getWindow().getDecorView(), "通行证信息核验未通过"));
        Lens.clickText(failed, "返回");
        assertTrue(failed.isFinishing());
    }

    @Test
    public void aPassWithDaysLeftTakesAHongKongEndorsement() {
        ActivityController<VisaInputActivity> controller = Robolectric.buildActivity(VisaInputActivity.class).setup();
        type(controller.get(), "港澳通行证号码", "C12345678");
        type(controller.get(), "出生日期（如19880101）或身份证号", "19880202");
        Lens.clickText(controller.get(), "下一步");
        Intent[] form = new Intent[1];
        Await.until("the endorsement form", () -> (form[0] = Lens.started(controller.get(), VisaPostActivity.class)) != null);
        controller.pause().stop().destroy();
        VisaPostActivity post = Robolectric.buildActivity(VisaPostActivity.class, form[0]).setup().get();
        Lens.clickText(post, "香港 一年一次");
        post.getBinding().executePendingBindings();
        assertTrue(((CheckedTextView) ApiTests.viewWithText(post.getWindow().getDecorView(), "香港 一年一次")).isChecked());
    }

    @Test
    public void theProgressOfAnApplicationIsShown() {
        ActivityController<ImmigrationInputActivity> controller = Robolectric.buildActivity(ImmigrationInputActivity.class).setup();
        ImmigrationInputActivity activity = controller.get();
        type(activity, "证件号码或受理编号", "A2024030100012");
        type(activity, "出生日期（如19880101）或身份证号", "19880101");
        Lens.clickText(activity, "查询");
        Await.until("the refusal", () -> "未查询到办理进度，请核对证件信息".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, "出生日期（如19880101）或身份证号", "330203198802021234");
        Lens.clickText(activity, "查询");
        Intent[] progress = new Intent[1];
        Await.until("the progress", () -> (progress[0] = Lens.started(activity, ImmigrationProgressActivity.class)) != null);
        assertEquals("已签发", ((ImmigrationProgressBean) progress[0].getParcelableExtra("bean")).statusDesc);
        controller.pause().stop().destroy();

        ActivityController<ImmigrationProgressActivity> shown = Robolectric.buildActivity(ImmigrationProgressActivity.class, progress[0]).setup();
        Await.until("the steps", () -> ApiTests.viewWithText(shown.get().getWindow().getDecorView(), "已受理\n2024-03-01") != null);
        assertNotNull(ApiTests.viewWithText(shown.get().getWindow().getDecorView(), "已签发"));
        shown.pause().stop().destroy();
    }

    private static void type(android.app.Activity activity, String hint, String text) {
        for (EditText e : edits(activity.getWindow().getDecorView())) {
            if (hint.contentEquals(e.getHint())) e.setText(text);
        }
    }

    private static java.util.List<EditText> edits(android.view.View root) {
        java.util.List<EditText> out = new java.util.ArrayList<>();
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(edits(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
