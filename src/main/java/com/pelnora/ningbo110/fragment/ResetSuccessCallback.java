/*
 * Shared success handler for cancelling a shift. It ignores the reply and posts
 * MoveCarResetEvent(true), the flag that marks a cancel rather than a not-finished reset.
 */
package com.pelnora.ningbo110.fragment;

import com.pelnora.ningbo110.entity.event.MoveCarResetEvent;

import app.http.SuccessListener;

import org.greenrobot.eventbus.EventBus;

final class ResetSuccessCallback<T> implements SuccessListener<Object> {

  public static final ResetSuccessCallback INSTANCE = new ResetSuccessCallback();

  @Override
  public final void onSuccess(Object obj) {
    EventBus.getDefault().post(new MoveCarResetEvent(true));
  }
}
