/*
 * Header row for violation query results, whose content comes entirely from its layout.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;

import app.adapter.BaseHolder;

@LayoutId(R.layout.viewholder_violation_result_header)
public final class ViolationResultHeaderViewHolder extends BaseHolder<ViolationQueryBean> {

  public ViolationResultHeaderViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Left empty: the bean is received, but nothing on the header depends on it.
   */
  @Override
  protected void bindView(ViolationQueryBean data) {

  }
}
