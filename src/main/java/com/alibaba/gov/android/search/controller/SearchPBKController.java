/*
 * Wraps the search page's network queries and a keyword history kept on the device. Each public
 * query method builds one API object from its arguments and passes it to request. request runs it
 * through the HTTP service fetched in the constructor and unwraps the response envelope into a
 * JSON value, observed on the Android main thread. The history methods share one SharedPreferences
 * entry holding a JSON array of keywords, newest first: addLocalHistory writes it,
 * getLocalHistories reads up to ten entries and deleteLocalHistory removes it.
 */
package com.alibaba.gov.android.search.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.tesseract.container.engine.js.UltronWebViewJsEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.search.LogUtil;
import com.alibaba.gov.android.search.api.SearchGetCategoryUrlInfo;
import com.alibaba.gov.android.search.api.SearchGetNotTBUrlInfo;
import com.alibaba.gov.android.search.api.SearchGetStandardCategoryDistrictListAPI;
import com.alibaba.gov.android.search.api.SearchGetStandardCategoryMatterListAPI;
import com.alibaba.gov.android.search.api.SearchHotwordsAtgAPI;
import com.alibaba.gov.android.search.api.SearchMultiSearchAPI;
import com.alibaba.gov.android.search.api.SearchSuggestAtgAPI;
import com.alibaba.gov.android.search.api.SiteMidQueryAllChildSiteOnlineTransactAPI;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.sitemid.api.EPSiteMidQueryChildDistrictByidAPI;
import com.alibaba.gov.android.sitemid.api.EPSiteMidQueryDistrictPathByIdAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SearchPBKController {

    private static final String TAG = "SearchPBKController";

    /**
     * All three history methods read or write this one key, so changing it loses every keyword
     * saved under the old one.
     */
    private final String SEARCH_PBK_HISTORY_KEY = "search_pbk_history_key_history";
    private final Context mContext;
    /**
     * Fetched once from the service registry at construction; request uses it without a null
     * check, so the service must be registered before this controller is built.
     */
    private final IZWHttpService zwHttpService;

    public SearchPBKController(Context context) {
        this.mContext = context;
        this.zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
    }

    private UltronWebViewJsEngine jsEngine;


    @SuppressLint("CheckResult")
    public Observable<JSON> getSearchHotwordsAtgAPI(String regionCode) {
        SearchHotwordsAtgAPI api = new SearchHotwordsAtgAPI(regionCode);
        return request(api);
    }

    @SuppressLint("CheckResult")
    public Observable<JSON> multiSearch(String bizCode, String word, String regionCode, int current, String[] typeCodeList, double latitude, double longitude) {
        SearchMultiSearchAPI api = new SearchMultiSearchAPI(bizCode, word, regionCode, current, typeCodeList, latitude, longitude);
        return request(api);
    }

    @SuppressLint("CheckResult")
    public Observable<JSON> recommend(String word, String regionCode) {
        // The API constructor takes regionCode first and word second, the reverse of this method's
        // parameter order.
        SearchSuggestAtgAPI api = new SearchSuggestAtgAPI(regionCode, word);
        return request(api);
    }

    public Observable<JSON> getNotTBUrlInfo(String regionCode, String categoryCode, String userType) {
        SearchGetNotTBUrlInfo api = new SearchGetNotTBUrlInfo(regionCode, categoryCode, userType);
        return request(api);
    }

    public Observable<JSON> getCategoryUrlInfo(String regionCode, String categoryCode) {
        SearchGetCategoryUrlInfo api = new SearchGetCategoryUrlInfo(regionCode, categoryCode);
        return request(api);
    }

    public Observable<JSON> queryAllSiteByMatterId(String adCode, String localCategoryCode) {
        SiteMidQueryAllChildSiteOnlineTransactAPI api = new SiteMidQueryAllChildSiteOnlineTransactAPI(adCode, localCategoryCode);
        return request(api);
    }

    public Observable<JSON> queryChildDistrictByidtAPI(String adCode) {
        EPSiteMidQueryChildDistrictByidAPI api = new EPSiteMidQueryChildDistrictByidAPI(adCode);
        return request(api);
    }

    public Observable<JSON> getStandardCategoryDistrictList(String regionCode, String categoryCode) {
        SearchGetStandardCategoryDistrictListAPI api = new SearchGetStandardCategoryDistrictListAPI(regionCode, categoryCode);
        return request(api);
    }

    public Observable<JSON> getStandardCategoryMatterListAPI(String regionCode, String categoryCode) {
        SearchGetStandardCategoryMatterListAPI api = new SearchGetStandardCategoryMatterListAPI(regionCode, categoryCode);
        return request(api);
    }

    public Observable<JSON> queryDistrictPathById(String code) {
        EPSiteMidQueryDistrictPathByIdAPI api = new EPSiteMidQueryDistrictPathByIdAPI(code);
        return request(api);
    }

    /**
     * Moves the keyword to the front of the stored list, starting from an empty array when nothing
     * is saved; removing before inserting keeps each keyword at most once. Example: stored
     * ["a","b","c"] plus "b" gives ["b","a","c"], plus "d" gives ["d","a","b","c"]. The stored
     * list has no length limit; trimming happens only on read.
     */
    public void addLocalHistory(String keyword) {
        JSONArray rs;
        IUserManagerService userService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        String uid = "";
        if (userService != null && userService.getUserInfo() != null) {
            uid = userService.getUserInfo().getUserId();
        }

        String localHistory = SharedPreferencesUtil.getString(SEARCH_PBK_HISTORY_KEY, "");
        if (TextUtils.isEmpty(localHistory)) {
            rs = new JSONArray();
        } else {
            rs = JSON.parseArray(localHistory);
        }

        rs.remove(keyword);//去重
        rs.add(0, keyword);
        SharedPreferencesUtil.putString(SEARCH_PBK_HISTORY_KEY, rs.toJSONString());
    }

    /**
     * Returns at most the first ten stored keywords, newest first, each wrapped as an object with
     * a "text" field. Example: stored ["x","y"] gives [{"text":"x"},{"text":"y"}]; with 15 stored
     * only indices 0 to 9 come back; with nothing stored the result is an empty array.
     */
    public JSONArray getLocalHistories() {
        JSONArray rs;
        IUserManagerService userService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        String uid = "";
        if (userService != null && userService.getUserInfo() != null) {
            uid = userService.getUserInfo().getUserId();
        }

        String localHistory = SharedPreferencesUtil.getString(SEARCH_PBK_HISTORY_KEY, "");
        if (TextUtils.isEmpty(localHistory)) {
            rs = new JSONArray();
        } else {
            rs = JSON.parseArray(localHistory);
        }
        JSONArray hs = new JSONArray();
        for (int i = 0, len = Math.min(rs.size(), 10); i < len; i++) {
            JSONObject jb = new JSONObject();
            jb.put("text", rs.get(i));
            hs.add(jb);
        }
        return hs;
    }

    /**
     * Removes the preference key itself, so every saved keyword is cleared at once and the next
     * getLocalHistories returns an empty array.
     */
    public void deleteLocalHistory(String history) {
        IUserManagerService userService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        String uid = "";
        if (userService != null && userService.getUserInfo() != null) {
            uid = userService.getUserInfo().getUserId();
        }

        SharedPreferencesUtil.remove(SEARCH_PBK_HISTORY_KEY);
    }

    /**
     * Joins the asset's lines with no separators and parses the text as one JSON object. It
     * returns null for an empty file, and also when opening, reading or parsing throws, after
     * logging the message.
     */
    private static JSONObject loadAssertJsonFile(String pageName) {
        JSONObject jb = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();//用于承接文件数据
            try (BufferedReader br = new BufferedReader(new InputStreamReader(ApplicationAgent.getApplication().getAssets().open(pageName)))) {
                String line = null;//一行
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
            String cacheStr = stringBuilder.toString();
            if (TextUtils.isEmpty(cacheStr)) {
                return null;
            }
            jb = JSON.parseObject(cacheStr);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        return jb;
    }


    public interface IParseCallback {
        void onSuccess(JSONObject templatesAndConfigs);

        void onError(String msg);
    }


    @SuppressLint("CheckResult")
    public Observable<JSON> request(ZWBaseApi api) {
        return zwHttpService.execute(api).flatMap(response -> {
            JSON res = null;
            try {
                if (response != null && response.getResult() != null) {
                    JSONObject responseJO = JSON.parseObject((String) response.getResult());
                    // getBoolean returns a Boolean, so a missing "success" field unboxes null here
                    // and throws into the catch below, giving the empty result.
                    if (responseJO != null && responseJO.getBoolean("success")) {
                        Object data = responseJO.get("data");
                        if (data == null) {
                            // A successful envelope without data counts as failure: the catch only
                            // logs it and an empty object is still emitted.
                            throw new Exception("获取数据失败！");
                        }
                        if (data instanceof JSON) {
                            res = (JSON) data;
                        }
                    } else if (!TextUtils.isEmpty(responseJO.getString("errorMsg"))) {
                        ToastUtil.showToast(responseJO.getString("errorMsg"));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                e.printStackTrace();
            }
            // Never emits null, which RxJava 2 rejects, so subscribers can always treat the value
            // as JSON.
            return Observable.just(res != null ? res : new JSONObject());
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());


    }


    private List<String> mockHistories() {
        List mockHistory = new ArrayList<String>();
        mockHistory.add("公积金");
        mockHistory.add("社保");
        mockHistory.add("幼儿园报名");
        return mockHistory;
    }

}
