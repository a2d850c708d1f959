// Stand-in for the mini-program kernel (closed, not served): a text of the host's resources in its
// current language.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class LangResourceUtil {
    public static String getString(int resId) {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext().getString(resId);
    }
}
