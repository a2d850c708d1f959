/*
 * Binds one car's violation summary, putting plate number, untreated count, points and total fine
 * into four TextViews. Only a row whose last flag is set also shows an add-car button, which opens
 * ViolationAddCarActivity.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ViolationAddCarActivity;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Pair;
import kotlin.Unit;

import org.jetbrains.anko.internals.AnkoInternals;

@LayoutId(R.layout.viewholder_violation_list_item)
public final class ViolationListItemViewHolder extends BaseHolder<ViolationQueryBean> {

  public ViolationListItemViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  protected void bindView(ViolationQueryBean data) {
    // Both branches set the button's visibility, because a reused holder could otherwise keep the
    // button from an earlier bind.
    if (last) {
      TextView addCarBtn = (TextView) itemView.findViewById(ResourceIds.btn_add_car);
      addCarBtn.setVisibility(View.VISIBLE);
      ClickBinder.onClick((TextView) itemView.findViewById(ResourceIds.btn_add_car), (it) -> {
        // The empty Pair array means the activity is started with no extras.
        AnkoInternals.internalStartActivity(context, ViolationAddCarActivity.class,
            new Pair[0]);
        // The click callback is a Kotlin function returning Unit, so this Java lambda has to
        // return Unit.INSTANCE.
        return Unit.INSTANCE;
      });
    } else {
      itemView.findViewById(ResourceIds.btn_add_car).setVisibility(View.GONE);
    }

    ((TextView) itemView.findViewById(ResourceIds.violation_card_number)).setText(data.plateNo);
    ((TextView) itemView.findViewById(ResourceIds.violation_count)).setText(data.totalUntreated);
    ((TextView) itemView.findViewById(ResourceIds.violation_point)).setText(data.totalPoint);
    ((TextView) itemView.findViewById(ResourceIds.violation_money)).setText(data.totalAmount);

  }

}
