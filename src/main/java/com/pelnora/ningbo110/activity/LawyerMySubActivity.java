/*
 * Lists the current user's lawyer applications across three tabs. getData shows a loading view and
 * fetches every application once. On success it builds one LawyerApplyFragment per tab, and each
 * gets its tab number and the same full list. The pager and tab layout are wired only after the
 * response arrives, so no tabs appear until then. A non-zero error code or a failed request hides
 * the loading view and shows a toast with the message.
 */
package com.pelnora.ningbo110.activity;

import android.app.Fragment;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.api.PelnoRaApi;
import app.http.FailureListener;

import com.common.activity.TActivity;
import com.google.android.material.tabs.TabLayout;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.adpter.FragmentTabPagerAdapter;
import com.pelnora.ningbo110.entity.bean.LawyerMyApplyBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.fragment.LawyerApplyFragment;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public final class LawyerMySubActivity extends TActivity {


    /**
     * Tab titles in page order: all, waiting for reply, replied. The three fragments built in
     * onSuccess are matched to these titles by position.
     */
    private String[] arrData = new String[]{"全部", "待回复", "已回复"};

    public final String[] getArrData() {
        return this.arrData;
    }

    public final void setArrData(String[] arrData) {
        this.arrData = arrData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lawyer_mysub);
        this.getData();
    }

    private final void getData() {
        IndeterminateLoadingView loading = (IndeterminateLoadingView)this.findViewById(R.id.loading);
        ViewExtensionsKt.setVisible(loading, true);
        PelnoRaApi.getInstance().getLawyerApplies(new FailureListener<LWBean<List<LawyerMyApplyBean>>>() {
            @Override
            public void onSuccess(LWBean<List<LawyerMyApplyBean>> t) {
                IndeterminateLoadingView loading = (IndeterminateLoadingView)LawyerMySubActivity.this.findViewById(R.id.loading);
                ViewExtensionsKt.setVisible(loading, false);
                // Error code 0 marks success; any other code is reported through the response
                // message.
                if (t.error == 0) {
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    ArrayList listData = new ArrayList();
                    List data = t.data;
                    // A null or empty data list leaves listData empty, so all three tabs are still
                    // built but each receives an empty list.
                    if (data != null && data.size() > 0) {
                        listData.clear();
                        listData.addAll(t.data);
                    }

                    // One page per tab: all, waiting for reply, replied
                    for(int position = 1; position <= 3; ++position) {
                        LawyerApplyFragment fragment = new LawyerApplyFragment();
                        Bundle bundle = new Bundle();
                        // Tab number 1 to 3, stored under the key exactly as spelled here, next to
                        // the shared list.
                        bundle.putInt("positon", position);
                        bundle.putParcelableArrayList("listData", listData);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }

                    ViewPager pager = (ViewPager)LawyerMySubActivity.this.findViewById(R.id.vp);
                    // Uses the platform fragment manager because these fragments are
                    // android.app.Fragment instances.
                    FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(LawyerMySubActivity.this.getFragmentManager(), fragments, LawyerMySubActivity.this.getArrData());
                    pager.setAdapter(adapter);
                    ((TabLayout)LawyerMySubActivity.this.findViewById(R.id.tab_layout)).setupWithViewPager((ViewPager)LawyerMySubActivity.this.findViewById(R.id.vp));
                } else {
                    ToastUtils.getInstance().showToast(t.getMessage());
                }

            }

            @Override
            public void onFail(Throwable e) {
                IndeterminateLoadingView loading = (IndeterminateLoadingView)LawyerMySubActivity.this.findViewById(R.id.loading);
                ViewExtensionsKt.setVisible(loading, false);
                ToastUtils.getInstance().showToast(e.getMessage());
            }
        });
    }
}
