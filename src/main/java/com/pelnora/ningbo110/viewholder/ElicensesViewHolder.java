/*
 * Binds an e-licence entry to a card. Its name fills both the name and title views, and its
 * smallImg string goes to ImageUtils.displayImage with the image view as target.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ELicenseBean;
import com.pelnora.util.ImageUtils;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_elicense)
public final class ElicensesViewHolder extends BaseHolder<ELicenseBean> {
   public ElicensesViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   protected void bindView(ELicenseBean data) {
      View view = this.itemView;
      view = view.findViewById(ResourceIds.elicense_name);
      ((TextView)view).setText(data.name);
      view = this.itemView;
      view = view.findViewById(ResourceIds.elicense_title);
      ((TextView)view).setText(data.name);
      // Passed as-is; how a null or empty value is shown is left to ImageUtils.
      String it = data.smallImg;
      View rootView = this.itemView;
      view = rootView.findViewById(ResourceIds.elicense_image);
      ImageUtils.displayImage(it, (ImageView)view);
   }
}
