/*
 * Shows a list of report records in a BaseMultiTypeAdapter that shares the items list. The
 * constructor fills the list through refreshList. refreshList builds one record from literal
 * values rather than from a request, then notifies the adapter. getAdapter hands out the same
 * adapter object it created.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.entity.bean.LostChildrenMyVertifyBean;
import com.pelnora.ningbo110.viewholder.LostChildrenMyCarmeraItemViewHolder;

import app.adapter.BaseHolder;
import app.adapter.BaseMultiTypeAdapter;
import app.adapter.ViewHolderTypeProvider;

import java.util.ArrayList;
import java.util.List;

public class LostChildrenMyCarmeraViewModel extends ActivityViewModel implements ViewHolderTypeProvider, AdapterProvider {

    public List<LostChildrenMyVertifyBean.Child> items = new ArrayList<>();
    /**
     * The adapter is built over this same list object, so changes to items show after
     * notifyDataSetChanged.
     */
    public RecyclerView.Adapter adapter = new BaseMultiTypeAdapter(items, this, null);

    public LostChildrenMyCarmeraViewModel(Activity activity) {
        super(activity);

        refreshList();
    }

    private void refreshList(){
        LostChildrenMyVertifyBean.Child info = new LostChildrenMyVertifyBean.Child();
        info.addr = "AAAAA";
        info.extra = "KKKKK";
        info.report_time = "2015-11-11";
        // This appends rather than replaces, so each call adds one more row.
        items.add(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        // Every position uses the same holder type.
        return LostChildrenMyCarmeraItemViewHolder.class;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
