package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationDecisionBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewholder.ViolationDecisionItemViewHolder;
import com.pelnora.ningbo110.viewmodel.ViewBindingAdapters;

import app.adapter.BaseHolder;
import app.adapter.BaseMultiTypeAdapter;
import app.adapter.ViewHolderTypeProvider;
import app.api.PelnoRaApi;
import app.databinding.ResourceIds;
import app.http.FailureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The penalty decisions of a violation order (extra "id", the order id as text), read before
 * paying; the button goes on to payment.
 */
public class ViolationDecisionActivity extends TActivity implements ViewHolderTypeProvider {

    private final ArrayList<ViolationDecisionBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_decision);
        BaseMultiTypeAdapter<ViolationDecisionBean> adapter = new BaseMultiTypeAdapter<>(items, this);
        ViewBindingAdapters.setLinearAdapter((RecyclerView) findViewById(ResourceIds.violation_list), adapter);
        View loading = findViewById(ResourceIds.loading);
        View pay = findViewById(ResourceIds.btn_ok);
        pay.setOnClickListener(v -> {
            startActivity(new Intent(ViolationDecisionActivity.this, ViolationPayActivity.class).putExtra("id", getIntent().getStringExtra("id")));
            finish();
        });
        loading.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().getViolationDecisions(getIntent().getStringExtra("id"), new FailureListener<LWBean<List<ViolationDecisionBean>>>() {
            @Override
            public void onSuccess(LWBean<List<ViolationDecisionBean>> lwBean) {
                loading.setVisibility(View.GONE);
                if (lwBean.errorToast() || lwBean.data == null) {
                    return;
                }
                items.addAll(lwBean.data);
                adapter.notifyDataSetChanged();
                pay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Throwable e) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        return ViolationDecisionItemViewHolder.class;
    }
}
