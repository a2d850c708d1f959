// Stand-in for the mini-program kernel (closed, not served): calls a point's method on every extension registered for the node; the first
// non-null answer is returned (none: null, false or 0).
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class ExtensionPoint<T extends Extension> {
    private final Class<T> mPoint;
    private Node mNode;

    private ExtensionPoint(Class<T> point) {
        mPoint = point;
    }

    public static <T extends Extension> ExtensionPoint<T> as(Class<T> point) {
        return new ExtensionPoint<>(point);
    }

    public ExtensionPoint<T> node(Node node) {
        mNode = node;
        return this;
    }

    public T create() {
        final Class<T> point = mPoint;
        final Node node = mNode;
        Object proxy = Proxy.newProxyInstance(point.getClassLoader(), new Class[]{point}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Object answer = null;
            RVExtensionService service = RVProxy.get(RVExtensionService.class);
            List<Extension> extensions = service == null ? java.util.Collections.<Extension>emptyList()
                    : service.getExtensionManager().getExtensions(node, point);
            for (Extension extension : extensions) {
                Object result = invoke(point, method, extension, args);
                if (answer == null) {
                    answer = result;
                }
            }
            return answer != null ? answer : defaultValue(method.getReturnType());
        });
        return point.cast(proxy);
    }

    private static Object invoke(Class<?> point, Method method, Extension extension, Object[] args) throws Throwable {
        ExtensionOpt.MethodInvokeOptimizer optimizer = ExtensionOpt.getMethodInvokeOptimizer(point);
        if (optimizer != null) {
            try {
                return optimizer.doMethodInvoke(method.getName(), extension, args);
            } catch (ExtensionOpt.MismatchMethodException ignored) {
                // not dispatched by name: called directly below
            }
        }
        try {
            return method.invoke(extension, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class || type == long.class || type == short.class || type == byte.class) {
            return type == long.class ? (Object) 0L : (Object) 0;
        } else if (type == float.class || type == double.class) {
            return type == float.class ? (Object) 0f : (Object) 0d;
        }
        return null;
    }
}
