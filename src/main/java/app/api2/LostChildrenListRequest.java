/*
 * Loads one page of lost-child entries, from either the user's own reports or the public list, and
 * exposes them as a list of JSON objects. Only page 0 of the public list has caching enabled,
 * under one fixed key and category.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiUrls;

public class LostChildrenListRequest extends BaseRequestTask {
    private ArrayList<JSONObject> children;
    private boolean mine;
    private int page;
    private int num;

    public LostChildrenListRequest(Context context, int page, int num, boolean myPublish) {
        super(context);
        this.page = page;
        this.num = num;
        mine = myPublish;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        JSONObject jsonObject = requestTask.getDataObject();
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("children");
            ArrayList<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for entries that are not objects, and those nulls are
                // kept in the list.
                list.add(jsonArray.optJSONObject(i));
            }
            children = list;
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    public ArrayList<JSONObject> cancelPendingIfSingle() {
        return children;
    }

    @Override
    String getPath() {
        if (mine) {
            return ApiUrls.buildUrl("lost/child/my/report");
        } else {
            return ApiUrls.buildUrl("lost/children");
        }
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        // Both numbers go as decimal strings, so page 2 and num 20 send num=20 and page=2.
        param.put("num", String.valueOf(num));
        param.put("page", String.valueOf(page));
        return param;
    }

    @Override
    protected boolean isCacheEnabled() {
        // For example, mine=false with page=0 enables caching, while mine=true or page=1 disables
        // it.
        return !mine && page == 0;
    }

    @Override
    protected String getCacheKey() {
        // A constant key is enough because only the first public page is ever cacheable.
        return "LostChildrenListRequest";
    }

    @Override
    protected String getCacheCategory() {
        return "1";
    }

    @Override
    protected boolean shouldCacheResult() {
        return true;
    }
}
