package com.alibaba.gov.android.debugtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.debug.JSAPIInput;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.launch.GovLauncher;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendRule;

/**
 * The remote debug tool: zwfw://zwjupiter/<host:port> connects the app to the tool's WebSocket
 * server (here one on this machine), which pings it and gets the page's JS-API calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final WebSocketServer tool = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    };

    @After
    public void stopTool() throws Exception {
        DebugToolManager.getInstance().close();
        tool.stop(1000);
    }

    private String next() throws InterruptedException {
        String message = received.poll(10, TimeUnit.SECONDS);
        if (message == null) throw new AssertionError("no message from the app");
        return message;
    }

    @Test
    public void theToolsServerGetsAnswersAndTheJsApiCalls() throws Exception {
        tool.start();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        GovLauncher.init(app);
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            IRouterService router = ServiceManager.getInstance().getService(IRouterService.class.getName());
            router.goToUri(controller.get(), "zwfw://zwjupiter/127.0.0.1:" + tool.getPort());

            assertEquals("minimum-version:2.3.0", next());
            WebSocket connection = tool.getConnections().iterator().next();
            connection.send("minimum-version:connected");
            connection.send("ping");
            assertEquals("pong", next());

            JSAPIInput input = new JSAPIInput();
            input.apiName = "getLocation";
            input.data = JSON.parseObject("{\"type\": 1}");
            EventBus.getDefault().post(input);
            JSONObject forwarded = JSON.parseObject(next());
            assertEquals(2, forwarded.getIntValue("type"));
            assertEquals("getLocation", forwarded.getJSONObject("param").getString("handlerName"));
        }
    }
}
