/*
 * Receives the sid emitted after the one-second delay and passes it to the activity's
 * requestCarList, which issues a fresh request with a new CarListCallback.
 */
package com.pelnora.ningbo110.activity;

import app.observe.HeadHolderSubscriber;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class CarListSidSubscriber extends HeadHolderSubscriber<String> {
    final CarListCallback callback;

    CarListSidSubscriber(@NotNull CarListCallback callback) {
        this.callback = callback;
    }

    public void onNext(@NotNull String t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        callback.activity.requestCarList(t);
    }
}
