/*
 * Embeds a video player in a web page: getView builds the player view once through the subclass's
 * createView and reapplies the page params to it on every call. Bridge messages and render data
 * from the page are then forwarded to that stored view. Subclasses supply createView and
 * destroyView, and onDestroy hands the stored view back to destroyView. Until a view exists,
 * requests that carry a callback get an error response with code -1, and the other callbacks only
 * log.
 */
package com.alibaba.ariver.jsapi.multimedia.video;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Every lifecycle callback below except onDestroy only logs and checks for a view; the real work
 * lives in the VideoBaseView returned by createView.
 */
public abstract class VideoBaseEmbedView implements IEmbedView {

    private static final String TAG = "VideoBaseEmbedView";


    /**
     * These action names are matched against the method string in onReceivedMessage; "resume" has
     * no case there, so it reaches the view through sendMessage.
     */
    public static final String ACTION_RESUME = "resume";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_MUTE = "mute";
    public static final String ACTION_SEEK = "seek";
    public static final String ACTION_PLAY_RATE = "playbackRate";
    public static final String ACTION_SEND_DANMU = "sendDanmu";
    public static final String ACTION_REQ_FULLSCREEN = "requestFullScreen";
    public static final String ACTION_EXIT_FULLSCREEN = "exitFullScreen";

    /**
     * Stays null until createView returns a view; all message, render and destroy handlers check
     * it first.
     */
    protected VideoBaseView baseView;

    @Override
    public String getType() {
        return "video";
    }

    @Override
    public void onCreate(Map<String, String> params) {
        RVLogger.d(TAG, "onCreate, params=" + params);
    }

    @Nullable
    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        RVLogger.d(TAG, "getView, width=" + width + ", height=" + height + ", viewId=" + viewId + ", type=" + type + ", params=" + params);

        // Only the first successful call creates the view and later calls reuse it; if createView
        // returned null, the next getView tries again.
        if (null == baseView) {
            baseView = createView(params);
        }
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return null;
        } else {
            // Params are applied again on every call, including when the view is reused, so the
            // view takes the latest configuration passed in.
            baseView.setConfig(params);
            return baseView;
        }
    }

    /**
     * 创建View
     *
     * @param params init params from native view
     */
    public abstract VideoBaseView createView(Map<String, String> params);

    /**
     * Called only from onDestroy, and only when a view was created.
     */
    public abstract void destroyView(VideoBaseView view);

    @Override
    public void sendEvent(String event, JSONObject params, @Nullable IEmbedCallback callback) {
        RVLogger.d(TAG, "sendEvent, eventName=" + event + ", data=" + params);
    }

    @Override
    public void onReceivedMessage(String method, JSONObject params, BridgeCallback callback) {
        RVLogger.d(TAG, "onReceivedMessage, actionType=" + method + ", data=" + params);
        // Without a view nothing is dispatched, and a non-null callback gets error -1.
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            if (null != callback) {
                callback.sendBridgeResponse(new BridgeResponse.Error(-1, "baseview not initialized"));
            }
            return;
        }

        // Checked before the switch, because switching on a null string would throw a
        // NullPointerException.
        if (TextUtils.isEmpty(method)) {
            RVLogger.e(TAG, "Error: actionType invalid");
            if (null != callback) {
                callback.sendBridgeResponse(new BridgeResponse.Error(-1, "action invalid"));
            }
            return;
        }

        switch (method) {
            case ACTION_PLAY:
                baseView.startPlay(params, callback);
                break;
            case ACTION_SEEK:
                baseView.seekTo(params, callback);
                break;
            case ACTION_PLAY_RATE:
                baseView.setPlayRate(params, callback);
                break;
            case ACTION_REQ_FULLSCREEN:
                baseView.enterFullScreen(params, callback);
                break;
            case ACTION_EXIT_FULLSCREEN:
                baseView.exitFullScreen(callback);
                break;
            case ACTION_PAUSE:
                baseView.pausePlay(callback);
                break;
            case ACTION_STOP:
                baseView.stopPlay(callback);
                break;
            case ACTION_MUTE:
                baseView.setMute(params, callback);
                break;
            case ACTION_SEND_DANMU:
                baseView.sendDanmu(params, callback);
                break;
            // Any other name, such as "resume" or a custom action, goes to the view's generic
            // handler with its original method name.
            default:
                baseView.sendMessage(method, params, callback);
                break;
        }
    }

    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
        RVLogger.d(TAG, "onReceivedRender, data=" + data);
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            if (null != callback) {
                callback.sendBridgeResponse(new BridgeResponse.Error(-1, "baseview not initialized"));
            }
            return;
        }
        // Render data goes straight to the view, which is responsible for answering the callback.
        baseView.renderView(data, callback);
    }

    @Override
    public void onWebViewResume() {
        RVLogger.d(TAG, "onWebViewResume");
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d(TAG, "onWebViewPause");
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }

    }

    @Override
    public void onAttachedToWebView() {
        RVLogger.d(TAG, "onAttachedToWebView");
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }
    }

    @Override
    public void onDetachedToWebView() {
        RVLogger.d(TAG, "onDetachedToWebView");
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }

    }

    @Override
    public void onDestroy() {
        RVLogger.d(TAG, "onDestroy");
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }
        // The field is not cleared here, so baseView still points at the view after destroyView
        // runs.
        destroyView(baseView);

    }

    @Override
    public void onParamChanged(String[] key, String[] newValue) {
        RVLogger.d(TAG, "onParamChanged, names=" + key + ", values=" + newValue);
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }
    }

    @Override
    public void onRequestPermissionResult(int code, String[] permissions, int[] grantResult) {
        RVLogger.d(TAG, "onRequestPermissionResult, resultCode=" + code + ", permissions=" + permissions + ", grantResult=" + grantResult);
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        RVLogger.d(TAG, "onEmbedViewVisibilityChanged, reason=" + visibility);
        if (null == baseView) {
            RVLogger.e(TAG, "Error: BaseView not initialized");
            return;
        }
    }

    @Override
    public Bitmap getSnapshot() {
        // No snapshot is produced; this always returns null.
        return null;
    }


}
