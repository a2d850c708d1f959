package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.dialog.DialogSureCancel;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiTests;

/** The rows of a list as a user finds them: by a text they show. */
final class Rows {
    private Rows() {
    }

    /** The view that shows the text, scrolling the lists under root down to it as a user does. */
    static View find(View root, String text) {
        View v = ApiTests.viewWithText(root, text);
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                v = ApiTests.viewWithText(root, text);
            }
        }
        assertNotNull(text, v);
        return v;
    }

    /** The row (a child of a list) that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        for (ViewParent p = v.getParent(); !(p instanceof RecyclerView); p = p.getParent()) v = (View) p;
        return v;
    }

    private static List<RecyclerView> lists(View v, List<RecyclerView> found) {
        if (v instanceof RecyclerView && v.isShown()) found.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Confirms the option picker (ChooseCardFragment) the screen shows, on its first option. */
    static void pickFirst(Activity screen) {
        screen.getFragmentManager().executePendingTransactions();
        ((DialogFragment) screen.getFragmentManager().findFragmentByTag("base_bottom_dialog")).getView().findViewById(R.id.tv_confrm).performClick();
    }

    /** The confirmation the screen asked for last and still shows (a picker's dialog may be shown after it). */
    static DialogSureCancel question() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof DialogSureCancel && shown.get(i).isShowing()) return (DialogSureCancel) shown.get(i);
        }
        return null;
    }

    /** Lets a second pass by the wall clock: a button bound by ClickBinder takes one tap a second. */
    static void nextTap() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View root, String text) {
        row(root, text).performClick();
    }

    /** The view with this id in the row that shows the text. */
    static <T extends View> T in(View root, String text, int id) {
        return row(root, text).findViewById(id);
    }
}
