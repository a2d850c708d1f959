/*
 * Stateless one-argument click callback: whatever view it gets, it posts a new
 * MoveCarCallOwnerEvent on the default EventBus, so the subscribers decide what happens.
 */
package com.pelnora.ningbo110.fragment;

import android.view.View;

import com.pelnora.ningbo110.entity.event.MoveCarCallOwnerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class CallOwnerClickHandler extends Lambda implements Function1 {
   public static final CallOwnerClickHandler INSTANCE = new CallOwnerClickHandler();

   @Override
   public Object invoke(Object o) {
      this.invoke((View)o);
      return Unit.INSTANCE;
   }

   public final void invoke(View it) {
      EventBus.getDefault().post(new MoveCarCallOwnerEvent());
   }

   CallOwnerClickHandler() {
      // Arity 1 tells the Kotlin Lambda base that this function takes one argument.
      super(1);
   }
}
