/*
 * Shows a violation notice passed in by the caller and lets the user go on to the decision screen.
 * The "obj" extra supplies a bean whose notifications list becomes the rows of a HeaderAdapter.
 * This activity tells that adapter which view holder to use for the header and which for rows. The
 * confirm button forwards the caller's "id" extra under the same key.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;
import com.pelnora.ningbo110.viewholder.ViolationNotificationHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.ViolationNotificationItemViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 违章处理确认
 *
 */
public final class ViolationNotificationActivity extends TActivity implements HeaderListener {
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification);
        // Requires the "obj" Parcelable extra: if it is missing, bean is null and reading
        // bean.notifications throws NullPointerException.
        ViolationNotificationBean bean = (ViolationNotificationBean)this.getIntent().getParcelableExtra("obj");
        // bean.notifications supplies the rows, and the bean itself is passed alongside them, with
        // this activity as listener.
        HeaderAdapter adapter = new HeaderAdapter(bean.notifications, bean, this);
        ViewBindingAdapters.setLinearAdapter((RecyclerView)this.findViewById(ResourceIds.notification_list_recycler), adapter);
        Button okButton = (Button)this.findViewById(ResourceIds.btn_ok);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "btn_ok");
        ClickBinder.onClick(okButton, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationNotificationActivity activity = ViolationNotificationActivity.this;
                Class target = ViolationDecisionActivity.class;
                // The "id" string extra is read when the button is tapped and passed on unchanged;
                // if the extra is missing, null is passed.
                Pair[] params = new Pair[]{kotlin.TuplesKt.to("id", ViolationNotificationActivity.this.getIntent().getStringExtra("id"))};
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
    }

    public void recyclerViewItemOnClick(@NotNull View it, int position) {
    }

    public void recyclerViewHeaderOnclick(@NotNull View it) {
    }

    @NotNull
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        // All rows share one holder type; the header's type comes from getHeaderViewHolderType.
        return ViolationNotificationItemViewHolder.class;
    }

    @NotNull
    public Class<? extends BaseHolder<?>> getHeaderViewHolderType() {
        return ViolationNotificationHeaderViewHolder.class;
    }
}
