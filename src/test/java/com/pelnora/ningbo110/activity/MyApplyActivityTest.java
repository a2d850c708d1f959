package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiTests;
import app.api.PelnoRaApi;
import app.http.FailureListener;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The user's certificate applications in three tabs; a submitted one is processed, an issued
 * one is shown after a face check, a returned one says why.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        ApiTests.signIn(backend.server, "30001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aSubmittedApplicationIsProcessedThenShownAfterAFaceCheck() {
        boolean[] sent = new boolean[1];
        PelnoRaApi.getInstance().submitDzzmInfo(1, "wfzjl", "{\"purpose\":\"就业\",\"receiver\":\"宁波大学\"}", new FailureListener<LWBean<Object>>() {
            @Override
            public void onSuccess(LWBean<Object> t) {
                sent[0] = t.error == 0;
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        Await.until("the submission", () -> sent[0]);
        JSONObject apply = backend.server.store.table("dzzm_applies").getJSONObject(2);

        MyApplyActivity screen = open();
        assertNotNull(ApiTests.viewWithText(page(screen, 1), "待处理"));
        assertNull(ApiTests.viewWithText(page(screen, 2), apply.getString("applyId")));

        apply.put("submitted", 0L); // the office's processing time has passed
        screen = open();
        View done = page(screen, 2);
        Rows.in(done, apply.getString("applyId"), R.id.tv_detail).performClick();
        Lens.run(screen, LivenessActivity.class, Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        MyApplyActivity shown = screen;
        Intent[] qr = new Intent[1];
        Await.until("the certificate", () -> (qr[0] = Lens.started(shown, QrcodeCertifyActivity.class)) != null);
        assertEquals(apply.getString("applyId"), qr[0].getStringExtra("applyId"));
    }

    @Test
    public void aReturnedApplicationSaysWhy() {
        MyApplyActivity screen = open();
        Rows.in(page(screen, 2), "ZM202403010001", R.id.tv_detail).performClick();
        DialogSureCancel dialog = (DialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("退回原因", dialog.getTitleView().getText().toString());
        assertEquals("接收单位名称不完整，请填写单位全称后重新申请", dialog.getContentView().getText().toString());
    }

    private static MyApplyActivity open() {
        MyApplyActivity screen = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
        Await.until("the tabs", () -> ((ViewPager) screen.findViewById(R.id.vp)).getAdapter() != null);
        return screen;
    }

    /** The page of a tab (0 all, 1 being processed, 2 dealt with), once the user has chosen it. */
    private static View page(MyApplyActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp);
        pager.setCurrentItem(tab);
        screen.getFragmentManager().executePendingTransactions();
        View page = ((com.pelnora.ningbo110.adpter.FragmentTabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        Await.until("the page", () -> page.isShown());
        return page;
    }
}
