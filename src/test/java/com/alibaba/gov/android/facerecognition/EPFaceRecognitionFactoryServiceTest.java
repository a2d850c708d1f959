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
import com.alibaba.gov.android.face.service.ctid.SilentLivenessActivity;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.VerifyActivity;

import org.junit.Before;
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

/** A resident picks the way of face recognition; the scan of the face is checked against the resident's record. */
@RunWith(RobolectricTestRunner.class)
public class EPFaceRecognitionFactoryServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Activity page;
    private IEPFaceRecognitionFactoryService faces;

    @Before
    public void launched() {
        Application app = RuntimeEnvironment.getApplication();
        GovLauncher.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        faces = ServiceManager.getInstance().getService(IEPFaceRecognitionFactoryService.class.getName());
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the picker of the ways, taps the one with the label and starts it for the resident 王小明. */
    private Map<String, String>[] recognise(String way) {
        String[] type = new String[1];
        faces.show(page, t -> type[0] = t);
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(com.alibaba.gov.android.foundation.R.id.gov_face_recognition_list);
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if (way.equals(ways.getAdapter().getItem(i))) ways.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();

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
        return outcome;
    }

    /** Lets the screen the way started take the face with the camera. */
    private static void scanFace(Activity page, Class<? extends Activity> screen, int face) {
        Intent[] started = new Intent[1];
        Await.until("the face scan", () -> (started[0] = Lens.started(page, screen)) != null);
        ActivityController<? extends Activity> scan = Robolectric.buildActivity(screen, started[0]).setup();
        Lens.shoot(scan.get(), Lens.picture(face));
    }

    @Test
    public void theResidentsFaceScannedByTheVendorVerifiesTheCertify() {
        Map<String, String>[] outcome = recognise("支付宝刷脸认证");
        scanFace(page, VerifyActivity.class, Color.rgb(0x60, 0x80, 0xC0));
        Await.until("the outcome", () -> outcome[0] != null);

        assertEquals("认证成功~", outcome[0].get("message"));
        JSONObject certify = backend.server.store.table("face_certifies").getJSONObject(0);
        assertEquals(certify.getString("certifyId"), outcome[0].get("certifyId"));
        assertEquals(true, certify.getBooleanValue("faceMatched"));
    }

    @Test
    public void anotherFaceFailsTheLivenessCheckAgainstTheRecord() {
        Map<String, String>[] outcome = recognise("可信身份认证");
        scanFace(page, SilentLivenessActivity.class, Color.rgb(200, 40, 40));
        Await.until("the outcome", () -> outcome[0] != null);

        assertEquals("认证失败，请重试~", outcome[0].get("failMessage"));
        assertEquals(false, backend.server.store.table("face_certifies").getJSONObject(0).getBooleanValue("faceMatched"));
    }
}
