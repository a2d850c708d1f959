/*
 * Fetches a violation query result by vio_id and maps the data field, as object or array text,
 * onto WZCXResult with Gson. Caching turns on only after setNumber gives a value that
 * StringUtils.isNullString accepts. That number then serves as the cache key in category "1", so
 * the base class saves each successful body and falls back to it offline or on failure.
 */
package app.api2;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.WZCXResult;
import com.pelnora.util.StringUtils;

import app.api.ApiUrls;

public class ViolationRecordTask extends BaseRequestTask {

    private WZCXResult result;
    private String vioId ; //  违章记录的id
    private String number;

    public WZCXResult getResult() {
        return result;
    }
    public ViolationRecordTask(Context context) {
        super(context);
    }

    /**
     * 设置违章记录的id
     *
     * @param id id值
     */
    public void setVioId(String id) {
        this.vioId = id;
    }
    /**
     * Must be called before executing for caching to apply; without it isCacheEnabled is false.
     */
    public void setNumber(String num){
        this.number = num;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        String js = requestTask.getDataString();
        if (js != null){
            try {
                Gson gs = new Gson();
                result = gs.fromJson(js,WZCXResult.class);
                if (result != null){
                    notifyListeners(requestTask, 0, 0);
                    return;
                }
            }catch (Exception e){
                // A Gson failure is logged and falls through to the failure notice below.
                e.printStackTrace();
            }
        }
        notifyListeners(requestTask,  1, 20489);
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("violation/record/result");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("vio_id", this.vioId);
        return param;
    }

    @Override
    protected boolean isCacheEnabled() {
        return !StringUtils.isNullString(number);
    }

    @Override
    protected String getCacheKey() {
        return number;
    }

    @Override
    protected String getCacheCategory() {
        return "1";
    }
}
