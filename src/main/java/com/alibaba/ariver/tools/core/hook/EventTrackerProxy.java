/*
 * Wraps whichever EventTracker is registered in RVProxy, so that startup stub and cost events are
 * also sent to the RVToolsManager as STARTUP_TIME operation messages. Every call still reaches the
 * wrapped tracker, and the wrapper returns that tracker's result. replaceEventTracker installs the
 * wrapper and resetEventTracker puts the wrapped tracker back. Both check the registered type
 * first, so repeated calls neither nest wrappers nor unwrap something that is not a proxy.
 * Messages go out before delegation and are skipped when no RVToolsManager is registered.
 */
package com.alibaba.ariver.tools.core.hook;

import android.os.SystemClock;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A proxy util class for {@link EventTracker}.
 */
public class EventTrackerProxy implements EventTracker {
    /**
     * The tracker that was registered before this proxy; every override delegates to it, and reset
     * restores it.
     */
    private EventTracker mRealEventTracker;

    private EventTrackerProxy(EventTracker realEventTracker) {
        mRealEventTracker = realEventTracker;
    }

    /**
     * Replace origin EventTracker with proxy instance.
     */
    public static void replaceEventTracker() {
        EventTracker runtimeInjectionEventTracker = RVProxy.get(EventTracker.class);
        // A null registration is left alone, so nothing is installed when no tracker exists, and
        // an existing proxy is not wrapped a second time.
        if (!(runtimeInjectionEventTracker instanceof EventTrackerProxy) && runtimeInjectionEventTracker != null) {
            RVProxy.set(EventTracker.class, new EventTrackerProxy(runtimeInjectionEventTracker));
        }
    }

    /**
     * Restore to origin EventTracker.
     */
    public static void resetEventTracker() {
        EventTracker runtimeInjectionEventTracker = RVProxy.get(EventTracker.class);
        // Only an installed proxy is unwrapped; any other tracker stays registered.
        if (runtimeInjectionEventTracker instanceof EventTrackerProxy) {
            RVProxy.set(EventTracker.class, ((EventTrackerProxy)runtimeInjectionEventTracker).getRealEventTracker());
        }
    }

    EventTracker getRealEventTracker() {
        return mRealEventTracker;
    }

    @Override
    public Event stub(Node node, String key) {
        // No stub time is given, so the message carries the current elapsedRealtime as its
        // timestamp.
        dispatchEventTrackStubIfNeeded(key, SystemClock.elapsedRealtime());
        return mRealEventTracker.stub(node, key);
    }

    @Override
    public Event stub(Node node, String key, long stub) {
        dispatchEventTrackStubIfNeeded(key, stub);
        return mRealEventTracker.stub(node, key, stub);
    }

    @Override
    public Event cost(Node node, String key, long costTime) {
        dispatchEventTrackCostIfNeeded(key, costTime);
        return mRealEventTracker.cost(node, key, costTime);
    }

    @Override
    public Event error(Node node, String key, String errorCode) {
        // Errors are only printed to standard output and are not sent as operation messages.
        System.out.println(key);
        return mRealEventTracker.error(node, key, errorCode);
    }

    @Override
    public Event whiteScreen(Node node, String errorCode, String errorMsg, Map<String, Object> params) {
        return mRealEventTracker.whiteScreen(node, errorCode, errorMsg, params);
    }

    @Override
    public Event whiteScreen(Node node, String key, String errorCode, String errorMsg, Map<String, Object> params) {
        return mRealEventTracker.whiteScreen(node, key, errorCode, errorMsg, params);
    }

    @Override
    public Event whiteScreen(String key, String errorCode, Map<String, Object> params) {
        return mRealEventTracker.whiteScreen(key, errorCode, params);
    }

    @Override
    public Event interceptLoad(Node node, String key, Map<String, Object> params) {
        return mRealEventTracker.interceptLoad(node, key, params);
    }

    @Override
    public void event(Node topic, Event point) {
        // Generic events are printed by key only; nothing is sent to the tools manager.
        System.out.println(point.getKey());
        mRealEventTracker.event(topic, point);
    }

    @Override
    public void addAttr(Node node, String key, String value) {
        mRealEventTracker.addAttr(node, key, value);
    }

    @Override
    public void logPageAbnormal(Node node) {
        mRealEventTracker.logPageAbnormal(node);
    }

    /**
     * Builds a payload of trackId and timestamp. A key k stubbed at 12000 ms gives {"trackId": k,
     * "timestamp": 12000}.
     */
    private void dispatchEventTrackStubIfNeeded(String key, long stub) {
        if (RVProxy.get(RVToolsManager.class) == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("trackId", key);
        data.put("timestamp", stub);
        RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.STARTUP_TIME, data));
    }

    private void dispatchEventTrackCostIfNeeded(String trackId, long costTime) {
        if (RVProxy.get(RVToolsManager.class) == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("trackId", trackId);
        // Non-positive costs are left out. A cost of 0 sends only {"trackId": id}, while a cost of
        // 35 adds "costTime": 35. Stub and cost messages share the STARTUP_TIME type, so a
        // receiver can tell them apart only by their fields.
        if (costTime > 0) {
            data.put("costTime", costTime);
        }
        RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.STARTUP_TIME, data));
    }

}
