// Stand-in for the mini-program kernel (closed, not served): the executors the host gives the kernel.
package com.alibaba.ariver.kernel.common.service.executor;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public interface RVExecutorService extends Proxiable {
    Executor getExecutor(ExecutorType type);

    ScheduledThreadPoolExecutor getScheduledExecutor();

    String getCurrentScheduleType();
}
