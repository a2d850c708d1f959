/*
 * Models one chat message that can parse itself from JSON, post itself and report its delivery
 * state. sendMSG starts a ShiftCommentPostRequest with this object as its listener. The request's
 * DataStatusChanged callback maps the result to success or failure, and statusChange stores the
 * status and fans it out to one item view listener plus any number of registered listeners.
 */
package com.pelnora.ningbo110.model;

import android.content.Context;

import app.api2.BaseRequestTask;
import app.api2.ShiftCommentPostRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class MoveCarMSGItem implements Serializable, BaseRequestTask.DataStatusListener {
    /**
     * TYPE_OTHER and TYPE_ME line up with me values 0 and 1. TYPE_COUNT equals the number of these
     * two types.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_ME = 1;
    public static final int TYPE_COUNT = 2;

    /**
     * status starts at 0, which matches none of these until sendMSG or setStatus runs.
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SUCCESS = 3;

    public long time;
    public String time_hr;
    public String content;
    public int me;
    private int status = 0;
    private ShiftCommentPostRequest mPostData;

    public static MoveCarMSGItem parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        MoveCarMSGItem item = new MoveCarMSGItem();
        item.time = data.optLong("time");
        item.time_hr = data.optString("time_hr");
        item.content = data.optString("content");
        item.me = data.optInt("me");
        return item;
    }

    public boolean isMine() {
        return me == 1;
    }

    /**
     * Posts content for moveID, then marks the item as sending.
     */
    public void sendMSG(Context context, String moveID) {
        this.mPostData = new ShiftCommentPostRequest(context, moveID, this.content);
        this.mPostData.addListener(this);
        this.mPostData.executePost();
        // 1 is STATUS_SENDING. Every listener hears about it.
        statusChange(1, null, 0, 0);
    }

    /**
     * The item view listener is notified first. The others are notified over a copy of the list,
     * so a listener can unregister itself during the callback without a
     * ConcurrentModificationException.
     */
    private void statusChange(int status, BaseRequestTask.RequestThread task, int resultType, int errType) {
        this.status = status;
        if (mItemViewListener != null) {
            mItemViewListener.onStatusChange(this, status, task, resultType, errType);
        }
        if (mListeners != null && mListeners.size() != 0) {
            ArrayList<StatusChangeListener> tmp = new ArrayList<>(mListeners);
            for (StatusChangeListener listener : tmp) {
                listener.onStatusChange(this, status, task, resultType, errType);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only stores the value. No listener is notified, unlike statusChange.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    private StatusChangeListener mItemViewListener;
    private ArrayList<StatusChangeListener> mListeners;

    public void registerItemListener(StatusChangeListener listener) {
        mItemViewListener = listener;
    }

    public void unRegisterItemListener() {
        mItemViewListener = null;
    }

    /**
     * A null listener still creates the list but adds nothing. Removing before adding keeps a
     * single entry and moves a repeat registration to the end of the notification order.
     */
    public void registerListener(StatusChangeListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        if (listener == null) {
            return;
        }
        mListeners.remove(listener);
        mListeners.add(listener);
    }

    public void unRegisterListener(StatusChangeListener listener) {
        if (mListeners != null && listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * resultType 0 becomes STATUS_SUCCESS. Any other value becomes STATUS_FAIL.
     */
    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread task, int resultType, int errType) {
        statusChange(resultType == 0 ? STATUS_SUCCESS : STATUS_FAIL, task, resultType, errType);

    }

    public interface StatusChangeListener {
        void onStatusChange(MoveCarMSGItem item, int status, BaseRequestTask.RequestThread task, int resultType, int errType);
    }
}
