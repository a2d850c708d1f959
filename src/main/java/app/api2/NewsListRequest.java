/*
 * Loads one page of news for an area code and a type id, with page size and page number as
 * parameters, and keeps the Gson-mapped NewsListData for getData.
 */
package app.api2;

import android.content.Context;

import app.api.ApiUrls;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.NewsListData;
import com.pelnora.util.StringUtils;

public class NewsListRequest extends BaseRequestTask {
    private String typeId;
    private int num;
    private int page;
    private String areaCode;
    private NewsListData newsListData;

    public NewsListRequest(Context context, String areaCode, String typeid, int num, int page) {
        super(context);
        this.typeId = typeid;
        this.num = num;
        this.page = page;
        this.areaCode = areaCode;
    }

    public NewsListData getData() {
        return newsListData;
    }

    @Override
    void handleResponse(RequestThread requestTask) {
        String jsonContent = requestTask.getDataString();

        // Any string that StringUtils.isNullString accepts as present is parsed and reported as
        // success, even when Gson returns null. Otherwise listeners get status 1 with code 20489,
        // and newsListData keeps its earlier value.
        if (!StringUtils.isNullString(jsonContent)) {
            Gson gson = new Gson();
            newsListData = gson.fromJson(jsonContent, NewsListData.class);
            notifyListeners(requestTask, 0, 0);
        }else{
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        // areaCode comes first in the path, then typeId.
        return String.format(ApiUrls.buildUrl("news/list/%s/%s"), areaCode, typeId);
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        param.put("num", num);
        param.put("page", page);
        return param;
    }
}
