/*
 * Reports page exit and page hide events to the tools server. Both public methods funnel into
 * notifyServer. It builds a JSON payload from the page's hash and, when present, the text after
 * '#', and wraps it in an OperationRequest of the matching message type. It then either sends the
 * request straight over the WebSocket on the calling thread or hands it to RVToolsManager for
 * dispatch. Page hide always goes through the manager, while page exit lets the caller choose.
 */
package com.alibaba.ariver.tools.biz.common;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.fastjson.JSONObject;

/**
 * 通用的消息通知助手
 */
@Keep
public class RVToolsCommonMsgHelper {

    private static final String LOG_TAG = "RVTools_RVToolsCommonMsgHelper";

    /**
     * 当页面退出时，通知服务端
     * @param url 页面url
     * @param dispatchMsgOnCurrentThread
     *        true: 消息在当前线程直接通过websocket发到服务端
     *        false: 消息交给RVToolsManager分发
     */
    public static void notifyServerWhenPageExit(String url, boolean dispatchMsgOnCurrentThread) {
        notifyServer(url, MessageType.PAGE_EXIT, dispatchMsgOnCurrentThread);
    }

    /**
     * 当页面隐藏时，通知服务端
     * @param url 页面url
     */
    public static void notifyServerWhenPageHide(String url) {
        notifyServer(url, MessageType.PAGE_HIDE, false);
    }


    /**
     * A null or empty url sends nothing at all. An empty hash is only logged, and the message
     * still goes out with that value under "page".
     */
    private static void notifyServer(String url, MessageType messageType, boolean dispatchMsgOnCurrentThread) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String pageHash = UrlUtils.getHash(url);
        if (TextUtils.isEmpty(pageHash)) {
            RVLogger.e(LOG_TAG, "pageHash: " + pageHash);
        }
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        JSONObject data = new JSONObject();
        data.put("page", pageHash);

        // url中#之后的部分作为uri上传
        int startIndex = url.indexOf("#");
        if (startIndex != -1) {
            String uri = url.substring(startIndex + 1);
            data.put("uri", uri);
            RVLogger.d(LOG_TAG, "uri is " + uri);
        }

        OperationRequest operationRequest = OperationRequest.obtain(messageType, data);
        if (dispatchMsgOnCurrentThread) {
            // Any failure while serializing or sending directly is caught and logged, so nothing
            // propagates to the caller.
            try {
                String finalMsg = operationRequest.toJSONString();
                RVLogger.d(LOG_TAG, "dispatchMsgOnCurrentThread = true, notify server, msg= " + finalMsg);
                manager.getWebSocketWrapper().sendMessage(finalMsg);
            } catch (Throwable e) {
                RVLogger.e(LOG_TAG, "dispatchMsgOnCurrentThread found error", e);
            }
        } else {
            RVLogger.d(LOG_TAG, "dispatchMsgOnCurrentThread = false, notify server, msg= " + operationRequest.toJSONString());
            manager.dispatchOperationMessage(operationRequest);
        }
    }
}
