package com.alibaba.jupiter.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ali.zw.jupiter.page.JupiterBaseActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.face.service.ctid.SilentLivenessActivity;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.privacy.service.permission.PermissionActivity;
import com.alibaba.gov.android.user.UserInfoManager;
import com.alibaba.jupiter.plugin.core.EGPluginManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alipay.mobile.android.verify.sdk.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The container's JS-APIs, each run as a page runs it: through the plugin executor the SDK
 * registers (as the debug tool's H5 simulator does), on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JupiterPluginsTest {
    /** The resident 王小明's face as his record holds it, and another one. */
    private static final int OWN_FACE = Color.rgb(0x60, 0x80, 0xC0);
    private static final int STRANGERS_FACE = Color.rgb(200, 40, 40);

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> screen;
    private IJupiterPluginExecuteService executor;
    /** The plugin's answer: its data on success, else its code and message. */
    private JSONObject data;
    private Integer errorCode;
    private String error;
    private volatile boolean answered;

    @Before
    public void sdkLaunched() {
        GovLauncher.init(app);
        executor = ServiceManager.getInstance().getService(IJupiterPluginExecuteService.class.getName());
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void close() {
        screen.close();
        UserInfoManager.getInstance().clearUserInfo();
    }

    private void run(String api, String params) {
        data = null;
        errorCode = null;
        error = null;
        answered = false;
        executor.run(screen.get(), api, JSON.parseObject(params), null, new IJSCallback() {
            @Override
            public void onSuccess() {
                onSuccess(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                data = result;
                answered = true;
            }

            @Override
            public void onFailure(String message) {
                onFailure(1, message);
            }

            @Override
            public void onFailure(int code, String message) {
                errorCode = code;
                error = message;
                answered = true;
            }

            @Override
            public void onFailure(int code, String message, JSONObject result) {
                onFailure(code, message);
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /** Lets the face screen the call started take the face (a colour) with the camera. */
    private void face(Class<? extends Activity> scan, int colour) {
        Intent[] started = new Intent[1];
        Await.until("the face scan", () -> (started[0] = Lens.started(screen.get(), scan)) != null);
        Lens.shoot(Robolectric.buildActivity(scan, started[0]).setup().get(), Lens.picture(colour));
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alertShowsTheMessageAndAnswersItsButton() {
        run("device.notification.alert", "{\"title\":\"提示\",\"message\":\"办理成功\"}");
        assertEquals("办理成功", shadowOf(dialog()).getMessage());
        assertEquals("确定", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, data.getIntValue("buttonIndex"));
    }

    @Test
    public void confirmAnswersTheChosenLabel() {
        run("confirm", "{\"title\":\"确认\",\"message\":\"提交申请？\",\"buttonLabels\":[\"否\",\"是\"]}");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, data.getIntValue("buttonIndex"));

        run("confirm", "{\"message\":\"提交申请？\"}");
        assertEquals(Integer.valueOf(1), errorCode);
    }

    @Test
    public void actionSheetAnswersTheChosenEntry() {
        run("actionSheet", "{\"title\":\"选择\",\"cancelButton\":\"取消\",\"otherButtons\":[\"拍照\",\"相册\",\"文件\"]}");
        shadowOf(dialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, data.getIntValue("buttonIndex"));
    }

    @Test
    public void promptAnswersTheTypedTextAndRefusesAnUnknownInputType() {
        run("prompt", "{\"title\":\"备注\",\"message\":\"请输入备注\",\"placeholder\":\"备注\"}");
        EditText field = dialog().findViewById(R.id.etName);
        assertEquals("备注", field.getHint().toString());
        field.setText("周末办理");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, data.getIntValue("buttonIndex"));
        assertEquals("周末办理", data.getString("value"));

        run("prompt", "{\"message\":\"请输入\",\"inputType\":\"date\"}");
        assertEquals("inputType 参数格式错误", error);
    }

    @Test
    public void egopCallsTheGatewayAndReportsAFailedCall() {
        run("egop", "{\"api\":\"mgop.alibaba.portal.config.getAllConfig\",\"method\":\"POST\",\"param\":{\"appId\":\"ningbo110\"}}");
        Await.until("the gateway's answer", () -> answered);
        assertTrue(data.toJSONString(), data.getBooleanValue("success"));

        run("egop", "{\"api\":\"mgop.alibaba.unknown\",\"param\":{}}");
        Await.until("the gateway's refusal", () -> answered);
        assertNotNull(error);
    }

    @Test
    public void getUUIDAnswersTheDevicesId() {
        run("getUUID", "{}");
        String uuid = data.getString("uuid");
        assertFalse(uuid.isEmpty());
        run("getUUID", "{}");
        assertEquals(uuid, data.getString("uuid"));
    }

    @Test
    public void openLinkOpensAWebPageInANewContainer() {
        run("biz.util.openLink", "{\"url\":\"https://portal.example/next.html\"}");
        Intent[] started = new Intent[1];
        Await.until("the new container", () -> (started[0] = shadowOf(screen.get()).getNextStartedActivity()) != null);
        assertEquals(JupiterBaseActivity.Main.class.getName(), started[0].getComponent().getClassName());
        assertEquals("https://portal.example/next.html", started[0].getStringExtra("url"));

        run("openLink", "{}");
        assertEquals(Integer.valueOf(2), errorCode);
    }

    @Test
    public void payAnswersItsErrors() {
        run("pay", "{\"platform\":\"1\",\"arg\":{}}");
        assertEquals(Integer.valueOf(1001), errorCode);
        run("pay", "{\"platform\":\"1\",\"arg\":{\"credential\":\"order-1\"}}");
        assertEquals(Integer.valueOf(1003), errorCode);
    }

    @Test
    public void getLocationWithoutThePermissionIsRefused() {
        run("getLocation", "{}");
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class,
                Lens.started(screen.get(), PermissionActivity.class)).setup().get();
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Integer.valueOf(6), errorCode);
    }

    @Test
    public void kexinAuthenticationChecksNameAndIdNumberFirst() {
        run("kexinAuthentication", "{\"type\":0,\"certName\":\"\",\"certNo\":\"330203199001011234\"}");
        assertEquals("姓名格式不符合规则", error);
        run("kexinAuthentication", "{\"type\":0,\"certName\":\"张三\",\"certNo\":\"330203199001011235\"}");
        assertEquals("身份证号码格式不符合规则", error);
        run("kexinAuthentication", "{\"type\":1}");
        assertEquals(Integer.valueOf(1002), errorCode);
    }

    @Test
    public void kexinAuthenticationPassesTheResidentsOwnFaceAndFailsAStrangers() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String resident = "{\"type\":0,\"certName\":\"王小明\",\"certNo\":\"330203199001011236\"}";
        run("kexinAuthentication", resident);
        face(SilentLivenessActivity.class, OWN_FACE);
        Await.until("the check", () -> answered);
        String ticket = data.getString("ticketId");
        assertEquals(backend.server.store.table("face_certifies").getJSONObject(0).getString("certifyId"), ticket);

        // the page checks the same resident again by the ticket of that check
        run("kexinAuthentication", "{\"type\":1,\"ticketId\":\"" + ticket + "\"}");
        face(SilentLivenessActivity.class, OWN_FACE);
        Await.until("the check by ticket", () -> answered);
        assertEquals(backend.server.store.table("face_certifies").getJSONObject(1).getString("certifyId"), data.getString("ticketId"));

        run("kexinAuthentication", resident);
        face(SilentLivenessActivity.class, STRANGERS_FACE);
        Await.until("the check", () -> answered);
        assertEquals("subcode = -1", error);
    }

    @Test
    public void zmAuthenticationPassesTheResidentsOwnFaceAndFailsAStrangers() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String resident = "{\"certName\":\"王小明\",\"certNo\":\"330203199001011236\"}";
        run("zmAuthentication", resident);
        face(VerifyActivity.class, OWN_FACE);
        Await.until("the check", () -> answered);
        assertTrue(data.getBooleanValue("pass"));
        assertEquals(backend.server.store.table("face_certifies").getJSONObject(0).getString("certifyId"), data.getString("passId"));

        run("zmAuthentication", resident);
        face(VerifyActivity.class, STRANGERS_FACE);
        Await.until("the check", () -> answered);
        assertEquals(Integer.valueOf(1), errorCode);
        assertFalse(backend.server.store.table("face_certifies").getJSONObject(1).getBooleanValue("faceMatched"));

        // without a name the user's own entry is looked up; none: the check is refused before any scan
        run("zmAuthentication", "{\"certName\":\"\",\"certNo\":\"330203199001011236\"}");
        Await.until("the refusal", () -> answered);
        assertEquals(Integer.valueOf(1), errorCode);
        assertEquals(2, backend.server.store.table("face_certifies").size());
    }

    @Test
    public void zmAuthenticationWithoutANameChecksTheSignedInUsersOwnFace() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // a session of the real-named gov account of 王小明, as the gov login leaves it
        JSONObject session = new JSONObject();
        session.put("gsid", "gsid-zm");
        session.put("userId", "gov-u-2");
        backend.server.store.table("gov_sessions").add(session);
        UserInfo user = new UserInfo();
        user.setToken("gsid-zm");
        UserInfoManager.getInstance().injectUserInfo(user);

        run("zmAuthentication", "{}");
        face(VerifyActivity.class, OWN_FACE);
        Await.until("the check", () -> answered);
        assertTrue(data.getBooleanValue("pass"));
        assertEquals(backend.server.store.table("face_certifies").getJSONObject(0).getString("certifyId"), data.getString("passId"));

        run("zmAuthentication", "{}");
        face(VerifyActivity.class, STRANGERS_FACE);
        Await.until("the check", () -> answered);
        assertEquals(Integer.valueOf(1), errorCode);
    }

    @Test
    public void monitorTraceRecordsAndRefusesAnUnknownType() {
        run("monitorTrace", "{\"monitorType\":\"click\",\"pageName\":\"首页\",\"actionName\":\"办事\"}");
        assertTrue(answered);
        assertEquals(null, errorCode);
        run("monitorTrace", "{\"monitorType\":\"swipe\"}");
        assertEquals(Integer.valueOf(2), errorCode);
    }

    @Test
    public void chooseImageAnswersACancelledAlbumOrCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run("chooseImage", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_album).performClick();
        EGPluginManager.getInstance().onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals(Integer.valueOf(-1), errorCode);

        run("chooseImage", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_camera).performClick();
        EGPluginManager.getInstance().onActivityResult(110, Activity.RESULT_CANCELED, null);
        assertEquals(Integer.valueOf(-1), errorCode);
    }

    @Test
    public void chooseImageAnswersWhenThePickerIsCancelled() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run("chooseImage", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(-1), errorCode);
    }

    @Test
    public void getUserTypeNeedsASignedInUser() {
        run("biz.user.getUserType", "{}");
        assertEquals("用户未登录", error);
    }
}
