package com.alibaba.gov.android.debug.service;

import android.app.Activity;

import com.alibaba.gov.android.api.debug.IDebugService;
import com.alibaba.gov.android.debug.dialog.DebugDialog;

/**
 * The debug service the router's epgov://openDebug reaches: it shows the environment switch.
 */
public class DebugServiceImpl implements IDebugService {
    @Override
    public void openDebug(Activity activity) {
        new DebugDialog(activity).show();
    }
}
