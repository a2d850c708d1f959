/*
 * Declares an extension point for setting a navigation bar's main and sub titles and for resetting
 * priority. It also holds a helper that registers a dispatcher with ExtensionOpt, which turns a
 * method name plus an argument array into a direct typed call on the instance. The dispatcher has
 * a case only for setMainTitle, so any other name, resetPriority included, raises
 * MismatchMethodException.
 */
package com.alibaba.ariver.point;

import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

public interface NavigationBarUiPoint extends Extension {
    void resetPriority();

    /**
     * The annotation tags this method with the UI executor type for the extension framework.
     */
    @ThreadType(ExecutorType.UI)
    void setMainTitle(String mainTitle, String subTitle);

    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(
                NavigationBarUiPoint.class,
                new ExtensionOpt.MethodInvokeOptimizer() {
                    @Override
                    public Object doMethodInvoke(String methodName, Extension instance, Object[] params) throws Throwable {
                        // Arguments arrive in declaration order, with params[0] as the main title
                        // and params[1] as the sub title; null is returned as the void result.
                        switch (methodName) {
                            case "setMainTitle":
                                ((NavigationBarUiPoint) instance).setMainTitle((String) params[0], (String) params[1]);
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
