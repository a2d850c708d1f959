/*
 * Provides site selection and a stored global site. show picks a SiteAPI, registers a data proxy
 * under a fixed scene key, and starts SiteInfoActivity with that key, the initial code and a flag.
 * The proxy loads a site's path and children through the SiteAPI and passes the chosen site to the
 * caller's callback. The global site is kept as JSON in shared preferences, with fallbacks first
 * to module config and then to fixed values. mSiteAPI and mConfig are instance state shared across
 * calls.
 */
package com.alibaba.gov.android.sitemid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteAPI;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.helper.DistrictInfoController;
import com.alibaba.gov.android.sitemid.helper.SiteProxyCenter;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EPSiteMidServiceImpl implements ISiteMidService {

    public static final String MODULE_CONFIG_KEY = "EPSiteMid";
    private JSONObject mConfig;

    /**
     * The proxy reads this field when it loads data instead of capturing it, so each later show
     * call changes the API used by any proxy registered earlier from this instance.
     */
    SiteAPI mSiteAPI = null;

    /**
     * 接受外部请求地址信息
     * 但是整个中台允许可以不接受外部地址基础数据传入，此时模块内自行处理获取
     */
    @Override
    public void show(Context context, String selectCode, SiteAPI custSiteAPI, int flag, Map traceArgs, SiteSelectionCallback callback) {

        String sceneKey = "SiteMidService";
        if (custSiteAPI == null) {
            // Without a caller-supplied API, the built-in implementation backed by
            // DistrictInfoController is used.
            mSiteAPI = new EPSiteMidDefaultSiteAPIImpl();
        } else {
            mSiteAPI = custSiteAPI;
        }

        if (mSiteAPI != null) {

            ILoadSiteInfoProxy iLoadSiteInfoProxy = new ILoadSiteInfoProxy() {
                @Override
                public void loadData(SiteParams siteParams, OnDataLoadListener onDataLoadListener) {
                    // Loading takes two steps: fetch the path for the code and take its last
                    // element as the current site, then fetch that site's children. A null path
                    // ends the load without calling the listener, and the error arguments of both
                    // callbacks are not read.
                    mSiteAPI.fetchParentData(siteParams.code, (siteList, error) -> {

                        if (siteList == null) {
                            return;
                        }
                        int parentSize = siteList.size();
                        SiteModel currentSiteModel = siteList.get(parentSize - 1);
                        // Children are looked up by adCode when it is present and by code
                        // otherwise; SiteInfo.code makes the same choice so the two agree.
                        mSiteAPI.fetchSiteData(currentSiteModel.adCode == null?currentSiteModel.code:currentSiteModel.adCode, (list, error1) -> {
                            SiteInfo siteInfo = new SiteInfo();
                            siteInfo.code = currentSiteModel.adCode == null?currentSiteModel.code:currentSiteModel.adCode;
                            siteInfo.name = currentSiteModel.name;
                            // The element before the current one is its parent. For example, the
                            // path [A, B, C] gives current site C and B's code as parentCode,
                            // while a one-element path sets no parentCode.
                            if (parentSize > 1) {
                                siteInfo.parentCode = siteList.get(parentSize - 2).code;
                            }
                            // isLeaf is set false and the list is filled only for a non-empty
                            // child list; a null or empty result leaves both at their SiteInfo
                            // defaults.
                            if (list != null && !list.isEmpty()) {
                                siteInfo.isLeaf = false;
                                siteInfo.list = new ArrayList<SiteModel>();
                                for (SiteModel siteModel : list) {
                                    siteInfo.list.add(siteModel);
                                }
                            }
                            onDataLoadListener.onDataLoaded(siteList, siteInfo);
                        });
                    });
                }

                @Override
                public void onSiteSelected(List<SiteModel> siteList) {
                    // The last element of the selected chain is the chosen site. An empty adCode
                    // is replaced by code on the model itself, and that adCode goes to the
                    // callback together with the model.
                    SiteModel site = siteList.get(siteList.size() - 1);
                    site.adCode = TextUtils.isEmpty(site.adCode)?site.code:site.adCode;
                    callback.result(site, site.adCode);
                }

                @Override
                public String initialCityCode() {
                    return selectCode;
                }
            };
            SiteProxyCenter.getInstance().register(sceneKey, iLoadSiteInfoProxy);
        }

        Intent intent = new Intent(context, SiteInfoActivity.class);
        // The proxy_id extra carries the same scene key the proxy was registered under just above.
        intent.putExtra("proxy_id", sceneKey);
        intent.putExtra("initial_city_code", selectCode);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    public SiteModel siteCodeForScene(String sceneKey) {
        return null;
    }

    /**
     * 单标选址服务
     */
    @Override
    public void setGlobalSite(SiteModel site) {
        // Stored as a JSON string under a fixed key, which getGlobalSite reads back.
        SharedPreferencesUtil.putString("com.alibaba.gov.android.site.local", JSON.toJSONString(site));
    }

    @Override
    public SiteModel getGlobalSite() {
        String local = SharedPreferencesUtil.getString("com.alibaba.gov.android.site.local", "");
        // An empty or missing value falls back to getDefaultSite, while a stored value that fails
        // to parse returns null instead of the default.
        if (!TextUtils.isEmpty(local)) {
            try {
                SiteModel site = JSON.parseObject(local, SiteModel.class);
                // An entry stored without adCode gets code copied into it, matching the
                // normalization used for the default site.
                site.adCode = TextUtils.isEmpty(site.adCode)?site.code:site.adCode;
                return site;
            } catch (Exception e) {
                e.printStackTrace();
                GLog.e(e.getLocalizedMessage());
                return null;
            }
        }
        return getDefaultSite();
    }



    @Override
    public SiteModel getDefaultSite() {
        // The config is read on every call; when it is absent or is not a JSONObject, mConfig
        // keeps whatever an earlier call stored.
        Object obj = AppConfig.getConfig(MODULE_CONFIG_KEY, "module_config");
        if (obj != null && obj instanceof JSONObject) {
            mConfig = (JSONObject) obj;
        }

        SiteModel model = new SiteModel();
        if (mConfig != null) {
            try {
                // Parses params.default into a SiteModel. A missing key or malformed JSON is
                // logged, and model stays the blank instance for the fallbacks below to fill.
                model = JSON.parseObject(mConfig.getJSONObject("params").get("default").toString(), SiteModel.class);
                model.adCode = TextUtils.isEmpty(model.adCode)?model.code:model.adCode;
            } catch (Exception e) {
                e.printStackTrace();
                GLog.e(e.getLocalizedMessage());
            }
        }

        // Fallbacks apply field by field, so a partial config keeps the values it has. Because
        // adCode was already copied from code, the fixed adCode is used only when both were empty.
        // With no config at all, the result has the fixed name, code 330000 and adCode 339900.
        if (TextUtils.isEmpty(model.name)) {
            model.name = "省级";
        }
        if (TextUtils.isEmpty(model.code)) {
            model.code = "330000";
        }

        if (TextUtils.isEmpty(model.adCode)) {
            model.adCode = "339900";
        }

        return model;
    }

    /**
     * Default SiteAPI backed by DistrictInfoController. Each method reports through the callback
     * either a list with a null error or a null list with a fixed error message.
     */
    class EPSiteMidDefaultSiteAPIImpl implements SiteAPI {

        DistrictInfoController controller = new DistrictInfoController();

        @Override
        @SuppressLint("CheckResult")
        public void fetchSiteData(String code, SiteAPICallback siteAPICallback) {
            // The subscription is not kept. On error the throwable is logged and the callback
            // is called with a null list.
            controller.queryChildDistrictById(code).subscribe(jsonArray -> {
                if (jsonArray != null && jsonArray instanceof JSONArray) {
                    // The array is serialized and parsed again with parseArray so that each JSON
                    // element is mapped onto SiteModel fields.
                    List<SiteModel> siteModelList = JSON.parseArray(jsonArray.toJSONString(), SiteModel.class);
                    siteAPICallback.callback(siteModelList, null);
                } else {
                    siteAPICallback.callback(null, "获取站点失败");
                }
            }, throwable -> {
                GLog.e(throwable.getLocalizedMessage());
                siteAPICallback.callback(null, "获取站点失败");
            });
        }

        @Override
        @SuppressLint("CheckResult")
        public void fetchParentData(String code, SiteAPICallback siteAPICallback) {
            controller.queryDistrictPathById(code).subscribe(jsonArray -> {
                if (jsonArray != null && jsonArray instanceof JSONArray) {
                    List<SiteModel> siteModelList = JSON.parseArray(jsonArray.toJSONString(), SiteModel.class);
                    int size = siteModelList.size();
                    // Walks from the end, dropping entries above level 2 until one at level 2 or
                    // below is found, then reports the trimmed list. For example, levels [1, 2, 3,
                    // 4] drop 4 and 3 and report [1, 2].
                    for (int index = size - 1; index >= 0; index --) {
                        SiteModel siteModel = siteModelList.get(index);
                        if (siteModel.level <= 2) {
                            siteAPICallback.callback(siteModelList, null);
                            return ;
                        } else {
                            // Going backward means each removal only affects positions the loop
                            // has already passed.
                            siteModelList.remove(siteModel);
                        }
                    }
                } else {
                    siteAPICallback.callback(null, "获取站点失败");
                }
            }, throwable -> {
                GLog.e(throwable.getLocalizedMessage());
                siteAPICallback.callback(null, "获取站点失败");
            });
        }

    }
}
