package com.pelnora.ningbo110.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiTests;

/** Taps a row of a list, as a user does: on the row that shows a text. */
final class Rows {
    private Rows() {
    }

    static void tap(View root, String text) {
        View v = ApiTests.viewWithText(root, text);
        assertNotNull(text, v);
        for (ViewParent p = v.getParent(); !(p instanceof RecyclerView); p = p.getParent()) v = (View) p;
        v.performClick();
    }
}
