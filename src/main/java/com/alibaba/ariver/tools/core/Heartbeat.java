/*
 * Keeps the WebSocket link alive by sending a heartbeat request whenever no message has gone out
 * for a full interval. startHeartbeat schedules this runnable on the dispatcher after one
 * interval. Each run compares the dispatcher's last send time with the interval, sends if due, and
 * reschedules itself. terminateHeartbeat removes the pending run, and a run that finds the
 * dispatcher unable to send ends the cycle by not rescheduling.
 */
package com.alibaba.ariver.tools.core;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.fastjson.JSONObject;

/**
 * tools heartbeat
 */

@Keep
public class Heartbeat implements Runnable {

    private static final String LOG_TAG = "RVTools_Heartbeat";
    /**
     * Sixty seconds in milliseconds; also used whenever a non-positive interval is set.
     */
    private static final long DEFAULT_HEARTBEAT_INTERVAL = 60 * 1000;
    private static final JSONObject EMPTY_MESSAGE = new JSONObject();
    private RequestDispatcher mDispatcher;
    private long mHeartbeatInterval;


    public Heartbeat(RequestDispatcher dispatcher) {
        mDispatcher = dispatcher;
        mHeartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
    }

    /**
     * set heartbeat interval
     */
    public void setHeartbeatInterval(long intervalInMills) {
        // Zero or negative values fall back to the default; a new value is used from the next
        // scheduling onward.
        if (intervalInMills <= 0) {
            this.mHeartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
        } else {
            this.mHeartbeatInterval = intervalInMills;
        }
    }

    /**
     * start hearbeat
     */
    public void startHeartbeat() {
        mDispatcher.dispatchRunnable(this, mHeartbeatInterval);
    }

    /**
     * terminate heartbeat
     */
    public void terminateHeartbeat() {
        mDispatcher.removeRunnable(this);
    }

    @Override
    public void run() {
        if (!canDispatchRequest()) {
            RVLogger.d(LOG_TAG, "canDispatchRequest=false");
            return;
        }
        long distance = calcDistance();
        RVLogger.d(LOG_TAG, "distance: " + distance);
        boolean canSendHeartbeatMsg = distance <= 0;
        // With a 60000 interval, a last send 70000 ms ago gives distance -10000, so a heartbeat
        // goes out and the next run is 50000 ms away; a last send 20000 ms ago gives 40000, so
        // nothing is sent and the run waits 40000 ms.
        if (canSendHeartbeatMsg) {
            sendHeartbeatMessage();
        }
        //距离小于等于零时本次已发送心跳,下次等待时间为距离加上heartbeat间隔
        distance = distance <= 0 ? distance + mHeartbeatInterval : distance;
        //现在等的时间大于了定义的heartbeat间隔,则把剩余等待时间设置成heartbeat interval
        if (distance > mHeartbeatInterval) {
            distance = mHeartbeatInterval;
        }
        mDispatcher.dispatchRunnable(this, distance);
    }

    private long calcDistance() {
        long lastSendMsgTime = mDispatcher.getLastMsgSendTime();
        // No recorded send gives -1, which forces a heartbeat now and schedules the next run one
        // millisecond short of an interval.
        if (lastSendMsgTime <= 0) {
            return -1;
        }
        // Remaining time until a full interval has passed since the last send; zero or negative
        // means a heartbeat is due.
        return mHeartbeatInterval - (SystemClock.elapsedRealtime() - lastSendMsgTime);
    }

    private void sendHeartbeatMessage() {
        // Sends an empty JSON object under the HEARTBEAT type, whose replies the manager only
        // logs.
        OperationRequest heartbeatRequest = OperationRequest.obtain(MessageType.HEARTBEAT, EMPTY_MESSAGE);
        RVLogger.d(LOG_TAG, "client send heartbeat: " + heartbeatRequest.toJSONString());
        mDispatcher.dispatchRequest(heartbeatRequest);
    }

    private boolean canDispatchRequest() {
        return mDispatcher != null && mDispatcher.canDispatchRequest();
    }
}
