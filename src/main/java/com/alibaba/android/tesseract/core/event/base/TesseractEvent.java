/*
 * Carries one dispatched event: its type, source component, owning instance, optional params, the
 * area that triggered it and a map of extra data, with setters that return the same object for
 * chaining. The constructor and the context and instance setters are package-private, so events
 * are built through TesseractEventHandler.buildTesseractEvent, which fills the context and
 * instance first. A rollback handler can be attached and then run through rollback.
 */
package com.alibaba.android.tesseract.core.event.base;

import android.content.Context;

import com.alibaba.android.tesseract.core.event.rollback.RollbackHandler;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

public class TesseractEvent {

    protected Context mContext;

    protected String mEventType;

    protected IDMComponent mComponent;

    protected ITesseractInstance mTesseractCore;

    /**
     * Null keys are ignored by setExtraData, but null values are stored, so getExtraData cannot
     * tell a null value from an absent key.
     */
    protected Map<String, Object> mExtraDatas = new HashMap<>();

    protected Object mEventParams;
    protected String mTriggerArea;

    protected RollbackHandler mRollbackHandler;

    TesseractEvent() {

    }


    public Context getContext() {
        return mContext;
    }

    TesseractEvent setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public String getEventType() {
        return mEventType;
    }

    public TesseractEvent setEventType(final String type) {
        this.mEventType = type;
        return this;
    }

    public IDMComponent getComponent() {
        return mComponent;
    }

    public TesseractEvent setComponent(IDMComponent component) {
        this.mComponent = component;
        return this;
    }

    public ITesseractInstance getTesseractCore() {
        return mTesseractCore;
    }

    TesseractEvent setTesseractInstance(ITesseractInstance tesseractCore) {
        this.mTesseractCore = tesseractCore;
        return this;
    }

    public TesseractEvent setExtraData(String key, Object extraData) {
        if(key != null) {
            mExtraDatas.put(key, extraData);
        }

        return this;
    }

    public TesseractEvent setExtraData(Map<? extends String, ? extends Object> extraDatas) {
        if(extraDatas != null) {
            mExtraDatas.putAll(extraDatas);
        }

        return this;
    }

    /**
     * Reads one key from the bizParams entry that the handler copies from the dynamic context;
     * returns null when that entry is absent or is not a Map.
     */
    public Object getBizDXParams(String key) {
        Object object = mExtraDatas.get(TesseractEventHandler.KEY_BIZ_PARAMS);
        if(object instanceof Map) {
            return ((Map) object).get(key);
        }
        return null;
    }

    /**
     * The cast is unchecked, so if the stored value's type does not match T, the
     * ClassCastException is thrown at the caller's assignment, not here.
     */
    public <T> T getExtraData(String key) {
        if(key == null) {
            return null;
        }
        return (T) mExtraDatas.get(key);
    }

    /**
     * The cast is erased at run time, so the catch does not see a type mismatch; that surfaces at
     * the caller as with getExtraData.
     */
    public <T> T getEventParams() {
        try {
            return (T) mEventParams;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TesseractEvent setEventParams(Object mEventParams) {
        this.mEventParams = mEventParams;
        return this;
    }

    public String getTriggerArea() {
        return mTriggerArea;
    }

    public TesseractEvent setTriggerArea(String mTriggerArea) {
        this.mTriggerArea = mTriggerArea;
        return this;
    }

    public void setRollbackListener(RollbackHandler rollbackHandler) {
        mRollbackHandler = rollbackHandler;
    }

    /**
     * Does nothing when no rollback handler has been set.
     */
    public void rollback() {
        if(mRollbackHandler != null) {
            mRollbackHandler.rollback();
        }
    }

}
