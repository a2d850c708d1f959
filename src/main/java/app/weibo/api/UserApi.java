/*
 * User API client that keeps a static table mapping integer keys 0 to 2 to the show, domain show
 * and counts endpoint URLs.
 */
package app.weibo.api;

import android.content.Context;
import android.util.SparseArray;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class UserApi extends AbstractApiClient {


    /**
     * SparseArray.get returns null for keys outside 0 to 2.
     */
    private final static SparseArray<String> API_PATH = new SparseArray<>();

    static {
        API_PATH.put(0, "https://api.weibo.com/2/users/show.json");
        API_PATH.put(1, "https://api.weibo.com/2/users/domain_show.json");
        API_PATH.put(2, "https://api.weibo.com/2/users/counts.json");
    }


    public UserApi(Context context, String appKey, Oauth2AccessToken oauth2AccessToken) {
        super(context, appKey, oauth2AccessToken);
    }
}
