/*
 * Bridges the app to a remote debugging tool over a WebSocket. init connects to the given host,
 * registers on the default EventBus and on process lifecycle, and sends a minimum-version message.
 * After that, EventBus events are turned into {type, param} JSON frames and sent while the socket
 * is open: JS-API calls and results, native and H5 network traffic, WebView console output and
 * page URL changes. Each incoming frame goes to the first consumer in a fixed list that claims it,
 * and the consumer's reply is sent back over the socket. mClient is the shared state, and each
 * send reads it once into a local so a concurrent close cannot null it mid-call.
 */
package com.alibaba.gov.android.debugtool;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;

import com.ali.zw.jupiter.message.JupiterState;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterRequestData;
import com.ali.zw.mvp.jupiter.api.provider.bean.JupiterResponseData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIInput;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIOutput;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.debugtool.consumer.H5SimulatorConsumer;
import com.alibaba.gov.android.debugtool.consumer.IDebugToolConsumer;
import com.alibaba.gov.android.debugtool.consumer.PingConsumer;
import com.alibaba.gov.android.debugtool.consumer.ReceiveConnectConsumer;
import com.alibaba.gov.android.debugtool.consumer.ShowCookieConsumer;
import com.alibaba.gov.android.debugtool.consumer.WebCommandConsumer;
import com.alibaba.gov.android.debugtool.consumer.WirelessGatewayConsumer;
import com.alibaba.gov.android.foundation.manager.ProcessLifecycleManager;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class DebugToolManager implements IDebugToolService, IDebugToolContext {
    //静态常量
    private static final String TAG = DebugToolManager.class.getName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile DebugToolManager instance;

    //Class 成员
    int TYPE_H5_NETWORK = 0;//H5网络请求
    int TYPE_JS_LOG = 1;//JS 日志输出
    int TYPE_JSAPI_EXEC = 2;//js-api 执行
    int TYPE_COMMAND = 3;//web-command 服务
    int TYPE_NATIVE_NETWORK = 5;//JavaNetwork 网络请求
    int TYPE_MONITOR = 6;//监控信息
    /**
     * Reset to false on each init. If it is still false five seconds after the version message,
     * that connection is closed. It is public and volatile because it is written from outside this
     * class.
     */
    public volatile boolean receiveConnected = false;//是否连接成功

    //消费者
    private WirelessGatewayConsumer wirelessGatewayConsumer = new WirelessGatewayConsumer();
    private List<IDebugToolConsumer> consumers = new ArrayList<>();
    //调试工具WebSocket连接
    private ZWWebSocketClient mClient;
    //当前jupiter加载的页面
    private String mCurrentUrl;
    //进程前后台监听是否已注册
    private boolean mLifecycleRegistered = false;


    /**
     * Order matters: onMessage hands a message only to the first consumer whose isConsumer accepts
     * it, so earlier entries win when patterns overlap.
     */
    private DebugToolManager() {
        consumers.add(new PingConsumer());
        consumers.add(new ReceiveConnectConsumer());
        consumers.add(new WebCommandConsumer());
        consumers.add(new ShowCookieConsumer());
        consumers.add(wirelessGatewayConsumer);
        consumers.add(new H5SimulatorConsumer());
    }

    public static DebugToolManager getInstance() {
        if (instance == null) {
            synchronized (DebugToolManager.class) {
                if (instance == null) {
                    instance = new DebugToolManager();
                }
            }
        }

        return instance;
    }

    /**
     * connectBlocking holds the calling thread until the handshake succeeds or fails. Every
     * exception, interruption included, is only printed, which can leave mClient set but not open.
     */
    @Override
    public void init(String addr) {
        try {
            receiveConnected = false;

            String uri = "ws://" + addr;
            Log.e("ZWWebSocketClient", "uri");
            // Replaces any earlier connection, which close() nulls so sends no longer reach it.
            close();
            mClient = new ZWWebSocketClient(URI.create(uri));
            mClient.connectBlocking();

            // Both registrations are guarded, so repeated init calls reconnect without duplicate
            // EventBus subscriptions or lifecycle listeners.
            ensureEventBusRegistered();
            if (!mLifecycleRegistered) {
                mLifecycleRegistered = true;
                ProcessLifecycleManager.getInstance().registerProcessLifecycle(new ProcessLifecycleManager.ProcessLifecycle() {
                    @Override
                    public void background() {
                        DebugToolManager.this.sendMessage("application:background");
                    }

                    @Override
                    public void foreground() {
                        DebugToolManager.this.sendMessage("application:foreground");
                    }
                });
            }

            sendMinimumVersionMsg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //连接成功发送支持的最小客户端版本
    private void sendMinimumVersionMsg() {
        sendMessage("minimum-version:2.3.0");

        // Captured so the timer closes only the connection it was started for. If init runs again
        // within five seconds, mClient differs and the newer client is left alone.
        final ZWWebSocketClient client = mClient;
        // Fires once after 5 seconds. For example, init at t=0 with no connect confirmation by
        // t=5s closes the socket.
        Flowable.timer(5L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (!receiveConnected && mClient == client) {
                    close();
                }
            }
        });
    }

    /**
     * mClient is nulled in finally even when close throws, so later sends and isSocketOpen see no
     * client.
     */
    public void close() {
        try {
            if (mClient != null) {
                mClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mClient = null;
        }
    }

    private boolean isAvailable() {
        return isSocketOpen();
    }

    public boolean isSocketOpen() {
        ZWWebSocketClient client = mClient;
        return client != null && client.isOpen();
    }

    /**
     * DisableCircularReferenceDetect writes repeated references out in full instead of as fastjson
     * "$ref" markers, so the tool receives plain JSON.
     */
    public void sendMessage(JSONObject jsonObject) {
        sendMessage(JSON.toJSONString(jsonObject, SerializerFeature.DisableCircularReferenceDetect));
    }

    /**
     * A message is dropped without notice when there is no open client.
     */
    public void sendMessage(String message) {
        ZWWebSocketClient client = mClient;
        if (client != null && client.isOpen()) {
            client.send(message);
        }

    }

    /**
     * Nothing is sent while the socket is closed or when param is null.
     */
    @Override
    public void sendToDebugTool(int type, JSONObject param) {
        if (!isAvailable()) {
            return;
        }

        if (param == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("param", param);

        sendMessage(jsonObject);
    }

    @Subscribe
    public void onJSAPIInput(JSAPIInput input) {
        if (!isAvailable()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject param = new JSONObject();
        param.put("subtype", 0);
        param.put("handlerName", input.apiName);
        param.put("requestDic", input.data);

        jsonObject.put("type", TYPE_JSAPI_EXEC);
        jsonObject.put("param", param);

        sendMessage(jsonObject);
    }

    @Subscribe
    public void onJSAPIResult(JSAPIOutput result) {
        if (!isAvailable()) {
            return;
        }

        // Results without an API name are skipped.
        if (TextUtils.isEmpty(result.apiName)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject param = new JSONObject();
        // The branches differ only in subtype: errorCode 0 gives 1 and any other code gives 2.
        if (result.errorCode == 0) {
            param.put("subtype", 1);
            param.put("handlerName", result.apiName);
            param.put("responseDic", result.data);
        } else {
            param.put("subtype", 2);
            param.put("handlerName", result.apiName);
            param.put("responseDic", result.data);
        }

        jsonObject.put("type", TYPE_JSAPI_EXEC);
        jsonObject.put("param", param);

        sendMessage(jsonObject);
    }

    @Subscribe
    public void onJupiterState(JupiterState state) {
        if ("url".equals(state.type)) {
            mCurrentUrl = (String) state.value;
        }
    }

    @Subscribe
    public void onNetworkResponse(ZWResponse response) {
        if (!isAvailable()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        JSONObject param = new JSONObject();

        param.put("subtype", code2Type(response.getResponseCode()));
        param.put("code", response.getResponseCode());
        param.put("resHeaders", String.valueOf(response.getHeaders()));
        param.put("resBodyStr", String.valueOf(response.getResult()));

        if (response.getmZWRequest() != null) {
            ZWRequest zwRequest = response.getmZWRequest();
            param.put("url", zwRequest.getUrl());
            param.put("fullUrl", zwRequest.getUrl());
            param.put("httpMethod", type2String(zwRequest.getRequestType()));
            param.put("reqHeaders", String.valueOf(zwRequest.getHeaders()));
            param.put("reqBodyStr", String.valueOf(zwRequest.getRequestBody()));
        } else {
            param.put("url", "null");
            param.put("fullUrl", "null");
            param.put("httpMethod", "null");
            param.put("reqHeaders", "null");
            param.put("reqBodyStr", "null");
        }

        jsonObject.put("type", TYPE_NATIVE_NETWORK);
        jsonObject.put("param", param);

        sendMessage(jsonObject);
    }

    @Subscribe
    public void onH5Request(JupiterRequestData requestData) {
        if (!isAvailable()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        JSONObject param = new JSONObject();
        param.put("subtype", 6);
        param.put("code", "");
        param.put("resHeaders", "");
        param.put("resBodyStr", "");

        param.put("url", requestData.getUrl());
        param.put("fullUrl", requestData.getUrl());
        param.put("httpMethod", requestData.getMethod());
        param.put("reqHeaders", String.valueOf(requestData.getHeaders()));
        param.put("reqBodyStr", "");

        jsonObject.put("type", TYPE_H5_NETWORK);
        jsonObject.put("param", param);

        sendMessage(jsonObject);
    }

    @Subscribe
    public void onH5Response(JupiterResponseData responseData) {
        if (!isAvailable()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        JSONObject param = new JSONObject();
        param.put("subtype", code2Type(responseData.getStatus()));
        param.put("code", responseData.getStatus());
        param.put("resHeaders", responseData.getHeadersV2());
        param.put("resHeaders_v1", responseData.getHeaders());
        param.put("resBodyStr", "");

        param.put("url", responseData.getUrl());
        param.put("fullUrl", responseData.getUrl());
        param.put("httpMethod", "");
        param.put("reqHeaders", "");
        param.put("reqBodyStr", "");

        jsonObject.put("type", TYPE_H5_NETWORK);
        jsonObject.put("param", param);

        sendMessage(jsonObject);
    }

    @Subscribe
    public void onConsoleMessage(ConsoleMessage console) {
        if (!isAvailable()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        JSONObject param = new JSONObject();
        param.put("subtype", level2Type(console));
        param.put("text", String.valueOf(console.message()));

        jsonObject.put("param", param);
        jsonObject.put("type", TYPE_JS_LOG);

        sendMessage(jsonObject);
    }

    /**
     * Request type 1 maps to GET and 2 to POST; any other value yields UNKNOWN.
     */
    private String type2String(int type) {
        if (type == 1) {
            return "GET";
        } else if (type == 2) {
            return "POST";
        } else {
            return "UNKNOWN";
        }
    }

    /**
     * Buckets the HTTP status by hundreds: 2xx→0, 3xx→1, 4xx→2, 5xx→3, anything else→6. For
     * example, 404 gives 2, while 0 or 600 gives 6.
     */
    private int code2Type(int code) {
        if (code >= 200 && code < 300) {
            return 0;
        } else if (code >= 300 && code < 400) {
            return 1;
        } else if (code >= 400 && code < 500) {
            return 2;
        } else if (code >= 500 && code < 600) {
            return 3;
        } else {
            return 6;
        }
    }

    /**
     * A "jserror:" prefix wins over the console level and gives 3. Otherwise ERROR gives 2,
     * WARNING gives 1 and every other level gives 0.
     */
    private int level2Type(ConsoleMessage message) {
        if (message.message().startsWith("jserror:")) {
            return 3;
        }
        switch (message.messageLevel()) {
            case ERROR:
                return 2;
            case WARNING:
                return 1;
            default:
                return 0;
        }
    }

    private void ensureEventBusRegistered() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns null until a "url" JupiterState has arrived.
     */
    @Override
    public String getJupiterUrl() {
        return mCurrentUrl;
    }

    @Override
    public boolean isWirelessGatewayTestUrl() {
        return wirelessGatewayConsumer.isWirelessGatewayTestUrl();
    }


    /**
     * An inner (non-static) class, so its callbacks can reach the manager's consumers list and
     * sendMessage.
     */
    class ZWWebSocketClient extends WebSocketClient {

        public ZWWebSocketClient(URI serverUri) {
            super(serverUri);
        }


        @Override
        public void onOpen(ServerHandshake handshakedata) {
            ToastUtil.showToast("调试工具连接成功！");
            Log.e("ZWWebSocketClient", "onOpen()");
        }

        /**
         * The break means at most one consumer handles each message, and messages no consumer
         * claims are ignored. The reply goes through the manager's current client, not necessarily
         * this one.
         */
        @Override
        public void onMessage(String message) {
            Log.e("ZWWebSocketClient", "onMessage()：" + message);
            for (IDebugToolConsumer consumer : consumers) {
                if (consumer.isConsumer(message)) {
                    consumer.consume(DebugToolManager.this, message, new IDebugToolConsumer.ConsumeCallback() {
                        @Override
                        public void callback(String message) {
                            DebugToolManager.this.sendMessage(message);
                        }
                    });
                    break;
                }
            }
        }

        /**
         * This only notifies; mClient is not cleared here, so isSocketOpen depends on
         * client.isOpen() returning false.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            ToastUtil.showToast("调试工具断开连接！");
            Log.e("ZWWebSocketClient", "onClose()");
        }

        @Override
        public void onError(Exception ex) {
            ToastUtil.showToast("调试工具出现异常！" + ex.toString());
            Log.e("ZWWebSocketClient", "onError()" + ex.toString());
        }
    }
}
