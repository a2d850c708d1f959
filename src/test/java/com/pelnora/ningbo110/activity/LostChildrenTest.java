package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/**
 * The lost-children list, a notice's detail with its clues and its photos (each over its blur), publishing
 * a notice and closing it.
 */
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
    public void aPhotoWhoseFileNameHasNoDotIsPublishedToo() throws IOException {
        ApiTests.signIn(backend.server, "30001");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LostChildrenTipsActivity.class)
                .putExtra("chooseImagePaths", picked).putExtra("name", "陈小乐").putExtra("age", 6)
                .putExtra("lostTime", "2024-06-01 09:15").putExtra("lostAddress", "宁波市鄞州区万达广场");
        LostChildrenTipsActivity tips = Robolectric.buildActivity(LostChildrenTipsActivity.class, intent).setup().get();
        tips.findViewById(R.id.bottom_button).performClick();
        Await.until("the notice", () -> tips.findViewById(R.id.mask_view).isShown());
        assertEquals(1, backend.server.store.table("lost_children").getJSONObject(0).getString("files").split(",").length);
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
    public void theOwnerSeesThePhotosBlurredBehindThemAndClosesTheSearch() {
        ApiTests.signIn(backend.server, "20001");
        backend.server.store.table("report_files").add(photo("p1", true));
        backend.server.store.table("report_files").add(photo("p2", false));
        backend.server.store.table("lost_children").getJSONObject(0).put("files", "p1,p2");
        Intent mine = new Intent().putExtra("myPublishFlag", true);
        LostChildrenDetailActivity detail = openFromTheList(LostChildrenListActivity.class, mine);
        List<ImageView> blurred = new ArrayList<>();
        Await.until("the blurred photos", () -> {
            blurred.clear();
            blurViews(detail.getWindow().getDecorView(), blurred);
            return blurred.size() == 2;
        });
        for (ImageView blur : blurred) {
            Bitmap sharp = ((BitmapDrawable) ((ImageView) ((View) blur.getParent()).findViewById(R.id.image)).getDrawable()).getBitmap();
            int[] edge = line(sharp), soft = line(((BitmapDrawable) blur.getDrawable()).getBitmap());
            int half = edge.length / 2;
            assertEquals(0, Color.red(edge[half - 1]));
            assertEquals(255, Color.red(edge[half]));
            assertEquals(0, Color.red(soft[0]));
            assertEquals(255, Color.red(soft[soft.length - 1]));
            assertTrue(Color.red(soft[half - 1]) > 64 && Color.red(soft[half]) < 192);
            for (int i = 1; i < soft.length; i++) assertTrue(Color.red(soft[i]) >= Color.red(soft[i - 1]));
        }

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

    /** A photo of a sharp edge through its middle: black left of it and white right of it, or black above and white below. */
    private static JSONObject photo(String id, boolean upright) {
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        new Canvas(b).drawRect(upright ? new Rect(60, 0, 120, 120) : new Rect(0, 60, 120, 120), white());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject file = new JSONObject();
        file.put("file_id", id);
        file.put("bytes", png.toByteArray());
        return file;
    }

    private static Paint white() {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        return p;
    }

    /** The middle row of a photo, or its middle column when its top row is all one colour. */
    private static int[] line(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        boolean across = px[0] != px[w - 1];
        int[] line = new int[across ? w : h];
        for (int i = 0; i < line.length; i++) line[i] = across ? px[h / 2 * w + i] : px[i * w + w / 2];
        return line;
    }

    /** The photos' blurred backgrounds the detail shows (each once its blur is set). */
    private static void blurViews(View v, List<ImageView> found) {
        if (v.getId() == R.id.image_blur && ((ImageView) v).getDrawable() instanceof BitmapDrawable) found.add((ImageView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) blurViews(((ViewGroup) v).getChildAt(i), found);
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
