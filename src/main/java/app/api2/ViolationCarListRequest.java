/*
 * Fetches v2/violation/user/status with no parameters and maps the response with Gson into a
 * WZCXCarList. It also switches on the base class's caching hooks with a fixed key.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.WZCXCarList;

/**
 * 用户获取绑定车辆列表
 */

public class ViolationCarListRequest extends BaseRequestTask {

    private WZCXCarList carList;

    public WZCXCarList cancelPendingIfSingle() {
        return carList;
    }

    public ViolationCarListRequest(Context context) {
        super(context);
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        String js = requestTask.getDataString();
        // Success needs a non-null WZCXCarList; a null result, or any exception during mapping,
        // falls through to status 1 with code 20489.
        try {
            Gson gson = new Gson();
            carList = gson.fromJson(js, WZCXCarList.class);
            if (carList != null) {
                notifyListeners(requestTask, 0, 0);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyListeners(requestTask, 1, 20489);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("v2/violation/user/status");
    }

    @Override
    RequestParams buildParams() {
        return null;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true; // 开启缓存功能
    }

    @Override
    protected String getCacheKey() {
        // A constant key, so every instance of this request uses the same key.
        return "WZCXListRequest"; // 返回缓存键
    }

    @Override
    protected String getCacheCategory() {
        return "1"; // 返回缓存分类方式
    }

    @Override
    protected boolean shouldCacheResult() {
        return true;
    }
}
