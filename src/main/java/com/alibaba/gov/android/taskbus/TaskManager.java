/*
 * Process-wide registry mapping task names to task instances, created lazily through a holder
 * class. addTask never overwrites an existing name, and replaceTask only overwrites names already
 * present. removeTask and replaceTask log a warning for unknown names and otherwise ignore them.
 * getTask returns null for names that were never added.
 */
package com.alibaba.gov.android.taskbus;

import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.HashMap;
import java.util.Map;

public class TaskManager {

    private static final String TAG = "TaskManager";
    private Map<String, ITask> mTaskMap;

    private TaskManager() {
        mTaskMap = new HashMap<>();
    }

    public static TaskManager getInstance() {
        return TaskManagerServiceHolder.sInstance;
    }


    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * single instance lazily.
     */
    private static class TaskManagerServiceHolder {
        private static final TaskManager sInstance = new TaskManager();
    }


    public ITask getTask(String taskName) {
        // Unknown names return null with a warning; a name registered with a null task also yields
        // null, but without the warning.
        if (!mTaskMap.containsKey(taskName)) {
            GLog.w(TAG, "task -->  " + taskName + " not exist");
            return null;
        }
        return mTaskMap.get(taskName);
    }

    public void addTask(String taskName, ITask task) {
        // On a duplicate add the first registration is kept; use replaceTask to swap in a
        // different instance.
        if (mTaskMap.containsKey(taskName)) {
            GLog.e(TAG + "：task -->" + taskName + " already exist");
            return;
        }
        GLog.i(TAG, "add task --> " + taskName);
        mTaskMap.put(taskName, task);
    }

    public void removeTask(String taskName) {
        if (!mTaskMap.containsKey(taskName)) {
            GLog.w(TAG, "remove task fail: task -->  " + taskName + " not exist");
        } else {
            mTaskMap.remove(taskName);
        }
    }

    public void replaceTask(String taskName, ITask task) {
        if (!mTaskMap.containsKey(taskName)) {
            GLog.w(TAG, "replace fail: task --> " + taskName + " not exist");
        } else {
            GLog.i(TAG, "replace task --> " + taskName + " success");
            mTaskMap.put(taskName, task);
        }
    }
}
