package com.alibaba.android.tesseract.container.vfw.event;

import android.view.View;

import java.util.ArrayList;

/**
 * Gets the events a template's view raises: data holds the template's arguments (the first is the
 * trigger), dinamicContext the component's context (its component, view holder, biz params, the
 * DX event).
 */
public interface OnDynamicEventListener {
    void onReceiveEvent(View view, String info, Object data, Object cellModule, Object dinamicContext,
                        ArrayList viewParamsList);
}
