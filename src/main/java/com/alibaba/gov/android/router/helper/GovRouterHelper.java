package com.alibaba.gov.android.router.helper;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.ContainerInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.DebugInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.DebugToolInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.EPGovBizInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.FileUrlInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.MainTabInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.ScanCodeInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.post.UserStatusInterceptor;
import com.alibaba.gov.android.router.interceptor.internal.pre.ValidUriInterceptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The router's interceptors, in the order they are asked: the pre ones check the uri itself; of
 * the post ones the login and level gate comes first, and a file url is opened as a file before
 * the container takes http(s) urls. The lists and their interceptors are made once, so an
 * interceptor can be found again to continue the chain after it.
 */
public class GovRouterHelper {
    private static final List<IRouterInterceptor> PRE_INTERCEPTORS = Collections.unmodifiableList(Arrays.<IRouterInterceptor>asList(
            new ValidUriInterceptor()));

    private static final List<IRouterInterceptor> POST_INTERCEPTORS = Collections.unmodifiableList(Arrays.asList(
            new UserStatusInterceptor(),
            new FileUrlInterceptor(),
            new ContainerInterceptor(),
            new EPGovBizInterceptor(),
            new MainTabInterceptor(),
            new ScanCodeInterceptor(),
            new DebugInterceptor(),
            new DebugToolInterceptor()));

    public static List<IRouterInterceptor> getPreInterceptors() {
        return PRE_INTERCEPTORS;
    }

    public static List<IRouterInterceptor> getPostInterceptors() {
        return POST_INTERCEPTORS;
    }
}
