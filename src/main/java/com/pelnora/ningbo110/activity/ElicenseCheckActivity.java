/*
 * Shows an electronic license form for the ELicenseBean passed as the "obj" extra, then submits
 * it. onCreate fetches the license detail by type. onSuccess either jumps straight to
 * QrCodeActivity when a license already exists, or fills the shared items list behind the
 * RecyclerView's FooterAdapter. An ElicenseSubmitEvent starts bindElicense, which resubmits with a
 * server-given sid, or with the same sid after a one-second wait, until a reply carries no sid. It
 * then opens QrCodeActivity and finishes. The loading view is shown before each network call and
 * hidden on each outcome that ends a round.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.ningbo110.entity.bean.ELicenseStatusBean;
import com.pelnora.ningbo110.entity.bean.ElicenseBaseBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.bean.common.SidBean;
import com.pelnora.ningbo110.entity.event.ElicenseSubmitEvent;
import com.pelnora.ningbo110.entity.event.ElicensesReloadEvent;
import com.pelnora.ningbo110.viewholder.ElicenseCarNoViewHolder;
import com.pelnora.ningbo110.viewholder.ElicenseCarTypeViewHolder;
import com.pelnora.ningbo110.viewholder.ElicenseEditViewHolder;
import com.pelnora.ningbo110.viewholder.ElicenseSubmitViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;
import app.adapter.FooterAdapter;
import app.adapter.FooterListener;
import app.http.FailureListener;
import app.http.SuccessListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.observe.HeadHolderSubscriber;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

import rx.Observable;

public final class ElicenseCheckActivity extends TActivity implements FooterListener, SuccessListener<ELicenseStatusBean> {

    /**
     * Set from the intent in onCreate; its type keys both API calls, and the bean is forwarded to
     * QrCodeActivity.
     */
    public ELicenseBean elicense;

    /**
     * The one list the FooterAdapter renders; bindElicense also sends it whole as the form
     * payload.
     */
    private final ArrayList<ElicenseBaseBean> items = new ArrayList<>();

    public final ELicenseBean getElicense() {
        return elicense;
    }

    public final void setElicense(ELicenseBean elicense) {
        this.elicense = elicense;
    }

    public final ArrayList<ElicenseBaseBean> getItems() {
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elicense_check);

        Object parcelableExtra = getIntent().getParcelableExtra("obj");
        // A missing extra leaves elicense null, and reading elicense.name below then throws.
        elicense = (ELicenseBean) parcelableExtra;

        TextView title_text = (TextView) findViewById(ResourceIds.title_text);
        title_text.setText(elicense.name);

        // The adapter holds the same items list, so appending to it and calling
        // notifyDataSetChanged is enough to show rows; this activity supplies both the item and
        // footer holder types.
        FooterAdapter adapter = new FooterAdapter<>(items, new Object(), this, this);

        ViewBindingAdapters.setLinearAdapter((RecyclerView) findViewById(ResourceIds.elicense_recyclerview), adapter);

        IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
        ViewExtensionsKt.setVisible(loading, true);

        // The result comes back to onSuccess below, because this activity is the SuccessListener.
        PelnoRaApi.getInstance().getELicenseDetail(elicense.type, this);
    }

    @Override
    public final Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        // The item type picks the holder: 1 is the edit holder, 2 car number, 3 car type; any
        // other type returns null.
        Object o = items.get(position);
        ElicenseBaseBean item = (ElicenseBaseBean) o;
        switch (item.type) {
            case 1:
                return ElicenseEditViewHolder.class;
            case 2:
                return ElicenseCarNoViewHolder.class;
            case 3:
                return ElicenseCarTypeViewHolder.class;
            default:
                return null;
        }
    }

    @Override
    public final void recyclerViewItemOnClick(View view, int position) {
    }

    @Override
    public final void recyclerViewFooterOnclick(View view) {
    }

    @Override
    public final Class<? extends BaseHolder<?>> getFooterViewHolderType() {
        return ElicenseSubmitViewHolder.class;
    }

    @Override
    public final void onSuccess(ELicenseStatusBean bean) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
        ViewExtensionsKt.setVisible(loading, false);
        // When a license already exists the form is skipped and QrCodeActivity opens with the same
        // bean, while this activity stays open.
        if (bean.existElicense()) {
            Pair[] params = {TuplesKt.to("obj", elicense)};
            AnkoInternals.internalStartActivity(this, QrCodeActivity.class, params);
        } else {
            // Otherwise the returned form items are appended and the adapter is refreshed.
            items.addAll(bean.items);
            RecyclerView elicense_recyclerview = (RecyclerView) findViewById(ResourceIds.elicense_recyclerview);
            RecyclerView.Adapter adapter = elicense_recyclerview.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public final void onSubmit(ElicenseSubmitEvent event) {
        // Each submit starts with an empty sid; later rounds reuse the sid the server returns.
        bindElicense("");
    }

    final void bindElicense(final String sid) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
        ViewExtensionsKt.setVisible(loading, true);
        PelnoRaApi.getInstance().submitELicenseForm(elicense.type, items, sid, new FailureListener<LWBean<SidBean>>() {
            @Override
            public void onSuccess(LWBean<SidBean> lwBean) {
                // A not-ready reply leaves the loading view visible while the delayed retry below
                // runs.
                if (lwBean.isNotReady()) {
                    // retry with the same sid after one second
                    Observable.just(sid)//
                            .delay(1L, TimeUnit.SECONDS)//
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String t) {
                                    bindElicense(t);
                                }
                            });
                } else if (lwBean.errorToast()) {
                    IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
                    ViewExtensionsKt.setVisible(loading, false);
                } else {
                    String taskId = null;

                    SidBean data = lwBean.data;
                    if (data != null) {
                        taskId = data.sid;
                    }

                    // A returned sid starts another round. For example, a submit with an empty sid
                    // gets back s1 and is sent again with s1, until a reply without data or sid
                    // ends the chain.
                    if (taskId != null) {
                        bindElicense(taskId);
                    } else {
                        // Without a sid the submission is complete: an ElicensesReloadEvent is
                        // posted, the QR screen opens and this activity finishes.
                        EventBus.getDefault().post(new ElicensesReloadEvent());
                        Pair[] params = {TuplesKt.to("obj", getElicense())};
                        AnkoInternals.internalStartActivity(ElicenseCheckActivity.this, QrCodeActivity.class, params);
                        IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
                        ViewExtensionsKt.setVisible(loading, false);
                        finish();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                // A failed call only hides the loading view; the entered items are kept.
                IndeterminateLoadingView loading = (IndeterminateLoadingView) findViewById(ResourceIds.loading);
                ViewExtensionsKt.setVisible(loading, false);
            }
        });
    }

}
