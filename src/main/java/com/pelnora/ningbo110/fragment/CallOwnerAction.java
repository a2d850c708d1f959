/*
 * Singleton Kotlin one-argument function used as a click handler. The untyped invoke casts its
 * argument to a View and forwards it, and the typed invoke posts a MoveCarCallOwnerEvent without
 * using the view.
 */
package com.pelnora.ningbo110.fragment;

import android.view.View;

import com.pelnora.ningbo110.entity.event.MoveCarCallOwnerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class CallOwnerAction extends Lambda implements Function1 {

  public static final CallOwnerAction INSTANCE = new CallOwnerAction();

  @Override
  public Object invoke(Object obj) {
    invoke((View) obj);
    return Unit.INSTANCE;
  }

  public final void invoke(View view) {
    EventBus.getDefault().post(new MoveCarCallOwnerEvent());
  }

  CallOwnerAction() {
    // The 1 is the function's arity, passed to Kotlin's Lambda base.
    super(1);
  }
}
