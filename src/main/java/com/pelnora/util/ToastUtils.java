package com.pelnora.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnora.application.PelnoRaApp;

import app.api2.BaseRequestTask;
import app.net.response.ApiResponse;

/**
 * Shows toasts from any thread, and the messages for request error codes.
 */
public class ToastUtils {

    /** api2 code for "no network" (see BaseRequestTask). */
    private static final int ERROR_NO_NETWORK = 20485;

    private static ToastUtils instance;

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(String message) {
        showToastWithDuration(message, false);
    }

    public void showToastRes(int resId) {
        showToast(PelnoRaApp.getAppContext().getString(resId));
    }

    public void showToastWithDuration(final String message, final boolean longDuration) {
        final Context context = PelnoRaApp.getAppContext();
        Runnable show = () -> Toast.makeText(context, message,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MainHandler.getMainHandler().post(show);
        }
    }

    public void showNetworkError() {
        showToast("网络不给力，请检查网络设置");
    }

    /**
     * Returns whether the network is up; tells the user when it is not.
     */
    public boolean isNetworkConnected() {
        if (NetworkUtils.isNetworkAvailable(PelnoRaApp.getAppContext())) {
            return true;
        }
        showNetworkError();
        return false;
    }

    /**
     * Shows the message of a code that needs the user to sign in again (6001 sign-in expired,
     * 6015 signed in elsewhere) and returns true; returns false for any other code.
     */
    public boolean showErrorCodeToast(int errorCode) {
        if (errorCode == 6001 || errorCode == 6015) {
            showToast("登录已失效，请重新登录");
            return true;
        }
        return false;
    }

    /**
     * Shows the message for a failed request's error code.
     */
    public void handleErrorCode(int errorCode) {
        if (showErrorCodeToast(errorCode)) {
            return;
        }
        if (errorCode == ERROR_NO_NETWORK) {
            showNetworkError();
        } else {
            showToast("请求失败，请稍后重试");
        }
    }

    /**
     * Shows why a request failed: the server's message when it sent one, else defaultMessage;
     * returns that message (null when a sign-in or network notice was shown instead).
     */
    public String getErrorMessage(BaseRequestTask.RequestThread task, int errorCode, String defaultMessage) {
        if (showErrorCodeToast(errorCode)) {
            return null;
        }
        if (errorCode == ERROR_NO_NETWORK) {
            showNetworkError();
            return null;
        }
        ApiResponse response = task != null ? task.getResponse() : null;
        String message = response != null && !TextUtils.isEmpty(response.message) ? response.message : defaultMessage;
        showToast(message);
        return message;
    }
}
