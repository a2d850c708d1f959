/*
 * Header row built on the data-binding holder base, typed with GuideHeaderViewModel and the
 * generated header binding; it adds no code of its own, so all binding work comes from the base
 * class.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderGuideLocHeaderBinding;
import com.pelnora.ningbo110.viewmodel.GuideHeaderViewModel;

import app.adapter.BindingViewHolder;

@LayoutId(R.layout.viewholder_guide_loc_header)
public final class GovGuideHeaderViewHolder extends BindingViewHolder<GuideHeaderViewModel, ViewholderGuideLocHeaderBinding, Void> {
   public GovGuideHeaderViewHolder(View itemView) {
      super(itemView);
   }
}
