/*
 * Hooks into JS API callbacks to mark calls that the delay manager says should be held back.
 * interceptCallback returns the real result unchanged and only sets the HANDLE_BY_JSAPI_DELAY flag
 * and records the delay when that delay is positive. Callers read the recorded delay through
 * getDelayTimeInMills.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.jsapiintercept.InterceptFlag;
import com.alibaba.ariver.tools.core.jsapiintercept.JsApiCallbackInterceptorBase;
import com.alibaba.fastjson.JSONObject;

@Keep
public class JsApiExecuteDelayInterceptor extends JsApiCallbackInterceptorBase {

    /**
     * Only overwritten when a positive delay is found, so it keeps its last value across calls
     * that get no delay.
     */
    private long mDelayTimeInMills = 0;

    @Override
    public JSONObject interceptCallback(NativeCallContext nativeCallContext, JSONObject realResult) {
        JsApiDelayResult delayResult = RVToolsJsApiExecuteDelayManager.getInstance().findJsApiExecuteDelayConfig(nativeCallContext);
        if (delayResult.isNeedDelay() && delayResult.getDelayTimeInMills() > 0) {
            RVLogger.d(getLogTag(), "need delay for jsapi: " + nativeCallContext.getName() + ", DelayTimeInMills = " +
                    delayResult.getDelayTimeInMills());
            setFlag(InterceptFlag.HANDLE_BY_JSAPI_DELAY);
            mDelayTimeInMills = delayResult.getDelayTimeInMills();
        } else if (delayResult.isNeedDelay()) {
            RVLogger.d(getLogTag(), "need delay for jsapi: " + nativeCallContext.getName() + ", but DelayTimeInMills <= 0");
        }
        return realResult;
    }

    public long getDelayTimeInMills() {
        return mDelayTimeInMills;
    }
}
