package com.alibaba.gov.android.api.jupiter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;

public interface IJupiterPluginExecuteService {
    boolean run(Context context, String apiName, JSONObject params, IJSContext jsContext, IJSCallback callback);
}
