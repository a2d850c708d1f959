// Stand-in for the mini-program kernel (closed, not served): name-based dispatchers a point may register for its methods.
package com.alibaba.ariver.kernel.api.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtensionOpt {
    private static final Map<Class<?>, MethodInvokeOptimizer> sOptimizers = new ConcurrentHashMap<>();

    public static void setupMethodInvokeOptimizer(Class<? extends Extension> point, MethodInvokeOptimizer optimizer) {
        sOptimizers.put(point, optimizer);
    }

    static MethodInvokeOptimizer getMethodInvokeOptimizer(Class<?> point) {
        return sOptimizers.get(point);
    }

    public interface MethodInvokeOptimizer {
        Object doMethodInvoke(String methodName, Extension instance, Object[] params) throws Throwable;
    }

    public static class MismatchMethodException extends Exception {
        public MismatchMethodException(String message) {
            super(message);
        }
    }
}
