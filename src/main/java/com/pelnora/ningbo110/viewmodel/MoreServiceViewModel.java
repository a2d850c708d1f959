/*
 * Lists service icons taken from the hosting activity in a multi-type RecyclerView adapter, with
 * one holder class for every row. The constructor copies the activity's list into a private list
 * that the adapter is built over. It then publishes the adapter in an observable field, which
 * getAdapter unwraps.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.common.viewmodel.ActivityViewModel;
import com.common.viewmodel.AdapterProvider;
import com.pelnora.ningbo110.activity.MoreServiceActivity;
import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.viewholder.MoreServiceItemViewHolder;

import app.adapter.BaseHolder;
import app.adapter.BaseMultiTypeAdapter;
import app.adapter.ViewHolderTypeProvider;

import java.util.ArrayList;
import java.util.List;

public final class MoreServiceViewModel extends ActivityViewModel<MoreServiceActivity> implements ViewHolderTypeProvider,AdapterProvider {

    private final ObservableField<RecyclerView.Adapter<?>> adapter = new ObservableField<>();
    private final ArrayList<IconsInfoBean.IconEx> items = new ArrayList<>();


    public MoreServiceViewModel(MoreServiceActivity activity) {
        super(activity);

        List<IconsInfoBean.IconEx> iconExs = activity.getIconList();
        // A null list leaves items empty. addAll copies the references, so later changes to the
        // activity's own list do not reach the adapter.
        if (iconExs != null) items.addAll(iconExs);

        final BaseMultiTypeAdapter<IconsInfoBean.IconEx> adapter = new BaseMultiTypeAdapter<>(items, this, activity);
        this.adapter.set(adapter);
    }

    @Override
    public Class<? extends BaseHolder<?>> getViewHolderType(int position) {
        return MoreServiceItemViewHolder.class;
    }

    /**
     * Returns the observable wrapper itself rather than its content.
     */
    public final ObservableField<RecyclerView.Adapter<?>> getAdapter_2() {
        return adapter;
    }

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        // Throws NullPointerException instead of returning null when the field holds no adapter.
        RecyclerView.Adapter<?> adapter = this.adapter.get();
        if (adapter != null) {
            return adapter;
        } else {
            throw new NullPointerException();
        }
    }

}
