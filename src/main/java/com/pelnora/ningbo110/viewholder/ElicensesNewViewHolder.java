/*
 * Binds an e-licence entry by writing only its name into the row's text view, with no image.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_new_elicense)
public final class ElicensesNewViewHolder extends BaseHolder<ELicenseBean> {
   public ElicensesNewViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   protected void bindView(ELicenseBean data) {
      View view = this.itemView;
      // TextView shows a null name as empty text.
      view = view.findViewById(ResourceIds.elicense_name);
      ((TextView)view).setText(data.name);
   }
}
