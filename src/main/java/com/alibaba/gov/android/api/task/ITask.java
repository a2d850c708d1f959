package com.alibaba.gov.android.api.task;

/**
 * One step of the launch chain; it calls ITaskDispatchService.startNextTask when done.
 */
public interface ITask {
    void start();

    String taskName();
}
