/*
 * Shows a list of lost-children items below a header in a RecyclerView and publishes the
 * HeaderAdapter through the bound adapter field. The constructor builds five item beans and one
 * header record, then hands both to the adapter together with itself as the HeaderListener. The
 * adapter calls back here for holder classes and clicks. An item click reads the header record
 * back from that same adapter.
 */
package com.pelnora.ningbo110.viewmodel;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.entity.bean.LostChildrenItemBean;
import com.pelnora.ningbo110.viewholder.LostChildrenNotifyHeaderViewHolder;
import com.pelnora.ningbo110.viewholder.LostChildrenNotifyItemViewHolder;
import com.pelnora.util.LogUtil2;

import app.adapter.BaseHolder;
import app.adapter.HeaderAdapter;
import app.adapter.HeaderListener;

import java.util.ArrayList;
import java.util.List;

public class LostChildrenNotifyViewModel extends ActivityViewModel implements HeaderListener {
    public ObservableField<HeaderAdapter> adapter = new ObservableField<>();

    public LostChildrenNotifyViewModel(Activity activity) {
        super(activity);
        List<LostChildrenItemBean> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            LostChildrenItemBean bean = new LostChildrenItemBean();
            bean.name = i + "";
            items.add(bean);
        }
        LostChildrenNotifyHeaderViewModel.HeaderData headerData = new LostChildrenNotifyHeaderViewModel.HeaderData();
        headerData.title.set("123");
        // Passing this makes the overrides below the source of holder classes and click handling
        // for the adapter.
        HeaderAdapter headerAdapter = new HeaderAdapter(items,headerData,this);
        adapter.set(headerAdapter);
    }

    @Override
    public Class<? extends BaseHolder> getHeaderViewHolderType() {
        return LostChildrenNotifyHeaderViewHolder.class;
    }

    @Override
    public Class<? extends BaseHolder> getViewHolderType(int position) {
        // Every row gets the same holder class, so position is ignored.
        return LostChildrenNotifyItemViewHolder.class;
    }

    @Override
    public void recyclerViewHeaderOnclick(View v) {

    }

    @Override
    public void recyclerViewItemOnClick(View v, int position) {
        // getHeaderData is cast to HeaderData, the type handed to the adapter in the constructor.
        LostChildrenNotifyHeaderViewModel.HeaderData data =(LostChildrenNotifyHeaderViewModel.HeaderData)adapter.get().getHeaderData();
        LogUtil2.log(data.title.get());
    }
}
