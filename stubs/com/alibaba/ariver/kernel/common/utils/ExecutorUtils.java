// Stand-in for the mini-program kernel (closed, not served): thread helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Looper;

public class ExecutorUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
