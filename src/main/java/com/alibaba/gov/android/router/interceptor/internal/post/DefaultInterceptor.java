/*
 * Opens any URI with an ACTION_VIEW intent as the last resort, copying its query parameters into
 * the intent extras. It returns true whether or not an activity actually started.
 * FileUrlInterceptor also reuses it for document links.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.Set;

/**
 * 不能识别进行默认打开操作
 */
public class DefaultInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        openTargetUri(context, uriStr, bundle, requestCode);
        return true;
    }

    private void openTargetUri(Context context, String targetUri, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(targetUri));
        intent.setAction(Intent.ACTION_VIEW);
        try {
            Uri uri = Uri.parse(targetUri);
            Set<String> queries = uri.getQueryParameterNames();
            if (queries != null && queries.size() > 0) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                for (String query : queries) {
                    String value = uri.getQueryParameter(query);
                    bundle.putString(query, value);
                }
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // An Activity context uses startActivityForResult, so the caller's requestCode comes
            // back in its result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Starting an activity from a non-Activity context requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A missing handler app lands here and is only logged.
            GLog.e("DefaultInterceptor", e.getLocalizedMessage(), e);
        }
    }

}
