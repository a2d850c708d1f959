/*
 * Loads one license's point details into a header list. If the launching intent carries a
 * LicenseDetailBean, it is shown at once. Otherwise requestByQid exchanges the qid for a sid, and
 * requestLicenseDetail fetches the details with this object as the callback. onSuccess shows and
 * caches the data, or polls again after a second while the result is not ready. onFail falls back
 * to the copy cached in AppSettings.
 */
package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.LicensePointDetailActivity;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewholder.LicenseDetailHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.LicenseItemViewHolder;
import com.pelnora.util.AppSettings;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;
import app.http.FailureListener;
import app.api.PelnoRaApi;
import app.observe.HeadHolderSubscriber;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class LicensePointDetailViewModel extends ActivityViewModel<LicensePointDetailActivity> implements HeaderListener, FailureListener<LWBean<LicenseDetailBean>> {

    public ObservableField<RecyclerView.Adapter> adapter = new ObservableField<>();
    /**
     * Starts true so the loading indicator shows until the first outcome.
     */
    public ObservableBoolean loading = new ObservableBoolean(true);
    /**
     * Kept so that a not-ready retry can ask again with the same sid.
     */
    private String sid;

    public LicensePointDetailViewModel(LicensePointDetailActivity activity) {
        super(activity);

        LicenseDetailBean bean = activity.getIntent().getParcelableExtra("license_detail_bean");
        String qid = activity.getIntent().getStringExtra("id");

        // The bean extra takes priority; the id extra is used only when no bean was passed.
        if(bean != null){
            setAdapter(bean);
            loading.set(false);
        }else {
            requestByQid(qid);
        }
    }

    @Subscribe
    public void requestByQid(String qid) {
        loading.set(true);
        PelnoRaApi.getInstance().fetchSid(new FailureListener<String>() {
            @Override
            public void onFail(Throwable e) {
                // A failure to get the sid goes to the same cached-data fallback as a failure of
                // the detail request.
                LicensePointDetailViewModel.this.onFail(e);
            }

            @Override
            public void onSuccess(String sid) {
                requestLicenseDetail(sid);
            }
        }, qid);
    }

    private void requestLicenseDetail(final String sid) {
        this.sid = sid;
        PelnoRaApi.getInstance().getLicenseDetail( this, sid);
    }

    @Override
    public Class<? extends BaseHolder> getHeaderViewHolderType() {
        return LicenseDetailHeaderViewHolder.class;
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        return LicenseItemViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int position) {

    }

    @Override
    public void recyclerViewHeaderOnclick(View view) {

    }

    @Override
    public void onSuccess(LWBean<LicenseDetailBean> lwBean) {
        // Results that arrive after the activity starts finishing are dropped, which also ends any
        // polling chain.
        if(activity.isFinishing()){
            return;
        }
        // Both the data and its info must be present. The data saved here is what onFail shows
        // later when a request fails.
        if(lwBean.getData() != null && lwBean.getData().info != null){
            setAdapter(lwBean.getData());
            AppSettings.setLicenseDetail(lwBean.getData());
            loading.set(false);
        }else if(lwBean.isNotReady()){
            // Result not ready yet: ask again after one second
            Observable.just(sid).delay(1, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    // s is the sid captured when the retry was scheduled, so each retry stores it
                    // again and asks once more.
                    requestLicenseDetail(s);
                }
            });
        }
    }

    private void setAdapter(LicenseDetailBean bean) {
        // A fresh list is built so bean.list is not changed; when info reports a list error, only
        // the header is shown.
        List<LicenseDetailBean.Item> items = new ArrayList<>();
        if(!bean.info.isListError()){
            items.addAll(bean.list);
        }
        // info becomes the header data for LicenseDetailHeaderViewHolder, and the deduction items
        // fill the rows.
        HeaderAdapter adapter = new HeaderAdapter(items, bean.info, this);
        this.adapter.set(adapter);
    }

    @Override
    public void onFail(Throwable e) {
        LicenseDetailBean bean = AppSettings.getLicenseDetail();
        // With no cached detail the current list stays as it is and only the loading flag is
        // cleared.
        if(bean != null){
            setAdapter(bean);
        }
        loading.set(false);
    }
}
