/*
 * Runs a list of tasks one at a time. start keeps the caller's list and launches its first task.
 * Each later call to startNextTask finds the current task's position and starts the task after it.
 * Tasks are not chained automatically, so something must call startNextTask after each task
 * finishes. After the last task, the current task is reset and the caller's list is cleared in
 * place.
 */
package com.alibaba.gov.android.task;

import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.api.task.ITaskDispatchService;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.List;

public class TaskDispatcher implements ITaskDispatchService {


    private static final String TAG = "TaskDispatcher";
    private ITask mCurrentTask;
    private List<ITask> mTaskList;

    @Override
    public void start(List<ITask> list) {
        setCurrentTaskList(list);
        if (checkCurrentTaskList()) {
            setCurrentTask(list.get(0));
            if (checkCurrentTask()) {
                startCurrentTask();
            }
        }
    }

    @Override
    public void startNextTask() {
        if (checkCurrentTaskList() && checkCurrentTask()) {
            List<ITask> taskList = getCurrentTaskList();
            int index = taskList.indexOf(getCurrentTask());
            int nextIndex = index + 1;
            // An index of -1 means the current task is no longer in the list, which ends the run
            // just like reaching the end. For example, with size 3 and the current task at index
            // 2, nextIndex is 3, so the run finishes.
            if (index == -1 || nextIndex >= taskList.size()) {
                setCurrentTask(null);
                clearTaskList();
                GLog.i(TAG, "all task execute complete");
                return;
            }
            setCurrentTask(taskList.get(nextIndex));
            if (checkCurrentTask()) {
                startCurrentTask();
            }
        }
    }

    private ITask getCurrentTask() {
        return mCurrentTask;
    }

    private List<ITask> getCurrentTaskList() {
        return mTaskList;
    }


    private void setCurrentTaskList(List<ITask> list) {
        this.mTaskList = list;
    }


    /**
     * 设置当前task
     */
    private void setCurrentTask(ITask task) {
        this.mCurrentTask = task;
    }


    private void startCurrentTask() {
        mCurrentTask.start();
    }

    private boolean checkCurrentTask() {
        if (mCurrentTask == null) {
            GLog.w(TAG, "current task is null");
            return false;
        }
        return true;
    }

    private boolean checkCurrentTaskList() {

        if (mTaskList == null || mTaskList.isEmpty()) {
            GLog.w(TAG, "task list is empty");
            return false;
        }
        return true;
    }

    private void clearTaskList() {
        if (mTaskList != null) {
            // This empties the same list object that was passed to start, so the caller sees it
            // emptied too.
            mTaskList.clear();
        }
    }
}
