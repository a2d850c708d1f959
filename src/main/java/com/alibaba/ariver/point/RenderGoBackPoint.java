/*
 * Declares an extension point with a single renderGoBack callback. It also holds a helper that
 * registers with ExtensionOpt a dispatcher, which maps that method name to a direct call on the
 * instance. Any other name raises MismatchMethodException.
 */
package com.alibaba.ariver.point;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

public interface RenderGoBackPoint extends Extension {
    void renderGoBack();


    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(
                RenderGoBackPoint.class,
                new ExtensionOpt.MethodInvokeOptimizer() {
                    @Override
                    public Object doMethodInvoke(String methodName, Extension instance, Object[] params) throws Throwable {
                        // params is not read because renderGoBack takes no arguments, and null
                        // stands for the void result.
                        switch (methodName) {
                            case "renderGoBack":
                                ((RenderGoBackPoint) instance).renderGoBack();
                                break;
                            default:
                                throw new ExtensionOpt.MismatchMethodException(methodName + "@" + instance.getClass().getName());
                        }
                        return null;
                    }
                });
        }
    }
}
