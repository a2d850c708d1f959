/*
 * Shows the detail of one lawyer application. The status badge comes from the "type" extra. The
 * case name, creation time and message list come from a request keyed by the "applyId" extra.
 * onCreate sets up the list and its adapter before starting the request, because onSuccess pushes
 * the returned list straight into mAdapter. The badge is set as soon as the call returns, while
 * the response arrives later. The content block is revealed only on a successful response.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PelnoRaApi;
import app.http.FailureListener;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.LawyerMySubDetailAdapter;
import com.pelnora.ningbo110.entity.bean.LawyerMySubDetailBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ViewExtensionsKt;

public final class LawyerSubDetailActivity extends TActivity {
    private int mType;
    public LawyerMySubDetailAdapter mAdapter;

    public final LawyerMySubDetailAdapter getMAdapter() {
        return this.mAdapter;
    }

    public final void setMAdapter(LawyerMySubDetailAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    private String guideStr = "";
    private int clickPosition;

    public final int getClickPosition() {
        return this.clickPosition;
    }

    public final void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lawyer_sub_detail);
        RecyclerView rvDetail = (RecyclerView)this.findViewById(R.id.rv_detail);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        // Defaults to 0 when the extra is absent, which shows the waiting-for-reply badge.
        this.mType = this.getIntent().getIntExtra("type", 0);
        String applyId = this.getIntent().getStringExtra("applyId");
        // Must exist before getData runs, because the success callback hands its list to this
        // adapter.
        this.mAdapter = new LawyerMySubDetailAdapter();
        rvDetail = (RecyclerView)this.findViewById(R.id.rv_detail);
        rvDetail.setAdapter(this.mAdapter);
        this.getData(applyId);
        // Type 0 gives a red waiting-for-reply badge and type 1 a green replied badge; any other
        // value leaves the badge as the layout defines it.
        if(this.mType == 0) {
            ((TextView)this.findViewById(R.id.tv_status)).setText((CharSequence)"待回复");
            ((TextView)this.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.round_rectangle_red_bg);
        } else if(this.mType == 1) {
            ((TextView)this.findViewById(R.id.tv_status)).setText((CharSequence)"已回复");
            ((TextView)this.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.round_rectangle_green_bg);
        }

    }

    private final void getData(String applyId) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView)this.findViewById(R.id.loading);
        ViewExtensionsKt.setVisible(loading, true);
        PelnoRaApi.getInstance().getLawyerApplyDetail(applyId, new FailureListener<LWBean<LawyerMySubDetailBean>>() {
            @Override
            public void onSuccess(LWBean<LawyerMySubDetailBean> t) {
                IndeterminateLoadingView loading = (IndeterminateLoadingView)LawyerSubDetailActivity.this.findViewById(R.id.loading);
                ViewExtensionsKt.setVisible(loading, false);
                // With a non-zero error code, the content block stays as the layout has it and no
                // message is shown; only the loading view is hidden.
                if(t.error == 0) {
                    LinearLayout content = (LinearLayout)LawyerSubDetailActivity.this.findViewById(R.id.ll_content);
                    ViewExtensionsKt.setVisible(content, true);
                    ((TextView)LawyerSubDetailActivity.this.findViewById(R.id.tv_case_name)).setText(t.data.caseName);
                    ((TextView)LawyerSubDetailActivity.this.findViewById(R.id.tv_create_time)).setText(t.data.gmtCreate);
                    // Replaces the adapter's items with the returned list in a single step.
                    LawyerSubDetailActivity.this.getMAdapter().setNewData(t.data.list);
                }

            }

            @Override
            public void onFail(Throwable e) {
                IndeterminateLoadingView loading = (IndeterminateLoadingView)LawyerSubDetailActivity.this.findViewById(R.id.loading);
                ViewExtensionsKt.setVisible(loading, false);
                // A failed request surfaces as a toast with the exception message.
                ToastUtils.getInstance().showToast(e.getMessage());
            }
        });
    }
}
