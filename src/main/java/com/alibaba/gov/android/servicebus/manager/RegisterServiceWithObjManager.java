/*
 * A registry from service name to a ready-made object, returning the same object on every lookup.
 */
package com.alibaba.gov.android.servicebus.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

class RegisterServiceWithObjManager {
    private Map<String, Object> mAllService = new ArrayMap<>();

    /**
     * Unlike the class registry, registering a taken name replaces the earlier object.
     */
    boolean registerService(String serviceName, Object serviceObj) {
        if (serviceObj == null) {
            return false;
        }
        mAllService.put(serviceName, serviceObj);
        return true;
    }

    <T> T getService(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        try {
            // The cast is unchecked because of erasure, so a type mismatch shows up at the
            // caller's assignment, not in this catch.
            return (T) mAllService.get(serviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void unRegisterService(String serviceName) {
        mAllService.remove(serviceName);
    }
}
