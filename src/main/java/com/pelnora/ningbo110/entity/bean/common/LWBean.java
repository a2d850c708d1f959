package com.pelnora.ningbo110.entity.bean.common;

import com.pelnora.util.ToastUtils;

/**
 * Envelope of every API response: error 0 means success, message is the server's text and data
 * the payload.
 */
public class LWBean<T> {
    /**
     * The server has not finished the task yet; the caller asks again with the same sid.
     */
    public static final int NOT_READY = 60401;
    /**
     * The request's sign did not verify against the server's key (the code on which WZCXAddActivity
     * and WZCXAddViewModel reload the key); the caller sends the request again.
     */
    public static final int SIGN_ERROR = 6081;

    public int error;
    public String message;
    public T data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean existError() {
        return error != 0;
    }

    public boolean isNotReady() {
        return error == NOT_READY;
    }

    public boolean isSignError() {
        return error == SIGN_ERROR;
    }

    /**
     * Shows the server message and returns true when the response carries an error.
     */
    public boolean errorToast() {
        if (!existError()) {
            return false;
        }
        ToastUtils.getInstance().showToast(message);
        return true;
    }

    @Override
    public String toString() {
        return "LWBean{error=" + error + ", message='" + message + "', data=" + data + "}";
    }
}
