/*
 * Shared success handler for marking a shift not finished. It ignores the reply body, posts
 * MoveCarResetEvent(false) so subscribers can tell this reset apart from a cancel, and shows the
 * matching toast.
 */
package com.pelnora.ningbo110.fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.MoveCarResetEvent;
import com.pelnora.util.ToastUtils;

import app.http.SuccessListener;

import org.greenrobot.eventbus.EventBus;

final class ResetResultCallback<T> implements SuccessListener<LWBean<Object>> {

  public static final ResetResultCallback INSTANCE = new ResetResultCallback();

  @Override
  public final void onSuccess(LWBean<Object> lWBean) {
    EventBus.getDefault().post(new MoveCarResetEvent(false));
    ToastUtils.getInstance().showToastRes(R.string.movecar_txt_tip7);
  }
}
