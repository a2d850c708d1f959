/*
 * Builds a task list from configuration. The value stored under the given key is parsed as a JSON
 * array of names, and each name is resolved through the TaskManager registry in array order.
 */
package com.alibaba.gov.android.taskbus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.api.task.ITask;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.ArrayList;
import java.util.List;

public class TaskHelper {


    private static final String TAG = "TaskHelper";

    public static List<ITask> getTasksByConfig(String key) {
        List<ITask> list = new ArrayList<>();
        try {
            String classSet = AppConfig.getString(key);
            JSONArray array = JSON.parseArray(classSet);
            // A missing key, a JSON null or an empty array all yield an empty list.
            if (array == null || array.isEmpty()) {
                return list;
            }
            for (Object o : array) {
                String className = (String) o;
                ITask task = TaskManager.getInstance().getTask(className);
                if (task != null) {
                    list.add(task);
                    GLog.i(TAG, key + ": add task --> " + className);
                } else {
                    // Unknown names are logged and skipped, so the result can be shorter than the
                    // array.
                    GLog.w(TAG, key + ": not found task --> " + className);
                }
            }
        } catch (Exception e) {
            // A failure such as invalid JSON or a non-string element is logged, and the tasks
            // collected before it are still returned.
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return list;
    }
}
