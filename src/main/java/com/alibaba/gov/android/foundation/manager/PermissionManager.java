package com.alibaba.gov.android.foundation.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The permissions the app asks for at its launch, as its config lists them ("permissions", an array of
 * permission names); none when the config lists none.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public String[] getPermissions() {
        JSONArray permissions = JSON.parseArray(AppConfig.getString("permissions"));
        return permissions == null ? new String[0] : permissions.toArray(new String[0]);
    }
}
