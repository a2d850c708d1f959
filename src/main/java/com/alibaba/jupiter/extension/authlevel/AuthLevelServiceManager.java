package com.alibaba.jupiter.extension.authlevel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.authlevel.api.AppInfoApi;
import com.alibaba.jupiter.extension.tool.UserTools;

/**
 * Gates pages under "/web/mgop/" by login state and the app's auth level; any other URL passes
 * without checks.
 */
public class AuthLevelServiceManager implements IAuthLevelService {

    @Override
    public VerifyResult verifyAuthLevel(String url) {
        // Null, empty and non-mgop URLs pass without any lookup.
        if (TextUtils.isEmpty(url)||!url.contains("/web/mgop/")){
            return VerifyResult.SUCCESS;
        }
        int appId = getAppIdFromUrl(url);
        // A URL with no readable numeric app id is allowed.
        if(appId==-1){
            return VerifyResult.SUCCESS;
        }else {
            if(!UserTools.isLogin()) {
                return new VerifyResult(false,VerifyResult.ERROR_CODE_NOT_LOGIN,"应用未登录");
            }else {
                // "SENIOR" apps require user auth level "3", and so does an app whose level could
                // not be looked up (null). An empty level lets any logged-in user through.
                String appLevel = getAppAuthLevelById(appId);
                if((appLevel==null||appLevel.equals("SENIOR"))&&!UserTools.getAuthLevel().equals("3")){
                    return new VerifyResult(false, VerifyResult.ERROR_CODE_VERIFY_FAIL, "用户等级验证失败");
                }
            }

        }

        return VerifyResult.SUCCESS;
    }

    /**
     * 获取AppId
     */
    private int getAppIdFromUrl(String url) {
        try {
            String[] array = url.replaceFirst("://", "").split("/");
            if (array.length < 6) {
                return -1;
            }
            // A non-numeric segment throws NumberFormatException, which is caught below and yields
            // -1.
            return Integer.parseInt(array[5]);
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;

    }

    /**
     * Blocks on a synchronous request and returns the level for appId, "" when the service is
     * absent or no entry matches, or null when the request fails or its reply cannot be parsed.
     */
    private String getAppAuthLevelById(int appId){
        IZWHttpService httpService = (IZWHttpService)
                 ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        if (httpService == null) {
            return "";
        }
        AppInfoApi appInfoApi = new AppInfoApi(new int[]{appId});
        ZWResponse response = httpService.executeSync(appInfoApi);
        try{
            JSONObject jsonObject = JSON.parseObject((String)response.getResult());
            // A missing "success" field throws on unboxing and ends in the catch, giving null.
            if(jsonObject!=null&&jsonObject.getBoolean("success")){
                JSONArray array = jsonObject.getJSONArray("data");
                for (int j = 0; j < array.size(); j++) {
                    // The response holds a list, so the entry is matched by its own appId.
                    if(array.getJSONObject(j).getInteger("appId")==appId){
                        return array.getJSONObject(j).getString("level");
                    }
                }
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static final AuthLevelServiceManager getInstance() {
        return AuthLevelServiceManager.SingletonHolder.INSTANCE;
    }

    private AuthLevelServiceManager() {
    }

    /**
     * The holder class delays creation until the first getInstance call, and JVM class
     * initialisation makes it happen once.
     */
    private static class SingletonHolder {
        public static final AuthLevelServiceManager INSTANCE = new AuthLevelServiceManager();
    }
}
