/*
 * Lists paid violations page by page and opens a decision screen for a tapped row. requestList
 * asks for the current page and advances the counter. onSuccess appends that page to items and
 * refreshes the adapter, while onFail steps the counter back so the same page is asked for again.
 * The loading flag allows only one request in flight. A scroll listener calls requestList whenever
 * scrolling stops at the bottom, as measured by Companion.isSlideToBottom.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationItemBean;
import com.pelnora.ningbo110.entity.bean.ViolationPaidBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewholder.ViolationPaidItemViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;
import app.http.FailureListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 已缴的违章列表
 *
 */
public final class ViolationPaidListActivity extends TActivity implements ItemClickListener,FailureListener<LWBean<ViolationPaidBean>> {
    /**
     * Number of the next page to request; it starts at 0 and rises by one with each request.
     */
    private int page;
    /**
     * True while a page request is outstanding; requestList sets it, and both onSuccess and onFail
     * clear it.
     */
    private boolean loading;
    /**
     * Grows by appending pages and is never cleared in this class, so rows from every page
     * accumulate.
     */
    private ArrayList<ViolationItemBean> items = new ArrayList();
    public ClickableAdapter<ViolationItemBean> adapter;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    public final int getPage() {
        return page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final ArrayList<ViolationItemBean> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<ViolationItemBean> items) {
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }

    public final ClickableAdapter<ViolationItemBean> getAdapter() {
        ClickableAdapter result = this.adapter;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return result;
    }

    public final void setAdapter(@NotNull ClickableAdapter<ViolationItemBean> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.adapter = adapter;
   }

    public void onSuccess(@NotNull LWBean<ViolationPaidBean> lwBean) {
        Intrinsics.checkParameterIsNotNull(lwBean, "lwBean");
        // Cleared first, so a later scroll can request again even when this reply reports an
        // error.
        this.loading = false;
        if (lwBean.errorToast()) {
            return;
        }
        // Appends rather than replaces, so page 1 lands after page 0.
        this.items.addAll(lwBean.data.violations);
        RecyclerView.Adapter paidAdapter = (RecyclerView.Adapter)this.adapter;
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        paidAdapter.notifyDataSetChanged();
    }

    public void onFail(@NotNull Throwable e) {
        this.loading = false;
        // Undoes requestList's post-increment. After page 2 is requested the counter is 3, and
        // this brings it back to 2 so the next request retries page 2.
        this.page--;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_violation_paid_list);
        // Built over this.items, so rows appended in onSuccess appear after notifyDataSetChanged.
        this.adapter = new ClickableAdapter(this.items, this);
        RecyclerView paidList = (RecyclerView)this.findViewById(ResourceIds.paid_list_recycler);
        ClickableAdapter paidAdapter = this.adapter;
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        ViewBindingAdapters.setLinearAdapter(paidList, paidAdapter);
        ((RecyclerView)this.findViewById(ResourceIds.paid_list_recycler)).addOnScrollListener((RecyclerView.OnScrollListener)(new RecyclerView.OnScrollListener() {
            // A newState of 0 is RecyclerView.SCROLL_STATE_IDLE, so a request fires only once a
            // scroll has ended and the list sits at the bottom.
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动且已到底部时加载下一页
                if (newState == 0 && Companion.isSlideToBottom((RecyclerView)ViolationPaidListActivity.this.findViewById(ResourceIds.paid_list_recycler))) {
                    ViolationPaidListActivity.this.requestList();
                }

            }
        }));
        this.requestList();
    }

    public final void requestList() {
        // A second call while a request is pending is dropped, for example when the user reaches
        // the bottom twice before the page arrives.
        if (this.loading) {
            return;
        }
        this.loading = true;
        // The post-increment sends the current page and then moves the counter on: with page at 0,
        // page 0 is requested and page becomes 1.
        PelnoRaApi.getInstance().getViolationPaid(this.page++, (FailureListener)this);
    }

    @NotNull
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        return (Class)ViolationPaidItemViewHolder.class;
    }

    public void recyclerViewItemOnClick(@NotNull View it, int position) {
        // Passes the tapped row's decisionId as the "id" extra of the single-decision screen.
        Pair[] params = new Pair[]{kotlin.TuplesKt.to("id", this.items.get(position).decisionId)};
        AnkoInternals.internalStartActivity(this, ViolationOneDecisionActivity.class, params);
    }

    public static final class Companion {
        /**
         * Treats the list as at the bottom when the visible extent plus the scroll offset reaches
         * the scroll range; a null view counts as not at the bottom.
         */
        public final boolean isSlideToBottom(@Nullable RecyclerView recyclerView) {
            boolean atBottom = false;
            boolean result = false;
            if (recyclerView == null) {
                result = false;
                return result;
            } else {
                // Example: an extent of 800 plus an offset of 1200 gives 2000, which meets a range
                // of 2000, so the result is true. With an offset of 1100 the sum is 1900 and the
                // result is false.
                int visibleBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                int scrollRange = recyclerView.computeVerticalScrollRange();
                if (visibleBottom >= scrollRange) {
                    atBottom = true;
                }

                result = atBottom;
                return result;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

    }
}
