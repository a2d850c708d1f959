/*
 * Declares the row holder for immigration search records. It ties the viewholder_immigration_item2
 * layout to ImmigrationItemViewModel and its binding for SearchRecordsBean data, with no code
 * beyond the constructor.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationItem2Binding;
import com.pelnora.ningbo110.entity.bean.SearchRecordsBean;
import com.pelnora.ningbo110.viewmodel.ImmigrationItemViewModel;

import app.adapter.BindingViewHolder;

@LayoutId(R.layout.viewholder_immigration_item2)
public class ImmigrationItemViewHolder extends BindingViewHolder<ImmigrationItemViewModel, ViewholderImmigrationItem2Binding, SearchRecordsBean> {


    public ImmigrationItemViewHolder(View view) {
        super(view);
    }
}
