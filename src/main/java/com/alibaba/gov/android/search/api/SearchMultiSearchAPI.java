/*
 * Builds a POST request for a paged multi-search endpoint under the configured base host. The
 * constructor's fields go into a JSON body with a page size of ten, region info with optional GPS,
 * fixed extension flags and an optional type-code array. A token header is set from the user
 * service when the login service reports a login and user info exists, and is an empty string
 * otherwise.
 */
package com.alibaba.gov.android.search.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.request.body.ZWJSONObjectRequestBody;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.HashMap;

public class SearchMultiSearchAPI extends ZWBaseApi {

    /**
     * Resolved once when the class loads, from the "baseHost" config value.
     */
    public static final String API = AppConfig.getString("baseHost") + "/portal/search/multiSearch/appSearch";

    private static final String TAG = "zwfw.SearchMultiSearchAPI";
    public final int PAGE_SIZE= 10;
    public int current ;
    public String bizCode;
    public String word;
    public String regionCode;
    public String[] typeCodeList;
    public double longitude;
    public double latitude;

    public SearchMultiSearchAPI(String bizCode,String word,String regionCode,int current,String[] typeCodeList,double latitude,double longitude) {
        this.bizCode =bizCode;
        this.regionCode=regionCode;
        this.word=word;
        this.current=current;
        this.typeCodeList=typeCodeList;
        this.latitude=latitude;
        this.longitude=longitude;
    }

    @Override
    public ZWRequest request() {
        JSONObject content = new JSONObject();
        HashMap<String, String> header = new HashMap<>();
        try {
            JSONObject jsonRegion = new JSONObject();
            jsonRegion.put("regionCode", regionCode);
            // GPS is sent only when either coordinate is positive, as "longitude:latitude", for
            // example 120.1 and 30.2 give "120.1:30.2"; both zero or negative leave it out.
            if(this.longitude>0|| this.latitude>0)
            {
                jsonRegion.put("gps",String.format("%s:%s",this.longitude,this.latitude));
            }

            JSONObject jsonExtInfo =new JSONObject();
            jsonExtInfo.put("channel",1);
            jsonExtInfo.put("serviceType",0);
            jsonExtInfo.put("isWebApply",0);
            content.put("pageSize", PAGE_SIZE);
            content.put("current",current);
            content.put("bizCode", bizCode);
            content.put("word", word);
            // A null or empty array leaves typeCodeList out of the body entirely.
            if(typeCodeList!=null&&typeCodeList.length>0)
            {
                JSONArray arry=new JSONArray();
                for (String code:typeCodeList)
                {
                    arry.add(code);
                }
                content.put("typeCodeList", arry);
            }

            content.put("regionInfo", jsonRegion);
            content.put("extInfo", jsonExtInfo);
            IUserManagerService service = (IUserManagerService) ServiceManager.getInstance().getService(
                    IUserManagerService.class.getName());
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(
                    ILoginService.class.getName());
            String token = "";
            if(loginService.isLogin()&& service.getUserInfo()!=null)
            {
                token=service.getUserInfo().getToken();
            }
            header.put("token", token);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            e.printStackTrace();
        }
        // The body is sent as the JSON string of content.
        ZWJSONObjectRequestBody zwRequestBody = new ZWJSONObjectRequestBody(content.toJSONString());
        ZWRequest zwRequest = new ZWRequest.Builder(API).post().header(header).requestBody(zwRequestBody).build();
        return zwRequest;
    }


}
