package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.StepDialogFragment;
import com.pelnora.ningbo110.fragment.WarningFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.api.ApiTests;
import backend.BackendRule;

/**
 * The small screens and dialogs: the online report categories, the month picker, the step and warning dialogs,
 * the placeholder lists, the barcode page and the plate province picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void everyOnlineReportCategorySaysToCall110() {
        OnlineAlarmActivity activity = Robolectric.buildActivity(OnlineAlarmActivity.class).setup().get();
        for (int id : new int[]{R.id.tv_dubo, R.id.tv_sexy, R.id.tv_drug, R.id.tv_defraud}) {
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.alarm_hint), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMonthPickerShowsTheYearTurnedTo() {
        ChooseDayActivity activity = Robolectric.buildActivity(ChooseDayActivity.class).setup().get();
        activity.findViewById(R.id.tv_chooseday).performClick();
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("选择时间", ((TextView) picker.findViewById(R.id.date_pick_title)).getText().toString());
        View year = picker.findViewById(R.id.date_pick_year);
        // a drag up by one row turns the wheel to the next year
        long t = SystemClock.uptimeMillis();
        float row = year.getHeight() / 5f;
        assertTrue(row > 0);
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2 * row - 1, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2 * row - 1, 0));
        String shown = ((TextView) picker.findViewById(R.id.date_pick_message)).getText().toString();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), shown.substring(0, 4));
    }

    @Test
    public void theStepAndWarningDialogsShowTheirTextAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StepDialogFragment.newInstance("带上身份证原件", "办理须知").show(host.getFragmentManager(), "step");
        ShadowLooper.idleMainLooper();
        Dialog step = ShadowDialog.getLatestDialog();
        assertEquals("办理须知", ((TextView) step.findViewById(R.id.dialog_tv_title)).getText().toString());
        assertEquals("带上身份证原件", ((TextView) step.findViewById(R.id.dialog_content)).getText().toString());
        step.findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(step.isShowing());

        WarningFragment.showFirstWarning(host);
        ShadowLooper.idleMainLooper();
        Dialog warning = ShadowDialog.getLatestDialog();
        View root = warning.getWindow().getDecorView();
        assertNotNull(ApiTests.viewWithText(root, host.getString(R.string.warning_title1)));
        ApiTests.viewWithText(root, "我已知晓").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(warning.isShowing());
    }

    @Test
    public void theStepDialogFillsTheScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StepDialogFragment.newInstance("带上身份证原件", "办理须知").show(host.getFragmentManager(), "step");
        ShadowLooper.idleMainLooper();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
    }

    @Test
    public void aWarningClosedByBackStaysClosedWhenTheScreenComesBack() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        WarningFragment.showFirstWarning(host.get());
        ShadowLooper.idleMainLooper();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.onBackPressed();
        ShadowLooper.idleMainLooper();
        host.pause().stop().restart().start().resume();
        assertFalse(warning.isShowing());
    }

    @Test
    public void thePlaceholderListsAndTheBarcodePageOpen() {
        LostChildrenNotifyActivity notices = Robolectric.buildActivity(LostChildrenNotifyActivity.class).setup().get();
        assertEquals(6, findList(notices).getAdapter().getItemCount());
        LostChildrenMyCarmeraActivity camera = Robolectric.buildActivity(LostChildrenMyCarmeraActivity.class).setup().get();
        assertEquals(1, findList(camera).getAdapter().getItemCount());
        BarCodeActivity barcode = Robolectric.buildActivity(BarCodeActivity.class).setup().get();
        assertTrue(ApiTests.viewWithText(barcode.getWindow().getDecorView(), "条形码").isShown());
    }

    @Test
    public void theProvincePickerReturnsThePlatePrefixTapped() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MoveCarNumProActivity.startForPro(caller, 3, "浙");
        MoveCarNumProActivity picker = Robolectric.buildActivity(MoveCarNumProActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View zhejiang = ApiTests.viewWithText(picker.getWindow().getDecorView(), "浙江");
        assertTrue(((View) zhejiang.getParent()).isSelected());
        ((View) ApiTests.viewWithText(picker.getWindow().getDecorView(), "北京").getParent()).performClick();
        assertEquals("京", shadowOf(picker).getResultIntent().getStringExtra(MoveCarNumProActivity.DATA_KEY));
    }

    private static RecyclerView findList(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
