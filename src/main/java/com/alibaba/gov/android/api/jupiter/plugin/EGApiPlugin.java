package com.alibaba.gov.android.api.jupiter.plugin;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * A JS-API registered under one api name; the executor hands it the calling page before each call.
 */
public abstract class EGApiPlugin {
    protected Context mContext;
    protected IJSContext mJSContext;

    public void updateContext(Context context, IJSContext jsContext) {
        mContext = context;
        mJSContext = jsContext;
    }

    public abstract void execute(JSONObject params, IJSCallback callback);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
