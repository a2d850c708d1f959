package com.alibaba.gov.android.api.task;

import java.util.List;

public interface ITaskDispatchService {
    void start(List<ITask> tasks);

    void startNextTask();
}
