package com.alibaba.gov.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.usercenter.IUserCenter;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.user.UserInfoManager;
import com.alibaba.gov.me.setting.AboutUsActivity;
import com.alibaba.gov.me.setting.FeedBackActivity;
import com.alibaba.gov.me.setting.ResetPasswordActivity;
import com.alibaba.gov.me.setting.SystemSettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;
import backend.LegacyMediaStore;

/** The gov user centre: the "Me" page, settings, about us, password change, avatar, feedback. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        GovLauncher.init(app);
        // a session of the gov account gov-u-1, as the gov login leaves it
        JSONObject session = new JSONObject();
        session.put("gsid", "gsid-1");
        session.put("userId", "gov-u-1");
        backend.server.store.table("gov_sessions").add(session);
        UserInfo user = new UserInfo();
        user.setToken("gsid-1");
        UserInfoManager.getInstance().injectUserInfo(user);
    }

    private <T extends Activity> T started(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T open(String uri, Class<T> type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
        router.goToUri(caller, uri);
        return started(caller, type);
    }

    private static void click(Activity activity, String text) {
        View view = ApiTests.viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        (view.isClickable() ? view : (View) view.getParent()).performClick();
    }

    /** Shows the "Me" page as a host does (the user centre service's fragment). */
    private FragmentActivity showMe() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IUserCenter userCenter = ServiceManager.getInstance().getService(IUserCenter.class.getName());
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, userCenter.getFragmentManager().createFragment()).commitNow();
        View page = host.getWindow().getDecorView();
        Await.until("the page", () -> ApiTests.viewWithText(page, "点击更换头像") != null);
        return host;
    }

    @Test
    public void theMePageOffersTheCameraOrTheAlbumForTheAvatar() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = showMe();
        assertNotNull(ApiTests.viewWithText(host.getWindow().getDecorView(), "我的"));

        click(host, "点击更换头像");
        ShadowLooper.idleMainLooper();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("avator_upload"));
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("upload"));
    }

    @Test
    public void anAvatarTakenAndCroppedIsUploadedToTheAccount() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = showMe();
        click(host, "点击更换头像");
        ShadowLooper.idleMainLooper();

        // the camera: the picture goes to the file the fragment named
        View shoot = ApiTests.viewWithText(host.getSupportFragmentManager().findFragmentByTag("upload").getView(), "拍照");
        shoot.performClick();
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(host.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
                ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        writePicture(shot);
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);

        // the crop: its output is written where the fragment asked
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Await.until("uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject account = backend.server.store.table("gov_accounts").getJSONObject(0);
        assertTrue(account.getString("avatar").startsWith("gov/files/"));
    }

    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void settingsShowTheConfiguredRowsClearTheCacheAndLogOut() throws Exception {
        File cached = new File(app.getCacheDir(), "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SystemSettingActivity settings = open("epgov://setting", SystemSettingActivity.class);
        View page = settings.getWindow().getDecorView();
        assertNotNull(ApiTests.viewWithText(page, "修改密码"));
        assertNull(ApiTests.viewWithText(page, "分享给好友"));

        click(settings, "清除缓存");
        Await.until("the cleared size", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("已经清除.*KB缓存"));
        Await.until("cleared", () -> !cached.exists());

        click(settings, "退出登录");
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ApiTests.viewWithText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertTrue(settings.isFinishing());
        Await.until("signed out", () -> UserInfoManager.getInstance().getUserInfo().getToken() == null);
    }

    @Test
    public void aboutUsShowsTheContactsOfTheConfig() {
        AboutUsActivity about = open("epgov://aboutUs", AboutUsActivity.class);
        View page = about.getWindow().getDecorView();
        assertNotNull(ApiTests.viewWithText(page, "关于我们"));
        assertNotNull(ApiTests.viewWithText(page, "服务热线：0574-110"));
        assertNotNull(ApiTests.viewWithText(page, "电子邮箱：service@nbgaj.example"));
    }

    @Test
    public void aPasswordChangeChecksTheNewOneAndNeedsTheOldOne() {
        SystemSettingActivity settings = open("epgov://setting", SystemSettingActivity.class);
        click(settings, "修改密码");
        ResetPasswordActivity reset = started(settings, ResetPasswordActivity.class);
        EditText old = reset.findViewById(com.alibaba.gov.android.usercenter.R.id.et_original_password);
        EditText pw = reset.findViewById(com.alibaba.gov.android.usercenter.R.id.et_set_new_password);
        EditText again = reset.findViewById(com.alibaba.gov.android.usercenter.R.id.et_confirm_new_password);

        old.setText("gov-pass-1");
        pw.setText("123456");
        again.setText("123456");
        click(reset, "完成");
        Await.until("the rule", () -> "新密码须为数字、字母或符号中两者的组合".equals(ShadowToast.getTextOfLatestToast()));

        old.setText("wrong-pass");
        pw.setText("abc12345");
        again.setText("abc12345");
        click(reset, "完成");
        Await.until("refused", () -> "服务器或网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        old.setText("gov-pass-1");
        click(reset, "完成");
        Await.until("changed", () -> "修改成功！请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc12345", backend.server.store.table("gov_accounts").getJSONObject(0).getString("password"));
    }

    @Test
    public void feedbackIsSentForTheUser() {
        SystemSettingActivity settings = open("epgov://setting", SystemSettingActivity.class);
        click(settings, "意见反馈");
        FeedBackActivity feedback = started(settings, FeedBackActivity.class);
        click(feedback, "提交");
        Await.until("asked for text", () -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) feedback.findViewById(com.alibaba.gov.android.usercenter.R.id.et_feedback_content)).setText("办事指南希望更详细");
        click(feedback, "提交");
        Await.until("sent", () -> feedback.isFinishing());
        JSONObject row = backend.server.store.table("gov_feedback").getJSONObject(0);
        assertEquals("gov-u-1", row.getString("userId"));
        assertEquals("办事指南希望更详细", row.getString("content"));
    }
}
