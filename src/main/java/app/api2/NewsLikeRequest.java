/*
 * Posts a like value for a news item, with both values in the path, and reports success for any
 * response.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Document: 点赞
 **/
public class NewsLikeRequest extends BaseRequestTask {
    private int newsId;
    private int like;

    public NewsLikeRequest(Context context, int news_id, int like) {
        super(context);
        this.newsId = news_id;
        this.like = like;
    }

    /**
     * Forces a POST through executePost instead of the base execute.
     */
    @Override
    public long execute() {
        return executePost();
    }

    @Override
    void handleResponse(RequestThread requestTask) throws UnsupportedEncodingException, JSONException {
        notifyListeners(requestTask, 0, 0);
    }

    @Override
    String getPath() {
        // Both ints fill %d slots; for example, newsId 12 and like 1 give news/12/1 after
        // buildUrl.
        return String.format(ApiUrls.buildUrl("news/%d/%d"), newsId, like);
    }

    @Override
    RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("point", "");
        params.put("comments", "");
        return params;
    }
}
