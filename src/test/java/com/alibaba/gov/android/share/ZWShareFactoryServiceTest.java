package com.alibaba.gov.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.service.ding.DDShareCallbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiTests;

@RunWith(RobolectricTestRunner.class)
public class ZWShareFactoryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IShareFactoryService factory;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void launched() {
        GovLauncher.init(app);
        factory = ServiceManager.getInstance().getService(IShareFactoryService.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the share picker as a page's share button does, taps the channel, and shares to the type picked. */
    private void shareBy(String channel) {
        String[] picked = new String[1];
        factory.show(activity, type -> picked[0] = type);
        tap(channel);
        IShareService service = factory.getShareService(picked[0]);
        service.share(activity, new ShareBuilder().title("社保查询").actionUrl("https://portal.example/sbcx")
                .shareCallback(new ShareCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        events.add("success");
                    }

                    @Override
                    public void onError(String errMsg) {
                        events.add(errMsg);
                    }

                    @Override
                    public void onCancel() {
                        events.add("cancel");
                    }
                }));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the picker's entry with the label (the row that holds it), as the user does. */
    private static void tap(String label) {
        Dialog picker = ShadowDialog.getLatestDialog();
        View v = ApiTests.viewWithText(picker.getWindow().getDecorView(), label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void copyingTheLinkPutsThePageOnTheClipboard() {
        shareBy("复制链接");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://portal.example/sbcx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("success"), events);
    }

    @Test
    public void withoutWeChatOrWeiboInstalledTheUserIsToldToInstallThem() {
        shareBy("微信");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        shareBy("微博");
        Activity weibo = Robolectric.buildActivity(com.alibaba.gov.android.share.service.weibo.WeiboShareActivity.class)
                .setup().get();
        assertEquals("请安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(true, weibo.isFinishing());
    }

    @Test
    public void dingTalksAnswerPageClosesWhenThereIsNoShareToAnswer() {
        assertEquals(true, Robolectric.buildActivity(DDShareCallbackActivity.class).setup().get().isFinishing());
    }

    @Test
    public void cancellingPicksNoChannelAndAnUnconfiguredChannelIsRefused() {
        String[] picked = new String[1];
        factory.show(activity, type -> picked[0] = type);
        tap("取消");
        assertEquals("", picked[0]);
        assertNull(factory.getShareService(picked[0]));

        assertNull(factory.getShareService("QQShare"));
        ShadowLooper.idleMainLooper();
        assertEquals("抱歉，暂不支持该分享方式", ShadowToast.getTextOfLatestToast());
    }
}
