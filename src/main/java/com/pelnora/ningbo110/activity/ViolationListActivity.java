/*
 * Shows the user's cars in a list with long-click support and a button for adding a car. onCreate
 * builds the adapter over the items list and then starts a car-list request. CarListCallback and
 * CarListSidSubscriber keep calling requestCarList until a reply carries no further sid. They then
 * refill items in place and notify the adapter.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.CarItemBean;
import com.pelnora.ningbo110.viewholder.CarItemViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;
import app.adapter.LongClickAdapter;
import app.adapter.LongClickListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import ext.view.click.ClickBinder;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 违章列表
 *
 */
public final class ViolationListActivity extends TActivity implements LongClickListener {
    /**
     * 汽车列表
     */
    private ArrayList<CarItemBean> items = new ArrayList<>();

    /**
     * Returns the live list, not a copy; CarListCallback clears and refills it directly.
     */
    public final ArrayList<CarItemBean> getItems() {
        return items;
    }

    public final void setItems(ArrayList<CarItemBean> items) {
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }

    /**
     * Throws the uninitialized-property exception if called before onCreate has built the adapter.
     */
    public final LongClickAdapter<CarItemBean> getAdapter() {
        LongClickAdapter<CarItemBean> result = this.adapter;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return result;
    }
    public final void setAdapter(@NotNull LongClickAdapter<CarItemBean> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.adapter = adapter;
   }


    public LongClickAdapter<CarItemBean> adapter;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_violation_list);
        // Opens ViolationAddCarActivity with no extras.
        TextView addCarButton = (TextView)this.findViewById(ResourceIds.btn_add_car);
        Intrinsics.checkExpressionValueIsNotNull(addCarButton, "btn_add_car");
        // ClickBinder takes a Function1, so the Object overload casts its argument to View and
        // delegates to the typed invoke, returning Unit as the interface requires.
        ClickBinder.onClick(addCarButton, new Function1() {
            public Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull View it) {
                ViolationListActivity activity = ViolationListActivity.this;
                Class target = ViolationAddCarActivity.class;
                Pair[] params = new Pair[0];
                AnkoInternals.internalStartActivity(activity, target, params);
            }
        });
        // The adapter is built over this.items, with this activity as its listener for view holder
        // types and clicks.
        this.adapter = new LongClickAdapter(this.items, this);
        RecyclerView carList = (RecyclerView)this.findViewById(ResourceIds.car_list_recycler);
        LongClickAdapter carAdapter = this.adapter;
        if (carAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        ViewBindingAdapters.setLinearAdapter(carList, carAdapter);
        // Starts the chain with an empty sid; later requests use whatever sid the server returns.
        this.requestCarList("");
    }

    /**
     * Shows the loading view before each request. A new CarListCallback bound to this sid then
     * decides whether to retry, follow a new sid or show the result.
     */
    public final void requestCarList(String sid) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView)this.findViewById(ResourceIds.loading);
        Intrinsics.checkExpressionValueIsNotNull(loading, "loading");
        ViewExtensionsKt.setVisible(loading, true);
        PelnoRaApi.getInstance().getMyCar(sid, new CarListCallback(this, sid));
    }

    @NotNull
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        // Every row uses CarItemViewHolder, whatever its position.
        return (Class)CarItemViewHolder.class;
    }

    public void recyclerViewItemOnLongClick(@NotNull View it, int position) {
    }

    public void recyclerViewItemOnClick(@NotNull View it, int position) {
        // Looks up the tapped car; a position outside items throws IndexOutOfBoundsException.
        CarItemBean item = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "items.get(position)");
    }
}
