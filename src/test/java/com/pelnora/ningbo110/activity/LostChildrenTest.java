package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.ningbo110.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** ACT1-27..29: the lost-children list, a notice's detail with its clues, publishing a notice and closing it. */
@RunWith(RobolectricTestRunner.class)
public class LostChildrenTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aPublishedNoticeGoesTo110AndIntoTheList() throws IOException {
        ApiTests.signIn(backend.server, "30001");
        LostChildrenListActivity list = Robolectric.buildActivity(LostChildrenListActivity.class).setup().get();
        ListView rows = rows(list, R.id.list_lost_children);
        Await.until("the list", () -> notices(rows) == 1);
        list.findViewById(R.id.bottom_button).performClick();
        Intent toPublish = shadowOf(list).getNextStartedActivity();

        LostChildrenPublishActivity publish = Robolectric.buildActivity(LostChildrenPublishActivity.class, toPublish).setup().get();
        type(publish, R.id.publish_name, "陈小乐");
        publish.findViewById(R.id.publish_girl).performClick();
        type(publish, R.id.publish_age, "6");
        type(publish, R.id.publish_time, "2024-06-01 09:15");
        type(publish, R.id.publish_address, "宁波市鄞州区万达广场");
        type(publish, R.id.publish_extra, "扎两个辫子");
        choosePhoto(publish);
        publish.findViewById(R.id.publish_submit).performClick();
        Intent toTips = shadowOf(publish).getNextStartedActivity();

        LostChildrenTipsActivity tips = Robolectric.buildActivity(LostChildrenTipsActivity.class, toTips).setup().get();
        tips.findViewById(R.id.bottom_button).performClick();
        Intent sms = shadowOf(tips).getNextStartedActivity();
        assertEquals("smsto:12110", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("我在宁波市鄞州区万达广场遗失了我的孩子(陈小乐)，女，6岁"));
        Await.until("the notice", () -> tips.findViewById(R.id.mask_view).isShown());
        JSONObject child = backend.server.store.table("lost_children").getJSONObject(0);
        assertEquals("陈小乐", child.getString("name"));
        assertEquals("2024-06-01 09:15:00", child.getString("lost_time"));
        assertEquals(1, child.getString("files").split(",").length);
        tips.findViewById(R.id.mask_view).performClick();

        shadowOf(publish).receiveResult(toTips, shadowOf(tips).getResultCode(), null);
        assertTrue(publish.isFinishing());
        shadowOf(list).receiveResult(toPublish, shadowOf(publish).getResultCode(), null);
        Await.until("the new notice", () -> notices(rows) == 2 && ApiTests.viewWithText(list.getWindow().getDecorView(), "陈小乐") != null);
    }

    @Test
    public void aClueSentOnANoticeIsListedUnderIt() {
        ApiTests.signIn(backend.server, "30001");
        LostChildrenDetailActivity detail = openFromTheList(LostChildrenListActivity.class);
        TextView button = detail.findViewById(R.id.bottom_button);
        assertEquals("提供线索", button.getText().toString());
        button.performClick();
        Intent toReport = shadowOf(detail).getNextStartedActivity();

        LostChildrenClueReportActivity report = Robolectric.buildActivity(LostChildrenClueReportActivity.class, toReport).setup().get();
        assertEquals("王小宝", ((TextView) report.findViewById(R.id.clue_child)).getText().toString());
        report.findViewById(R.id.clue_submit).performClick();
        assertEquals("请填写联系电话和线索描述", ShadowToast.getTextOfLatestToast());
        type(report, R.id.clue_name, "李四");
        type(report, R.id.clue_phone, "13700000003");
        type(report, R.id.clue_extra, "在公交站看到一个穿红衣服的男孩");
        report.findViewById(R.id.clue_submit).performClick();
        Await.until("the clue", report::isFinishing);

        shadowOf(detail).receiveResult(toReport, shadowOf(report).getResultCode(), null);
        ListView clues = rows(detail, R.id.list_view);
        Await.until("the clue under the notice", () -> {
            clues.setSelection(clues.getHeaderViewsCount());
            return ApiTests.viewWithText(clues, "在公交站看到一个穿红衣服的男孩") != null;
        });
        assertNotNull(ApiTests.viewWithText(clues, "13700000003"));
    }

    @Test
    public void theOwnerClosesTheSearchAndItStaysClosed() {
        ApiTests.signIn(backend.server, "20001");
        Intent mine = new Intent().putExtra("myPublishFlag", true);
        LostChildrenDetailActivity detail = openFromTheList(LostChildrenListActivity.class, mine);
        TextView button = detail.findViewById(R.id.bottom_button);
        assertEquals("关闭寻找", button.getText().toString());
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Await.until("the close", () -> "已关闭".contentEquals(button.getText()));

        TextView again = openFromTheList(LostChildrenListActivity.class, mine).findViewById(R.id.bottom_button);
        Await.until("the detail", () -> "已关闭".contentEquals(again.getText()));
    }

    private static LostChildrenDetailActivity openFromTheList(Class<LostChildrenListActivity> screen) {
        return openFromTheList(screen, new Intent());
    }

    /** Opens the list and taps its first notice, as the list starts the detail. */
    private static LostChildrenDetailActivity openFromTheList(Class<LostChildrenListActivity> screen, Intent extras) {
        LostChildrenListActivity list = Robolectric.buildActivity(screen, extras).setup().get();
        ListView rows = rows(list, R.id.list_lost_children);
        Await.until("the list", () -> notices(rows) == 1);
        rows.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(LostChildrenDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static ListView rows(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static int notices(ListView rows) {
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks one photo, as ChooseImageActivity answers. */
    static void choosePhoto(Activity activity) throws IOException {
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.report_photo_add).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_data", picked));
    }
}
