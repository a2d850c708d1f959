/*
 * Holds four on-off settings as ints; nothing here checks that a value is 0 or 1.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 设置参数
 */

public class UserSettingBean {
    public int license_clear; // 驾驶证积分清零提醒:是-1,否-0
    public int license_expire; // 驾驶证有效期提醒:是-1,否-0
    public int violation; // 违章推送:是-1,否-0
    public int lost_child; // 寻人认领:是-1,否-0
}
