package com.alibaba.gov.android.api.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a uri (epgov://..., http(s), any scheme) through the router's interceptor chain.
 */
public interface IRouterService {
    void goToUri(Context context, String uri);

    void goToUri(Context context, String uri, Bundle bundle);

    void goToUriWithResult(Context context, String uri, int requestCode);

    void goToUriWithResult(Context context, String uri, int requestCode, Bundle bundle);
}
