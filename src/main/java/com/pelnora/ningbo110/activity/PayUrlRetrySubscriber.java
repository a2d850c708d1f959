/*
 * Receives the sid that PayUrlCallback emits after its one-second delay and asks the host activity
 * for the pay result again, starting the next polling round.
 */
package com.pelnora.ningbo110.activity;

import app.observe.HeadHolderSubscriber;

import kotlin.jvm.internal.Intrinsics;

public final class PayUrlRetrySubscriber extends HeadHolderSubscriber<String> {

    final PayUrlCallback parent;

    PayUrlRetrySubscriber(PayUrlCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onNext(String t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        parent.host.requestUrl(t);
    }

}
