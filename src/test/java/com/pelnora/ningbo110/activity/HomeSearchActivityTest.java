package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.VoiceSearchDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.api.ApiTests;
import backend.Await;
import backend.BackendRule;

/** The home search: typed keywords find service icons; voice search asks for the microphone, then dictation. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aTypedKeywordFindsServicesAndAHitOpensItsScreen() {
        try (ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            HomeSearchActivity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            // Opened, the screen lists every service; a keyword narrows the list to its hits.
            Await.until("the services", () -> ApiTests.viewWithText(root, "违章查询") != null);
            EditText box = screen.findViewById(R.id.search_edit);
            box.setText("办事");
            Await.until("the hit", () -> ApiTests.viewWithText(root, "办事指南") != null && ApiTests.viewWithText(root, "违章查询") == null);
            ((View) ApiTests.viewWithText(root, "办事指南").getParent()).performClick();
            assertEquals(GovGuideActivty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            box.setText("天气预报");
            Await.until("no hits", () -> screen.findViewById(R.id.search_fail).isShown());
            assertNull(ApiTests.viewWithText(root, "办事指南"));
        }
    }

    @Test
    public void voiceSearchAsksForTheMicrophoneAndSaysWhenDictationIsMissing() {
        try (ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            HomeSearchActivity screen = controller.get();
            screen.findViewById(R.id.search_voice).performClick();
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            assertFalse(screen.getDialogFragment().isAdded());

            // The user allows it: the dialog opens; the iFlytek stand-in has no engine, which the dialog tells and closes.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
            DialogFragment dialog = screen.getDialogFragment();
            Await.until("the dialog's answer", () -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化失败"));
            Await.until("the dialog closed", () -> !dialog.isAdded());
        }
    }

    @Test
    public void aHitTappedAfterAnEarlierOneLeftTheListOpensItsOwnScreen() {
        try (ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            HomeSearchActivity screen = controller.get();
            View root = screen.getWindow().getDecorView();
            Await.until("the services", () -> ApiTests.viewWithText(root, "办事指南") != null);
            // The first service leaves with a range notification, so the rows below it are not bound again.
            screen.getItems().remove(0);
            ((RecyclerView) screen.findViewById(R.id.search_recyclerview)).getAdapter().notifyItemRemoved(0);
            ((View) ApiTests.viewWithText(root, "办事指南").getParent()).performClick();
            assertEquals(GovGuideActivty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void voiceSearchStaysOpenOnceDictationIsReady() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            HomeSearchActivity screen = controller.get();
            screen.findViewById(R.id.search_voice).performClick();
            screen.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = screen.getDialogFragment();
            assertTrue(dialog.isAdded());

            // A device with the engine reports a good start-up: the dialog stays for the user to talk.
            Field init = VoiceSearchDialog.class.getDeclaredField("initListener");
            init.setAccessible(true);
            ((InitListener) init.get(dialog)).onInit(ErrorCode.SUCCESS);
            screen.getFragmentManager().executePendingTransactions();
            assertTrue(dialog.isAdded());
            assertTrue(dialog.getDialog().isShowing());
        }
    }

    @Test
    public void voiceSearchWaitsForTheLastSegmentAndSearchesThemAll() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            HomeSearchActivity screen = controller.get();
            screen.findViewById(R.id.search_voice).performClick();
            screen.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = screen.getDialogFragment();
            Field field = VoiceSearchDialog.class.getDeclaredField("recognizerListener");
            field.setAccessible(true);
            RecognizerListener recognizer = (RecognizerListener) field.get(dialog);

            // The recognizer hands the words over in segments: the dialog stays until the last one.
            recognizer.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"办事\"}]}]}"), false);
            screen.getFragmentManager().executePendingTransactions();
            assertTrue(dialog.isAdded());
            recognizer.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"指南\"}]}]}"), true);
            screen.getFragmentManager().executePendingTransactions();
            assertEquals("办事指南", ((EditText) screen.findViewById(R.id.search_edit)).getText().toString());
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void aSecondDictationSearchesOnlyItsOwnWords() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class).setup()) {
            HomeSearchActivity screen = controller.get();
            Field field = VoiceSearchDialog.class.getDeclaredField("recognizerListener");
            field.setAccessible(true);
            RecognizerListener recognizer = (RecognizerListener) field.get(screen.getDialogFragment());
            EditText box = screen.findViewById(R.id.search_edit);

            pressToTalk(screen);
            recognizer.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"办事\"}]}]}"), false);
            recognizer.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"指南\"}]}]}"), true);
            assertEquals("办事指南", box.getText().toString());
            // The screen opens its one dialog again: the first dictation's segments are not added.
            pressToTalk(screen);
            recognizer.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"违章\"}]}]}"), true);
            assertEquals("违章", box.getText().toString());
        }
    }

    /** Opens the voice dialog and presses its talk icon. */
    private static void pressToTalk(HomeSearchActivity screen) {
        screen.getFragmentManager().executePendingTransactions();
        screen.findViewById(R.id.search_voice).performClick();
        screen.getFragmentManager().executePendingTransactions();
        screen.getDialogFragment().getDialog().findViewById(R.id.iv_talk)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
