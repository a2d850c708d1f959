/*
 * Loads point records page by page into a list. The first page is fetched on creation and the next
 * one each time scrolling stops at the bottom. The next_id in each response is the cursor for the
 * following call, and the value END marks the last page. The loading flag allows one request at a
 * time, and bottom stops further requests.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.PointRecordInfoBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewholder.PointRecordViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.util.ViewExtensionsKt;
import com.pelnora.util.RecyclerViewUtils;

import app.adapter.BaseMultiTypeAdapter;
import app.adapter.ViewHolderTypeProvider;
import app.adapter.BaseHolder;
import app.http.FailureListener;
import app.api.PelnoRaApi;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PointRecordsActivity extends TActivity implements FailureListener<LWBean<PointRecordInfoBean>>, ViewHolderTypeProvider {
    /**
     * Passed to the adapter, which reads this list directly, so changes to it need
     * notifyDataSetChanged.
     */
    private final ArrayList<PointRecordInfoBean.Record> items = new ArrayList<>();

    public final ArrayList<PointRecordInfoBean.Record> getItems() {
        return this.items;
    }


    /**
     * Cursor for the next page; it is null before the first response, so the first request sends
     * null.
     */
    private String next_id;

    public final String getNext_id() {
        return next_id;
    }

    public final void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    /**
     * Set once a response carries END; after that feedMore sends no request.
     */
    private boolean bottom;

    /**
     * True while a request is outstanding; both callbacks clear it.
     */
    private boolean loading;

    public final boolean getBottom() {
        return bottom;
    }

    public final void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_records);

        BaseMultiTypeAdapter<PointRecordInfoBean.Record> adapter = new BaseMultiTypeAdapter<>(
                items, this);
        ViewBindingAdapters.setLinearAdapter(findViewById(R.id.point_recyclerview), adapter);
        ((RecyclerView) this.findViewById(R.id.point_recyclerview)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling settles, so one fling produces at most one feedMore
                // call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (RecyclerViewUtils.isScrolledToBottom((RecyclerView) findViewById(R.id.point_recyclerview))) {
                        feedMore();
                    }
                }
            }
        });
        this.feedMore();
    }

    @Override
    public void onSuccess(LWBean<PointRecordInfoBean> lwBean) {
        loading = false;
        PointRecordInfoBean bean = lwBean != null ? lwBean.data : null;
        // A response without data is dropped and the cursor is kept, so the next bottom scroll
        // asks for the same page again.
        if (bean == null) return;

        if (Intrinsics.areEqual(bean.next_id, "END")) {
            this.bottom = true;
        }

        // An END response without records while nothing is loaded yet hides the list.
        if (bottom && items.size() <= 0 && (bean.records == null || bean.records.isEmpty())) {
            RecyclerView recyclerView = findViewById(R.id.point_recyclerview);
            ViewExtensionsKt.setVisible(recyclerView, false);

        } else {
            // Appends the page and advances the cursor. For example, records r1 and r2 with
            // next_id END set bottom to true, add both records and stop paging.
            items.addAll(bean.records);
            next_id = bean.next_id;

            RecyclerView recyclerView = findViewById(R.id.point_recyclerview);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(Throwable t) {
        // Only releases the guard; the next bottom scroll retries with the same cursor.
        loading = false;

    }

    private void feedMore() {
        if (bottom || loading) return;
        loading = true;
        PelnoRaApi.getInstance().getPointRecords(this.next_id, this);
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int viewType) {
        return PointRecordViewHolder.class;
    }
}
