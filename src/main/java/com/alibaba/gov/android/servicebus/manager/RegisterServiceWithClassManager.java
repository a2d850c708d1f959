/*
 * A registry from service name to class that builds a new instance on every lookup. getService
 * calls the no-argument constructor, made accessible first so that a private one also works. Any
 * failure to build is printed and returns null.
 */
package com.alibaba.gov.android.servicebus.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.lang.reflect.Constructor;
import java.util.Map;

class RegisterServiceWithClassManager {
    private Map<String, Class> mAllService = new ArrayMap<>();

    /**
     * The first registration of a name wins: a second one returns false and keeps the earlier
     * class, as does a null class.
     */
    boolean registerService(String serviceName, Class serviceClass) {
        if (serviceClass == null) {
            return false;
        }
        if (mAllService.containsKey(serviceName)) {
            return false;
        }
        mAllService.put(serviceName, serviceClass);
        return true;
    }

    <T> T getService(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        Class serviceClass = mAllService.get(serviceName);
        if (serviceClass == null) {
            return null;
        }
        try {
            // A class with no no-argument constructor, an abstract class or a throwing constructor
            // all land in the catch and give null.
            Constructor c = serviceClass.getDeclaredConstructor();
            c.setAccessible(true);
            return (T) c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void unRegisterService(String serviceName) {
        mAllService.remove(serviceName);
    }
}
