/*
 * Abstract base for API clients, built from a context, an app key and an OAuth2 access token.
 */
package app.weibo.api;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public abstract class AbstractApiClient {

    private static final String TAG = AbstractApiClient.class.getName();

    public AbstractApiClient(Context context, String appKey, Oauth2AccessToken oauth2AccessToken) {
    }
}
