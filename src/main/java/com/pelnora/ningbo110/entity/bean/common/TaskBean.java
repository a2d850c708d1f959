/*
 * Holds one package-private string task_id, which code outside this package can read only through
 * getTaskId.
 */
package com.pelnora.ningbo110.entity.bean.common;

public class TaskBean {
    String task_id;

    public String getTaskId() {
        return task_id;
    }
}
