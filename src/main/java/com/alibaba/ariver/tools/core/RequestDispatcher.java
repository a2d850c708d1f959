/*
 * Sends debugger requests and other tasks one at a time on a single background HandlerThread,
 * which the constructor starts. A request is turned into JSON and sent through the
 * WebSocketWrapper only when its task runs and the connection is open, and it is recycled after
 * every send attempt. Each send records the time the request was scheduled for, which
 * getLastMsgSendTime exposes. After quit(), every dispatch call returns without posting anything.
 */
package com.alibaba.ariver.tools.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.message.OperationRequest;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A helper class for dispatching request. It could send request with delay.
 */
@Keep
class RequestDispatcher {

    private static final String TAG = "RVTools_dispatcher";
    private HandlerThread mHandlerThread = new HandlerThread("RequestDispatcher");
    private Handler mHandler;
    private WebSocketWrapper mClient;
    /**
     * Written by quit() and read by the dispatch methods, which may run on other threads, so
     * volatile makes the change visible without locking.
     */
    private volatile boolean mIsQuit;
    /**
     * Holds the elapsed-realtime moment the last sent request was scheduled for: 0 before any send
     * and after quit.
     */
    private AtomicLong mLastMsgSendTime;

    RequestDispatcher(WebSocketWrapper client) {
        // The thread must be started before getLooper() below, which returns null for a thread
        // that is not alive.
        mHandlerThread.start();
        mClient = client;
        mHandler = new Handler(mHandlerThread.getLooper());
        mIsQuit = false;
        mLastMsgSendTime = new AtomicLong(0);
    }

    /**
     * Dispatch request to debugger immediately.
     */
    void dispatchRequest(OperationRequest request) {
        dispatchRequest(request, 0);
    }

    /**
     * Dispatch request to debugger with extra delay time.
     */
    void dispatchRequest(OperationRequest request, long delayTimesInMills) {
        if (mIsQuit) {
            RVLogger.d(TAG, "dispatcher is quit");
            return;
        }
        if (request == null) {
            throw new NullPointerException("request is null");
        }
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            RVLogger.e(TAG, "HandlerThread was died");
            return;
        }
        // Negative delays are clamped to 0. With elapsedRealtime at 10000 ms and a delay of 500,
        // the stored time is 10500, the planned send time rather than the moment the task actually
        // runs.
        final long lastMsgSendTime = SystemClock.elapsedRealtime() + (delayTimesInMills >= 0 ? delayTimesInMills : 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection is checked when the task runs, not when it is posted, because it
                // can close during the delay; in that case the request is dropped here.
                if (mClient == null || !mClient.isConnectionOpened()) {
                    RVLogger.d("client is null or connection is closed");
                    return;
                }
                // The timestamp is set before sending, so it advances even when sendMessage
                // throws.
                mLastMsgSendTime.set(lastMsgSendTime);
                try {
                    String requestJson = request.toJSONString();
                    RVLogger.d(TAG, "request.toJSONString() = " + requestJson);
                    mClient.sendMessage(requestJson);
                } catch (Throwable e) {
                    RVLogger.e(TAG, "send message error: " + request.getMessageType(), e);
                } finally {
                    // Recycling in finally runs after both successful and failed sends, so callers
                    // should not touch a request once it has been dispatched.
                    request.recycle();
                }
            }
        }, delayTimesInMills >= 0 ? delayTimesInMills : 0);
    }

    boolean isQuit() {
        return mIsQuit;
    }

    long getLastMsgSendTime() {
        return mLastMsgSendTime.get();
    }
    /**
     * Post a task runnable with delay.
     */
    void dispatchRunnable(Runnable runnable, long delayTimesInMills) {
        if (mIsQuit) {
            RVLogger.d(TAG, "dispatcher is quit");
            return;
        }
        if (runnable == null) {
            throw new NullPointerException("runnable is null");
        }
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            RVLogger.e(TAG, "HandlerThread was died");
            return;
        }
        // Unlike dispatchRequest, the delay is passed through as given; Android's Handler treats a
        // negative delay as 0.
        mHandler.postDelayed(runnable, delayTimesInMills);
    }

    void dispatchRunnable(Runnable runnable) {
        dispatchRunnable(runnable, 0);
    }

    void removeRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Only pending posts of this same Runnable instance are removed.
        mHandler.removeCallbacks(runnable);
    }

    /**
     * The flag is set before the looper stops, so later dispatch calls are rejected by the mIsQuit
     * check. HandlerThread.quit discards queued messages, so delayed requests still waiting are
     * never sent.
     */
    void quit() {
        mLastMsgSendTime.set(0);
        mIsQuit = true;
        mHandlerThread.quit();
        mHandlerThread.quit();
    }

    /**
     * Checks only the connection and the quit flag, not whether the thread is still alive as the
     * dispatch methods do.
     */
    boolean canDispatchRequest() {
        boolean isClientOpened = mClient != null && mClient.isConnectionOpened();
        return isClientOpened && !isQuit();
    }
}
