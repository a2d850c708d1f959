package com.alibaba.gov.android.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.facerecognation.callback.IEPFaceRecognitionCallback;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.VerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendRule;
import backend.Lens;

/** GOV-31: a resident picks the way of face recognition; the vendor's scan of the face verifies the name and number. */
@RunWith(RobolectricTestRunner.class)
public class EPFaceRecognitionFactoryServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theResidentsFaceScannedThroughTheChosenWayVerifiesTheCertify() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        IEPFaceRecognitionFactoryService faces = ServiceManager.getInstance().getService(IEPFaceRecognitionFactoryService.class.getName());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        String[] type = new String[1];
        faces.show(page, t -> type[0] = t);
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(com.alibaba.gov.android.foundation.R.id.gov_face_recognition_list);
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if ("支付宝刷脸认证".equals(ways.getAdapter().getItem(i))) ways.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("ZimRecognition", type[0]);

        Map<String, Object> resident = new HashMap<>();
        resident.put("IDCard", "330203199001011236");
        resident.put("name", "王小明");
        Map<String, String>[] outcome = new Map[1];
        faces.getRecognitionService(type[0]).faceRecognition(page, resident, new IEPFaceRecognitionCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                outcome[0] = result;
            }

            @Override
            public void onFail(Map<String, String> result) {
                outcome[0] = result;
            }

            @Override
            public void onCancel(Map<String, String> result) {
                outcome[0] = result;
            }
        });
        Intent[] scanIntent = new Intent[1];
        Await.until("the vendor's scan", () -> (scanIntent[0] = Lens.started(page, VerifyActivity.class)) != null);
        ActivityController<VerifyActivity> scan = Robolectric.buildActivity(VerifyActivity.class, scanIntent[0]).setup();
        Lens.shoot(scan.get(), Lens.picture(Color.rgb(0x60, 0x80, 0xC0)));
        Await.until("the outcome", () -> outcome[0] != null);

        assertEquals("认证成功~", outcome[0].get("message"));
        JSONObject certify = backend.server.store.table("gov_face_certifies").getJSONObject(0);
        assertEquals(certify.getString("bizNo"), outcome[0].get("certifyId"));
        assertEquals(true, certify.getBooleanValue("pass"));
    }
}
