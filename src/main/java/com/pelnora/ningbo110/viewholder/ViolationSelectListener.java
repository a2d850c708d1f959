/*
 * Click handler for the violation select button, written as a one-argument Kotlin function so
 * ClickBinder can take it.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.pelnora.ningbo110.entity.bean.ViolationItemBean;
import com.pelnora.ningbo110.entity.event.ViolationSelectEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class ViolationSelectListener extends Lambda<Unit> implements Function1<View, Unit> {

  final ViolationItemBean item;

  ViolationSelectListener(ViolationItemBean bean) {
    super(1); item = bean;
  }


  @Override
  public Unit invoke(View view) {
    // The view is flipped first and the bean copies it, so both agree. The posted event carries no
    // data.
    view.setSelected(!view.isSelected());
    item.selected = view.isSelected();
    EventBus.getDefault().post(new ViolationSelectEvent());
    return Unit.INSTANCE;
  }
}
