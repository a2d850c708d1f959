/*
 * Shows the point tasks in a list under a header built from the same point info. The info is
 * loaded when the activity is created and again whenever a web view exit event or a point refresh
 * event arrives. Each successful load builds a new HeaderAdapter and binds the point rule link
 * again.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.PointInfoBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.RefreshPointEvent;
import com.pelnora.ningbo110.entity.event.WebViewExitEvent;
import com.pelnora.ningbo110.viewholder.PointHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.PointTaskViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;
import app.adapter.BaseHolder;
import app.http.FailureListener;
import app.api.PelnoRaApi;
import app.api.WebUrls;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;

import ext.view.click.ClickBinder;

public final class PointMainActivity extends TActivity implements FailureListener<LWBean<PointInfoBean>>, HeaderListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_main);
        // Null is accepted because onRefresh ignores its event.
        onRefresh(null);

    }

    @Override
    public void onSuccess(LWBean<PointInfoBean> lwBean) {
        // A null response or null data still builds an adapter, with null tasks and null header
        // data.
        List point_tasks = null;
        if (lwBean != null && lwBean.data != null) {
            point_tasks = lwBean.data.point_tasks;
        }
        PointInfoBean data = lwBean != null ? lwBean.data : null;

        // The activity serves as both the click listener and the holder-type source: every row
        // uses PointTaskViewHolder and the header uses PointHeaderViewHolder.
        HeaderAdapter adapter = new HeaderAdapter<>(point_tasks, data, this, this);
        ViewBindingAdapters.setLinearAdapter(findViewById(R.id.point_recyclerview), adapter);

        TextView point_rule = findViewById(R.id.point_rule);
        // Bound again on every success; the link opens the point rule page in WebActivity.
        ClickBinder.onClick(point_rule, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                WebActivity.start(PointMainActivity.this, WebUrls.pointRuleUrl);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onFail(Throwable t) {

    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int viewType) {
        return PointTaskViewHolder.class;
    }

    @Override
    public Class<? extends BaseHolder<?>> getHeaderViewHolderType() {
        return PointHeaderViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int pos) {
    }

    @Override
    public void recyclerViewHeaderOnclick(View view) {

    }

    /**
     * Both events trigger the same fetch, with this activity as the callback.
     */
    @Subscribe
    public final void onRefresh(WebViewExitEvent event) {
        PelnoRaApi.getInstance().getPointInfo(this);
    }

    @Subscribe
    public final void onRefresh2(RefreshPointEvent event) {
        PelnoRaApi.getInstance().getPointInfo(this);
    }
}
