/*
 * Binds one saved guard address row, writing the record's name and address into two text views;
 * the values are read through its getters at bind time, so the row shows what the object holds
 * then.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.realm.GuardAddrRealm;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_guard_addr_item)
public final class GuardAddrItemViewHolder extends BaseHolder<GuardAddrRealm> {
   public GuardAddrItemViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   protected void bindView(GuardAddrRealm data) {
      View view = this.itemView;
      view = view.findViewById(ResourceIds.guard_addr_name);
      ((TextView)view).setText(data.getName());
      view = this.itemView;
      view = view.findViewById(ResourceIds.guard_addr_addr);
      ((TextView)view).setText(data.getAddr());
   }
}
