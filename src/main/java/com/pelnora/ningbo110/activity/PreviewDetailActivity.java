/*
 * Shows the strings passed in the launching intent under the key data, one row per string in a
 * vertical RecyclerView with a custom divider drawn between rows.
 */
package com.pelnora.ningbo110.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ResourceIds;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.QrdetailDetailAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewDetailActivity extends TActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_detail);
        ArrayList<String> data = getIntent().getStringArrayListExtra("data");
        RecyclerView rv = findViewById(ResourceIds.rv);
        Intrinsics.checkExpressionValueIsNotNull(rv, "rv");
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider);
        if (drawable == null) {
            // A missing divider drawable throws a NullPointerException here instead of passing
            // null to the decoration.
            Intrinsics.throwNpe();
        }
        itemDecoration.setDrawable(drawable);
        rv.addItemDecoration(itemDecoration);
        QrdetailDetailAdapter mAdaper = new QrdetailDetailAdapter();
        rv.setAdapter(mAdaper);
        // The list is handed to the adapter after the adapter is attached; a missing extra passes
        // null through.
        mAdaper.setNewData(data);
    }
}
