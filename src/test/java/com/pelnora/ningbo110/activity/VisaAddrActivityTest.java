package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.Call;
import backend.Lens;

/**
 * The endorsement sent by post: the sender's address is picked from the area list and written on
 * its own screen, handed back to the endorsement form and sent with the application.
 */
@RunWith(RobolectricTestRunner.class)
public class VisaAddrActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theSendersAddressIsWrittenAndSent() {
        ActivityController<VisaInputActivity> input = Robolectric.buildActivity(VisaInputActivity.class).setup();
        type(input.get().getWindow().getDecorView(), "港澳通行证号码", "C12345678");
        type(input.get().getWindow().getDecorView(), "出生日期（如19880101）或身份证号", "19880202");
        Lens.clickText(input.get(), "下一步");
        Intent[] form = new Intent[1];
        Await.until("the endorsement form", () -> (form[0] = Lens.started(input.get(), VisaPostActivity.class)) != null);
        input.pause().stop().destroy();

        VisaPostActivity post = Robolectric.buildActivity(VisaPostActivity.class, form[0]).setup().get();
        Await.until("the window", () -> ApiTests.viewWithText(post.getWindow().getDecorView(), "宁波市出入境接待大厅") != null);
        Lens.clickText(post, "邮寄送达");
        post.findViewById(R.id.visa_sender).performClick();
        Intent[] edit = new Intent[1];
        Await.until("the address screen", () -> (edit[0] = Lens.started(post, VisaAddrActivity.class)) != null);

        VisaAddrActivity addr = Robolectric.buildActivity(VisaAddrActivity.class, edit[0]).setup().get();
        View root = addr.getWindow().getDecorView();
        assertEquals("李四", field(root, "请输入寄件人姓名").getText().toString());
        Lens.clickText(addr, "请选择所在地区");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the area", () -> ApiTests.viewWithText(root, "浙江省宁波市海曙区") != null);
        type(root, "请输入寄件人电话", "13700000003");
        type(root, "请输入详细地址", "中");
        View save = ApiTests.viewWithText(root, "保存");
        ShadowLooper.idleMainLooper();
        assertFalse(save.isEnabled());
        type(root, "请输入详细地址", "中山西路1号");
        Await.until("the save button", save::isEnabled);
        save.performClick();
        assertTrue(addr.isFinishing());

        Await.until("the address on the form", () -> "浙江省宁波市海曙区 中山西路1号".equals(
                ((TextView) post.findViewById(R.id.visa_post_send_addr)).getText().toString()));
        Lens.clickText(post, "提交");
        Await.until("the receipt", () -> Lens.started(post, VisaResultActivity.class) != null);
        Call sent = Await.call(backend.server, "ja/commit/hkm_passer", c -> true);
        assertEquals("1", sent.params.get("ems"));
        assertEquals("李四 13700000003 330203", sent.params.get("send_name") + " " + sent.params.get("send_tel") + " " + sent.params.get("send_postcode"));
    }

    @Test
    public void theAreaPickedLastEnablesSaving() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), VisaAddrActivity.class).putExtra("vsia_sender", true).putExtra("name", "李四");
        VisaAddrActivity addr = Robolectric.buildActivity(VisaAddrActivity.class, edit).setup().get();
        View root = addr.getWindow().getDecorView();
        type(root, "请输入寄件人电话", "13700000003");
        type(root, "请输入详细地址", "中山西路1号");
        Lens.clickText(addr, "请选择所在地区");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the area", () -> ApiTests.viewWithText(root, "浙江省宁波市海曙区") != null);
        assertTrue(ApiTests.viewWithText(root, "保存").isEnabled());
    }

    private static void type(View root, String hint, String text) {
        field(root, hint).setText(text);
    }

    /** The text field with this hint. */
    private static EditText field(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }
}
