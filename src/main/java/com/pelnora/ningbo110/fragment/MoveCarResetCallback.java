/*
 * Shared success listener that ignores the response and posts MoveCarResetEvent(true) on the
 * default EventBus. MoveCarResultFragment passes its single instance to cancelShift.
 */
package com.pelnora.ningbo110.fragment;

import com.pelnora.ningbo110.entity.event.MoveCarResetEvent;

import app.http.SuccessListener;

import org.greenrobot.eventbus.EventBus;

final class MoveCarResetCallback<T> implements SuccessListener<Object> {
    public static final MoveCarResetCallback instance = new MoveCarResetCallback();

    MoveCarResetCallback() {
    }

    @Override
    public final void onSuccess(Object obj) {
        EventBus.getDefault().post(new MoveCarResetEvent(true));
    }
}
