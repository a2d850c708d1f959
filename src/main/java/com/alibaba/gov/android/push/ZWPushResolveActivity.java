/*
 * Opens a web page from a push link and closes at once. It takes the URI from the intent data, or
 * else parses a "url" string extra. It reads the h5Url query parameter and passes that page to the
 * registered IJupiterService. finish runs in every case, so the activity shows no screen of its
 * own.
 */
package com.alibaba.gov.android.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class ZWPushResolveActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri;
        if (getIntent() != null && getIntent().getData() != null) {
            uri = getIntent().getData();
        } else {
            String url = getIntent() != null ? getIntent().getStringExtra("url") : null;
            uri = url != null ? Uri.parse(url) : null;
        }
        if (uri != null) {
            // getQueryParameter decodes the value, undoing the URLEncoder step applied when the
            // notification link was built.
            String h5url = uri.getQueryParameter("h5Url");
            if (!TextUtils.isEmpty(h5url)) {
                IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
                if (jupiterService != null) {
                    jupiterService.startUrl(getApplicationContext(), h5url, null);
                }
            }
        }
        finish();
    }
}
