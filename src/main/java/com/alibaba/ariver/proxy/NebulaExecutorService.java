/*
 * Hands out executors by ExecutorType. SYNC runs tasks inline, UI posts them to a main-thread
 * Handler, and IDLE runs each task on a new thread after a one-second pause. Every other type gets
 * its own thread pool, created lazily and kept in a map. A shared scheduled pool with 20 core
 * threads serves delayed work, and getCurrentScheduleType only tells the main thread apart from
 * all others.
 */
package com.alibaba.ariver.proxy;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NebulaExecutorService implements RVExecutorService {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(20);
    //---------- 同步执行器 ----------////////////
    private Executor mSyncExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            command.run();
        }
    };
    //---------- UI线程执行器 ----------////////////
    private Executor mUiExecutor = new Executor() {
        @Override
        public void execute(final @NonNull Runnable command) {
            mHandler.post(command);
        }
    };
    //---------- 空闲线程执行器 ----------////////////
    private Executor mIdleExecutor = new Executor() {
        @Override
        public void execute(final @NonNull Runnable command) {
            // Each task gets a fresh thread that is never reused; if the one-second sleep is
            // interrupted, the stack trace is printed and the task still runs at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    command.run();
                }
            }).start();
        }
    };

    /**
     * Holds one pool per type other than SYNC, UI and IDLE, each created on its first request.
     */
    private Map<ExecutorType, Executor> mTypeExecutorMap = new ConcurrentHashMap<>();


    @Override
    public Executor getExecutor(final ExecutorType type) {
        switch (type) {
            case SYNC:
                return mSyncExecutor;
            case UI:
                return mUiExecutor;
            case IDLE:
                return mIdleExecutor;
            default:
                Executor executor = mTypeExecutorMap.get(type);
                // Two threads can both see null here; the putIfAbsent below settles which pool is
                // kept.
                if (executor == null) {
                    // 2 core threads, at most 10, and a queue of one. With 10 busy threads and one
                    // queued task, a further submission runs on the submitting thread.
                    // Extra idle threads end after one hour.
                    executor = new ThreadPoolExecutor(2, 10,
                            1L, TimeUnit.HOURS,
                            new ArrayBlockingQueue<Runnable>(1),
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(@NonNull Runnable r) {
                                    // Every thread of one pool carries the enum constant's name,
                                    // which makes a type's threads easy to pick out.
                                    return new Thread(r, type.name());
                                }
                            }, new ThreadPoolExecutor.CallerRunsPolicy());
                    // Only one pool is stored per type; a thread that loses the race shuts down
                    // its unused pool and returns the stored one instead.
                    Executor existing = ((ConcurrentHashMap<ExecutorType, Executor>) mTypeExecutorMap).putIfAbsent(type, executor);
                    if (existing != null) {
                        ((ThreadPoolExecutor) executor).shutdown();
                        executor = existing;
                    }
                }
                return executor;
        }
    }

    @Override
    public ScheduledThreadPoolExecutor getScheduledExecutor() {
        return mScheduledThreadPoolExecutor;
    }

    @Override
    public String getCurrentScheduleType() {
        // Returns "UI" on the main thread and the literal "UNKNOW" on any other thread, pool
        // threads included.
        if (ExecutorUtils.isMainThread()) {
            return ExecutorType.UI.name();
        } else {
            return "UNKNOW";
        }
    }


}
