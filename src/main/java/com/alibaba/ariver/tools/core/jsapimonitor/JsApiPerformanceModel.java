/*
 * Holds one recorded JS API call (app, page, call id, mode, start and callback times, request
 * params and result). A model is filled through the nested Builder and then rendered either as a
 * log line or as a JSON object. The constructor copies every builder field, so changing the
 * builder after build() does not touch models already built, though the params and result
 * JSONObjects are shared by reference. The comparator orders models by call start time, and both
 * renderings derive the duration as callback time minus start time.
 */
package com.alibaba.ariver.tools.core.jsapimonitor;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

@Keep
public class JsApiPerformanceModel {

    /**
     * Sorts ascending by start time; Long.compare is used instead of subtracting the two longs,
     * which could overflow and flip the sign when the values are far apart.
     */
    public static final Comparator<JsApiPerformanceModel> PERFORMANCE_MODEL_COMPARATOR
            = new Comparator<JsApiPerformanceModel>() {
        @Override
        public int compare(JsApiPerformanceModel o1, JsApiPerformanceModel o2) {
            return Long.compare(o1.getStartCallTime(), o2.getStartCallTime());
        }
    };
    private String mAppId;
    /**
     * jsapi name.
     */
    private String mJsApiName;
    /**
     * start call time.
     */
    private long mStartCallTime;
    /**
     * callback time.
     */
    private long mCallbackTime;
    /**
     * call id
     */
    private String mCallId;
    /**
     * call mode.
     */
    private String mCallMode;
    /**
     * call page.
     */
    private String mPage;
    private JSONObject mCallParam;
    private JSONObject mCallResult;

    /**
     * Field-by-field copy from the builder; any value never set there stays null, or 0 for the two
     * timestamps.
     */
    public JsApiPerformanceModel(Builder builder) {
        mAppId = builder.mAppId;
        mCallId = builder.mCallId;
        mJsApiName = builder.mJsApiName;
        mCallParam = builder.mCallParam;
        mStartCallTime = builder.mStartCallTime;
        mCallbackTime = builder.mCallbackTime;
        mCallMode = builder.mCallMode;
        mPage = builder.mPage;
        mCallResult = builder.mCallResult;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public String getJsApiName() {
        return mJsApiName;
    }

    public void setJsApiName(String mJsapiName) {
        this.mJsApiName = mJsapiName;
    }

    public JSONObject getCallParam() {
        return mCallParam;
    }

    public void setCallParam(JSONObject param) {
        this.mCallParam = param;
    }

    public long getStartCallTime() {
        return mStartCallTime;
    }

    public void setStartCallTime(long startCallTime) {
        this.mStartCallTime = startCallTime;
    }

    public long getCallbackTime() {
        return mCallbackTime;
    }

    public void setCallbackTime(long callbackTime) {
        this.mCallbackTime = callbackTime;
    }

    public String getCallMode() {
        return mCallMode;
    }

    public void setCallResult(JSONObject result) {
        this.mCallResult = result;
    }

    public JSONObject getCallResult() {
        return mCallResult;
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        this.mPage = page;
    }

    /**
     * Produces one line of label=value pairs joined by "->"; a null param or result prints as the
     * text null instead of failing on toJSONString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Cost is not stored but derived from the two timestamps, e.g. start 1200 and callback
        // 1500 print as cost time=300ms.
        sb.append("appId=").
                append(mAppId)
                .append("->")
                .append("jsapi name=")
                .append(mJsApiName)
                .append("->")
                .append("page=")
                .append(mPage)
                .append("->")
                .append("call mode=")
                .append(mCallMode)
                .append("->")
                .append("start call time=")
                .append(mStartCallTime)
                .append("->")
                .append("cost time=")
                .append(mCallbackTime - mStartCallTime)
                .append("ms")
                .append("->")
                .append("call param=")
                .append(mCallParam != null ? mCallParam.toJSONString() : "null")
                .append("->")
                .append("call result=")
                .append(mCallResult != null ? mCallResult.toJSONString() : "null");
        return sb.toString();
    }

    /**
     * 数据转换成 Json 对象
     * @return JSONObject
     */
    public JSONObject toJson() {
        // Uses the receiving side's short keys: the call id goes out as "order" and the call mode
        // string as "isSync".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", mJsApiName);
        // Same derivation as toString: a callback of 1500 minus a start of 1200 gives a cost of
        // 300.
        jsonObject.put("cost", mCallbackTime - mStartCallTime);
        jsonObject.put("startTime", mStartCallTime);
        jsonObject.put("isSync", mCallMode);
        jsonObject.put("order", mCallId);
        jsonObject.put("reqParams",mCallParam);
        // A missing result is sent as an empty object so respData is always an object, while
        // reqParams is written as it stands, null included.
        jsonObject.put("respData", mCallResult == null ? new JSONObject() : mCallResult);
        return jsonObject;
    }

    /**
     * Each setter stores one value and returns this so calls chain; build() can be called
     * repeatedly, each time creating a new model from the current values.
     */
    @Keep
    public static class Builder {
        private String mCallId;
        private String mAppId;
        private String mJsApiName;
        private JSONObject mCallParam;
        /**
         * Both timestamps default to 0 when their setters are not called, and that 0 feeds
         * straight into the derived cost.
         */
        private long mStartCallTime;
        private long mCallbackTime;
        private String mCallMode;
        private String mPage;
        private JSONObject mCallResult;

        public Builder appId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder callId(String callId) {
            this.mCallId = callId;
            return this;
        }

        public Builder jsApiName(String jsApiName) {
            this.mJsApiName = jsApiName;
            return this;
        }

        public Builder callParam(JSONObject callParam) {
            this.mCallParam = callParam;
            return this;
        }

        public Builder startCallTime(long startCallTime) {
            this.mStartCallTime = startCallTime;
            return this;
        }

        public Builder callbackTime(long callbackTime) {
            this.mCallbackTime = callbackTime;
            return this;
        }

        public Builder callMode(String callMode) {
            this.mCallMode = callMode;
            return this;
        }

        public Builder page(String page) {
            this.mPage = page;
            return this;
        }

        public Builder callResult(JSONObject result) {
            this.mCallResult = result;
            return this;
        }

        public JsApiPerformanceModel build() {
            return new JsApiPerformanceModel(this);
        }
    }

}
