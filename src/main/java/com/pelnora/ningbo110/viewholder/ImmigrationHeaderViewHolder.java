/*
 * Declares the header holder for the immigration list, tying the viewholder_immigration_header
 * layout to ImmigrationHeaderViewModel and its binding. The Void data type means the header takes
 * no item data.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationHeaderBinding;
import com.pelnora.ningbo110.viewmodel.ImmigrationHeaderViewModel;

import app.adapter.BindingViewHolder;

@LayoutId(R.layout.viewholder_immigration_header)
public class ImmigrationHeaderViewHolder extends BindingViewHolder<ImmigrationHeaderViewModel, ViewholderImmigrationHeaderBinding, Void> {

    public ImmigrationHeaderViewHolder(View view) {
        super(view);
    }
}
