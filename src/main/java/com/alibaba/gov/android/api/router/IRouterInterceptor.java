package com.alibaba.gov.android.api.router;

import android.content.Context;
import android.os.Bundle;

/**
 * One step of the router chain: true when it has handled the uri, and the chain stops.
 */
public interface IRouterInterceptor {
    boolean onIntercept(Context context, String uri, Bundle bundle, int requestCode);
}
