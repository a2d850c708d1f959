/*
 * Holds the shared state of a chain interceptor: the next link, the flag it reports (NOTHING by
 * default) and whether it stops the chain (false by default). Subclasses implement only
 * interceptCallback and call setFlag or setCanIntercept to tell the runner what they did.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

@Keep
public abstract class JsApiCallbackInterceptorBase implements JsApiCallbackInterceptor {
    private JsApiCallbackInterceptor mNextJsApiCallbackInterceptor;
    private InterceptFlag mFlag = InterceptFlag.NOTHING;
    private boolean mCanIntercept = false;
    private String mLogTag;

    @Override
    public boolean canIntercept() {
        return mCanIntercept;
    }

    public void setCanIntercept(boolean intercept) {
        mCanIntercept = intercept;
    }

    @Override
    public void setNextInterceptor(JsApiCallbackInterceptor interceptor) {
        mNextJsApiCallbackInterceptor = interceptor;
    }

    @Override
    public JsApiCallbackInterceptor getNextInterceptor() {
        return mNextJsApiCallbackInterceptor;
    }

    @Override
    public abstract JSONObject interceptCallback(NativeCallContext callContext, JSONObject realResult);


    //------------------- getter & setter ----------------

    @Override
    public InterceptFlag getFlag() {
        return mFlag;
    }

    public void setFlag(InterceptFlag flag) {
        this.mFlag = flag;
    }

    /**
     * Builds the tag from the runtime subclass name on first use and caches it, so each subclass
     * logs as RVTools_ followed by its simple name.
     */
    public String getLogTag() {
        if (!TextUtils.isEmpty(mLogTag)) return mLogTag;
        this.mLogTag = "RVTools_" + this.getClass().getSimpleName();
        return mLogTag;
    }
}
