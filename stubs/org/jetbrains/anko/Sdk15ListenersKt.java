// Stand-in for anko's click listener helper as Java code calls it: onClick(view, f) makes f the View's OnClickListener.
package org.jetbrains.anko;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Sdk15ListenersKt {
    private Sdk15ListenersKt() {
    }

    public static void onClick(View view, final Function1<? super View, Unit> l) {
        view.setOnClickListener(v -> l.invoke(v));
    }
}
