package com.alibaba.gov.android.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.api.ApiTests;
import backend.Await;

/** Helpers of the gov login tests: the page a flow opened, its template's views. */
final class LoginPages {
    private LoginPages() {
    }

    /** The activity the last page start asked for, shown once its template has the text. */
    static <T extends Activity> T opened(Class<T> page, String shownText) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !page.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + page.getName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        Await.until(shownText, () -> ApiTests.viewWithText(root(activity), shownText) != null);
        return activity;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the shown view with the text that takes taps (a template button, not a title). */
    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        root(activity).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v.hasOnClickListeners() && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Types into the template input whose hint is hint. */
    static void type(Activity activity, String hint, String text) {
        find(root(activity), EditText.class, hint).setText(text);
    }

    static void tick(Activity activity) {
        find(root(activity), CheckBox.class, null).setChecked(true);
    }

    private static <V extends View> V find(View view, Class<V> type, String hint) {
        if (type.isInstance(view) && (hint == null || hint.contentEquals(((EditText) view).getHint()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, hint);
                if (found != null) return found;
            }
        }
        return null;
    }
}
