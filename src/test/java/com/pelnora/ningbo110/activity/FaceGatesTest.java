package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.megvii.livenesslib.LivenessActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.service.Mobile110Service;
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.api.ApiTests;
import app.core.base.user.AppActiveManager;
import app.link.UrlRouter;
import backend.Await;
import backend.BackendRule;
import backend.Lens;

/**
 * The face checks in front of two services, from Home: the lawyer service (the home icon's route
 * "ajzx") for registered lawyers, and notarial entrusts (the "mine" tab) after the entrust notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceGatesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serviceRunning() throws Exception {
        Mobile110Service service = Robolectric.buildService(Mobile110Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mobile110Service.class), service.onBind(null));
        Field instance = AppActiveManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private ActivityController<HomeActivity> controller;

    /**
     * Home leaves (and EventBus forgets it); Glide's image tag is set once per process, as the app starts: the next
     * test's app starts as in a new process.
     */
    @After
    public void asInANewProcess() throws Exception {
        controller.pause().stop().destroy();
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
    }

    @Test
    public void aLawyerWhoseFaceMatchesReachesTheLawyerService() {
        ApiTests.signIn(backend.server, "30001");
        HomeActivity home = (controller = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        UrlRouter.handleUrl(home, "pelnora://gopage/ajzx");
        Await.until("the notice", () -> ShadowDialog.getLatestDialog() instanceof DialogSureCancel);
        DialogSureCancel notice = (DialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("使用须知", notice.getTitleView().getText().toString());
        notice.getSureView().performClick();
        Lens.run(home, LivenessActivity.class, Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        Await.until("the lawyer service", () -> Lens.started(home, LawyerHomeActivity.class) != null);
    }

    /** From 更多服务, with Home behind it: one tap asks once and shows one notice; another person's face is told why. */
    @Test
    public void fromMoreServicesOneTapAsksOnceAndAnotherFaceIsToldWhy() {
        ApiTests.signIn(backend.server, "30001");
        HomeActivity home = (controller = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        Await.until("the home icons", () -> ApiTests.viewWithText(home.getWindow().getDecorView(), "更多服务") != null);
        ((View) ApiTests.viewWithText(home.getWindow().getDecorView(), "更多服务").getParent()).performClick();
        controller.pause().stop();
        ActivityController<MoreServiceActivity> more = Robolectric.buildActivity(MoreServiceActivity.class, Lens.started(home, MoreServiceActivity.class)).setup();
        View page = more.get().getWindow().getDecorView();
        Await.until("the modules", () -> ApiTests.viewWithText(page, "律师服务") != null);
        ((View) ApiTests.viewWithText(page, "律师服务").getParent()).performClick();
        Await.until("the notice", () -> ShadowDialog.getLatestDialog() instanceof DialogSureCancel);
        ((DialogSureCancel) ShadowDialog.getLatestDialog()).getSureView().performClick();
        Lens.run(more.get(), LivenessActivity.class, Lens.picture(Color.rgb(40, 200, 40)));
        Await.until("the refusal", () -> "人脸比对不通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server.callsTo("ningbo/lawyer/verification").size());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogSureCancel).count());
        assertNull(Lens.started(more.get(), LawyerHomeActivity.class));
        more.pause().stop().destroy();
        controller.restart().resume();
    }

    @Test
    public void whoIsNoRegisteredLawyerIsTurnedAway() {
        ApiTests.signIn(backend.server, "20001");
        HomeActivity home = (controller = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        UrlRouter.handleUrl(home, "pelnora://gopage/ajzx");
        Await.until("the refusal", () -> "您不是在册执业律师，暂不能使用律师服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theEntrustNoticeAndAMatchingFaceLeadToTheEntrusts() {
        ApiTests.signIn(backend.server, "30001");
        HomeActivity home = (controller = Robolectric.buildActivity(HomeActivity.class).setup()).get();
        mineTab(home).findViewById(R.id.user_entrust).performClick();
        Await.until("the notice", () -> notice(home) != null);
        TextView content = notice(home).getDialog().findViewById(R.id.dialog_tv_content);
        Spanned text = (Spanned) content.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("冒用他人身份将承担法律责任", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());

        notice(home).getDialog().findViewById(R.id.tv_next).performClick();
        Lens.run(home, LivenessActivity.class, Lens.picture(Color.rgb(40, 200, 40)));
        Await.until("the refusal", () -> "人脸识别未通过，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Lens.started(home, EntrustApplyListActivity.class));

        mineTab(home).findViewById(R.id.user_entrust).performClick();
        Await.until("the notice", () -> notice(home) != null);
        notice(home).getDialog().findViewById(R.id.tv_next).performClick();
        Lens.run(home, LivenessActivity.class, Lens.picture(Color.rgb(0xC8, 0xA0, 0x78)));
        Await.until("the entrusts", () -> Lens.started(home, EntrustApplyListActivity.class) != null);
    }

    private static View mineTab(HomeActivity home) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.binding_home_tab_personal), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
        return home.getWindow().getDecorView();
    }

    private static DialogFragment notice(HomeActivity home) {
        home.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) home.getFragmentManager().findFragmentByTag("base_center_dialog");
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }
}
