/*
 * Opens the site-selection screen of ISiteMidService and gives it a SiteAPI that loads district
 * data over HTTP. The constructor resolves the service and the preselected code.
 * startSiteMidBySearchResult then hands the service an inner SearchAllSiteAPIImpl, which the
 * service calls to fetch a code's children or its parent path. Both fetches go through request,
 * which runs the HTTP call off the main thread, unwraps the data field of a successful response
 * and delivers the result on the main thread. endLevel is static, so it is shared by all helpers
 * and holds the value set by the most recent constructor.
 */
package com.alibaba.tesseract.page.events.site;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.ZWBaseApi;
import com.alibaba.gov.android.api.network.request.ZWRequest;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换站点.
 *
 */
public class SiteSwitchHelper {

    private Context mContext;
    private String siteUrl;
    private String siteParentUrl;
    private String selectCode;
    private ISiteMidService siteMidService;
    /**
     * Passed unchanged to ISiteMidService.show; this class gives it no meaning of its own.
     */
    private int flag;
    private static int startLevel;
    /**
     * Depth from which districts count as leaves and are cut from parent paths; both constructor
     * branches assign it.
     */
    private static int endLevel;

    /**
     * An empty or null selectCode is replaced by the global site's adCode, so the service lookup
     * must succeed first. A non-positive endLevel becomes 3; for example, passing 0 or -1 gives 3.
     */
    public SiteSwitchHelper(Context context, String selectCode, int flag, String siteUrl, String siteParentUrl, int startLevel, int endLevel) {
        mContext = context;
        siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        if (TextUtils.isEmpty(selectCode)) {
            this.selectCode = siteMidService.getGlobalSite().adCode;
        } else {
            this.selectCode = selectCode;
        }
        this.flag = flag;
        this.siteUrl = siteUrl;
        this.siteParentUrl = siteParentUrl;
        if (endLevel <= 0) {
            SiteSwitchHelper.endLevel = 3;
        } else {
            SiteSwitchHelper.endLevel = endLevel;
        }
    }

    /**
     * 打开站点选择页面
     */
    public void startSiteMidBySearchResult(final SiteSelectionCallback selectSiteCallback) {
        // Tags the opening with from=Page_Tesseract; the chosen site reaches selectSiteCallback
        // from the service, not from this class.
        Map<String, Object> trackParam = new HashMap<>();
        trackParam.put("from", "Page_Tesseract");
        siteMidService.show(mContext, selectCode, new SearchAllSiteAPIImpl(), flag, trackParam, selectSiteCallback);
    }

    /**
     * A non-static inner class, so it reads siteUrl, siteParentUrl and endLevel of the enclosing
     * helper.
     */
    class SearchAllSiteAPIImpl implements SiteAPI {
        @Override
        @SuppressLint("CheckResult")
        public void fetchSiteData(String parentCode, final SiteAPICallback siteAPICallback) {
            // Requests the children of parentCode. Because request turns every failure into an
            // empty JSONObject, the instanceof JSONArray check is what routes failed calls to the
            // error message. The returned Disposable is not kept, hence the CheckResult
            // suppression.
            queryChildDistrictByidtAPI(parentCode,siteUrl).subscribe(new Consumer<JSON>() {
                @Override
                public void accept(JSON siteJson) throws Exception {
                    if (siteJson != null && siteJson instanceof JSONArray) {
                        List<SiteModel> siteArray = JSON.parseArray(siteJson.toJSONString(), SiteModel.class);
                        //设置叶子节点
                        for(SiteModel siteModel : siteArray){
                            // With endLevel 3, a child at level 3 or 4 gets isLeaf true, while a
                            // level 2 child keeps its parsed value.
                            if(siteModel.level >= endLevel){
                                siteModel.isLeaf = true;
                            }
                        }
                        siteAPICallback.callback(siteArray, null);
                    } else {
                        siteAPICallback.callback(null, "获取站点失败");
                    }
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable)throws Exception {
                    // The error is logged and reported to siteAPICallback.
                    LogUtils.e(throwable.getLocalizedMessage());
                    siteAPICallback.callback(null, "获取站点失败");
                }
            });
        }

        @Override
        @SuppressLint("CheckResult")
        public void fetchParentData(String parentCode, SiteAPICallback callback) {
            // Requests the district path of parentCode and trims its deep tail before handing it
            // back; non-array results and errors give the same failure message as child loading.
            queryDistrictPathById(parentCode,siteParentUrl).subscribe(new Consumer<JSON>() {
                @Override
                public void accept(JSON siteJson) throws Exception {
                    if (siteJson != null && siteJson instanceof JSONArray) {
                        List<SiteModel> siteArray = JSON.parseArray(siteJson.toJSONString(), SiteModel.class);
                        //清理超出范围level
                        int parentSize = siteArray.size() ;
                        // Walks from the end and drops entries whose level is at least endLevel,
                        // stopping at the first shallower one. Levels [1,2,3,4] with endLevel 3
                        // become [1,2], while [1,3,2] stays whole because its last entry is
                        // shallow.
                        for (int i = parentSize - 1; i >= 0; i--) {
                            SiteModel siteModel = siteArray.get(i);
                            if(siteModel.level < endLevel) {
                                break;
                            }else{
                                siteArray.remove(siteModel);
                            }
                        }
                        callback.callback(siteArray, null);
                    } else {
                        callback.callback(null, "获取站点失败");
                    }
                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable)throws Exception {
                    // The error is logged and reported to callback.
                    LogUtils.e(throwable.getLocalizedMessage());
                    callback.callback(null, "获取站点失败");
                }
            });
        }

        /**
         * 获取子级站点数据
         */
        public Observable<JSON> queryChildDistrictByidtAPI(String parentAreaCode, String siteUrl) {
            SiteMidQueryChildDistrictByidtAPI api = new SiteMidQueryChildDistrictByidtAPI(parentAreaCode, siteUrl);
            return request(api);
        }


        /**
         * 获取父区域数据
         */
        public Observable<JSON> queryDistrictPathById(String parentAreaCode, String siteParentUrl) {
            SearchQueryDistrictPathByIdAPI api = new SearchQueryDistrictPathByIdAPI(parentAreaCode, siteParentUrl);
            return request(api);
        }

        /**
         * 站点接口统一封装
         */
        @SuppressLint("CheckResult")
        public Observable<JSON> request(ZWBaseApi zwBaseApi) {
            // The HTTP service is looked up on every call; the chain subscribes on a new thread
            // and delivers its single value on the Android main thread.
            IZWHttpService httpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
            return httpService
                    .execute(zwBaseApi)
                    .<com.alibaba.fastjson.JSON>flatMap(new Function<ZWResponse<?>, ObservableSource<com.alibaba.fastjson.JSON>>() {
                        @Override
                        public ObservableSource<com.alibaba.fastjson.JSON> apply(@NonNull ZWResponse<?> zwResponse) throws Exception {
                            // Stays null unless the body parses, success is true and data is a
                            // JSON object or array; every other path emits an empty JSONObject.
                            com.alibaba.fastjson.JSON siteJSON = null;
                            try {
                                if (zwResponse != null && zwResponse.getResult() != null) {
                                    // A non-String result or an absent success field throws here
                                    // and is caught below, which also leads to the empty result.
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject((String) zwResponse.getResult());
                                    if (jsonObject != null && jsonObject.getBoolean("success")) {
                                        Object data = jsonObject.get("data");
                                        if (data == null) {
                                            // Null data on a successful response counts as an
                                            // error, but the catch only logs it before the empty
                                            // JSONObject is emitted.
                                            throw new Exception("获取数据失败！");
                                        }
                                        if (data instanceof com.alibaba.fastjson.JSON) {
                                            siteJSON = (com.alibaba.fastjson.JSON) data;
                                        }
                                    } else {
                                        // On an unsuccessful response, the server's errorMsg is
                                        // shown as a toast and the empty result follows.
                                        ToastUtil.showToast(jsonObject.getString("errorMsg"));
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                e.printStackTrace();
                            }
                            // Callers test for a JSONArray, so this empty JSONObject reads as a
                            // failure.
                            return Observable.just(siteJSON != null ? siteJSON : new JSONObject());
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * 查询子级站点接口
     */
    class SiteMidQueryChildDistrictByidtAPI extends ZWBaseApi {

        private String parentCode;
        private String apiUrl;

        public SiteMidQueryChildDistrictByidtAPI(String parentCode, String siteUrl) {
            this.parentCode = parentCode;
            this.apiUrl = siteUrl;
        }

        @Override
        public ZWRequest request() {
            // The code is appended as-is with no encoding, so apiUrl must already end with its
            // query key, as the URLs built in SiteSwitchEventSubscriber do.
            String url = apiUrl  + parentCode;
            LogUtils.d("zwfw.SiteMidQueryAllChildSiteOnlineTransactAPI -> " + url);
            return new ZWRequest.Builder(url).get().build();
        }
    }

    /**
     * 查询站点路径接口
     */
    class SearchQueryDistrictPathByIdAPI extends ZWBaseApi {
        private final String TAG = "zwfw.SearchQueryDistrictPathByIdAPI";

        private String code;
        private String siteParentUrl;

        public SearchQueryDistrictPathByIdAPI(String code, String siteParentUrl) {
            this.code = code;
            this.siteParentUrl = siteParentUrl;
        }

        @Override
        public ZWRequest request() {
            //code	String	区域编号
            String url = siteParentUrl + code;
            // Same GET pattern as the child query: the district code is appended directly to
            // siteParentUrl.
            LogUtils.d(TAG + " -> " + url);
            return new ZWRequest.Builder(url).get().build();
        }
    }

}
