/*
 * Builds the list for one immigration progress result. The constructor takes a bean that is
 * already loaded and wraps its statusInfos in a HeaderAdapter. The bean itself is passed as the
 * header data, and this view model is passed as the HeaderListener. The adapter is published
 * through an observable field so the bound layout can pick it up. Both click callbacks do nothing.
 */
package com.pelnora.ningbo110.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.ImmigrationProgressActivity;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.viewholder.ImmigrationProgressHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.ImmigrationProgressItemViewHolder;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;

public class ImmigrationProcessViewModel extends ActivityViewModel<ImmigrationProgressActivity> implements HeaderListener{

    public ObservableField<RecyclerView.Adapter> adapter = new ObservableField<>();
    public ObservableBoolean bgVisble = new ObservableBoolean();

    public ImmigrationProcessViewModel(ImmigrationProgressActivity activity, ImmigrationProgressBean bean) {
        super(activity);
        setAdapter(bean);
    }

    @Override
    public Class<? extends BaseHolder> getHeaderViewHolderType() {
        return ImmigrationProgressHeaderViewHolder.class;
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        // Every position returns the same item holder, so all status rows look alike whatever the
        // position.
        return ImmigrationProgressItemViewHolder.class;
    }

    @Override
    public void recyclerViewItemOnClick(View view, int position) {

    }

    private void setAdapter(ImmigrationProgressBean bean) {
        HeaderAdapter adapter = new HeaderAdapter(bean.statusInfos, bean, this);
        this.adapter.set(adapter);

        // bgVisble stays false only when statusInfos is null; an empty but non-null list still
        // turns it on.
        if(bean.statusInfos != null){
            bgVisble.set(true);
        }
    }

    @Override
    public void recyclerViewHeaderOnclick(View view) {

    }
}
