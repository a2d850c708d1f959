package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.AdapterProvider;
import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.activity.GuideDetailActivity;
import com.pelnora.ningbo110.entity.bean.GuideQueryBean;
import com.pelnora.ningbo110.fragment.GuideResultFragment;
import com.pelnora.ningbo110.viewholder.GuideResultViewHolder;

import app.adapter.BaseHolder;
import app.adapter.ClickableAdapter;
import app.adapter.ItemClickListener;
import app.api.PelnoRaApi;

import java.util.ArrayList;

/**
 * Service guides matching the chosen filters (area, keyword, department, target group, theme);
 * a tap opens the guide.
 */
public final class GuideResultViewModel extends FragmentViewModel<GuideResultFragment> implements AdapterProvider, ItemClickListener {

    private final ArrayList<GuideQueryBean> items = new ArrayList<>();
    private final ClickableAdapter<GuideQueryBean> adapter = new ClickableAdapter<>(items, this);
    private String area;
    private String cond;
    private String department;
    private String target;
    private String workTheme;

    public GuideResultViewModel(GuideResultFragment fragment) {
        super(fragment);
    }

    public void setParams(String area, String cond, String department, String target, String workTheme) {
        this.area = area;
        this.cond = cond;
        this.department = department;
        this.target = target;
        this.workTheme = workTheme;
    }

    public void requestList() {
        PelnoRaApi.getInstance().queryGuides(area, cond, department, target, workTheme, beans -> {
            items.clear();
            if (beans != null) {
                items.addAll(beans);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        return GuideResultViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View v, int position) {
        String guideId = items.get(position).guideId;
        if (guideId != null) {
            GuideDetailActivity.Companion.start(context, guideId);
        }
    }
}
