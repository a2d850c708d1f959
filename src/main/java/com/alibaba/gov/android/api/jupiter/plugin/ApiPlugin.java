package com.alibaba.gov.android.api.jupiter.plugin;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS-API class whose actions are called as "class.action"; execute answers false for an
 * unknown action.
 */
public abstract class ApiPlugin {
    protected Context mContext;
    protected IJSContext mJSContext;

    public void updateContext(Context context, IJSContext jsContext) {
        mContext = context;
        mJSContext = jsContext;
    }

    public abstract boolean execute(String action, JSONObject params, IJSCallback callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
