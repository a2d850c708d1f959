// Stand-in for the mini-program kernel (closed, not served): the registry of the services the host supplies to the kernel, one object per interface.
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    private static final Map<Class<?>, Object> sProxies = new ConcurrentHashMap<>();

    public static <T extends Proxiable> void set(Class<T> type, T proxy) {
        sProxies.put(type, proxy);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Proxiable> T get(Class<T> type) {
        return (T) sProxies.get(type);
    }
}
