/*
 * Keeps the tab list as a shared static list of TabConfig, built from the mainTabConfig JSON
 * string in AppConfig and possibly replaced by a main_tab array from the dynamic resource service.
 * parseTabConfig must run before any reader, because getTabNumber, getTabConfig and getFragment
 * all read this list and it starts empty. getFragment turns a config's page URI into a Fragment:
 * it asks a route-mapped fragment provider first, then the Tesseract page service, and falls back
 * to an empty Fragment.
 */
package com.alibaba.gov.android.skeleton.config;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.api.dynamicres.IDynamicResourceService;
import com.alibaba.gov.android.api.tab.IFragmentProviderService;
import com.alibaba.gov.android.api.tab.TabConfig;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.routetoservice.RouteToServiceManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.util.CoordinateHelper;
import com.alibaba.gov.android.skeleton.util.UrlTypeUtil;
import com.alibaba.tesseract.page.inter.ITesseractPage;

import java.util.ArrayList;
import java.util.List;

public class TabConfigParser {
    private static final String TAG = "TabConfigParser";

    /**
     * Shared by all readers, and cleared and refilled on each parse.
     */
    private static List<TabConfig> sTabConfigs = new ArrayList<>();

    public static int getTabNumber() {
        return sTabConfigs.size();
    }

    public static TabConfig getTabConfig(int pos) {
        // A position equal to or beyond the size, such as 3 with three tabs, gives null instead of
        // throwing.
        if (pos >= sTabConfigs.size()) {
            return null;
        } else {
            return sTabConfigs.get(pos);
        }
    }
    /**
     * Rebuilds the list from the mainTabConfig string. Each array element becomes one TabConfig,
     * with its texts, icon URLs, color strings, drawable names, page URI and login flag copied by
     * key; a missing key leaves that field null.
     */
    public static void parseTabConfig() {
        try {
            sTabConfigs.clear();
            String mainTabConfig = AppConfig.getString("mainTabConfig");
            // A parse error or an absent config string is caught below and only logged, and any
            // tabs added before the failure stay in the list.
            JSONArray mainTabConfigArr = JSON.parseArray(mainTabConfig);
            for (int i = 0; i < mainTabConfigArr.size(); i++) {
                JSONObject tabItemObj = mainTabConfigArr.getJSONObject(i);
                TabConfig tabConfig = new TabConfig();
                tabConfig.setSelectedText(tabItemObj.getString("selectedText"));
                tabConfig.setUnSelectedText(tabItemObj.getString("unSelectedText"));
                tabConfig.setSelectedIconUrl(tabItemObj.getString("selectedIconUrl"));
                tabConfig.setUnSelectedIconUrl(tabItemObj.getString("unSelectedIconUrl"));
                tabConfig.setSelectedTextColorStr(tabItemObj.getString("selectedTextColor"));
                tabConfig.setUnSelectedTextColorStr(tabItemObj.getString("unSelectedTextColor"));
                tabConfig.setSelectedDrawableName(tabItemObj.getString("selectedDrawableName"));
                tabConfig.setUnSelectedDrawableName(tabItemObj.getString("unSelectedDrawableName"));
                tabConfig.setPageUri(tabItemObj.getString("pageUri"));
                // Only the exact string "true" turns login on; "TRUE", "1" or a missing key all
                // give false.
                tabConfig.setNeedLogin("true".equals(tabItemObj.getString("needLogin")));
                sTabConfigs.add(tabConfig);
                //动态化替换
                checkDynamicResForMainTab();

            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 检查动态化资源
     */
    private static void checkDynamicResForMainTab() {
        try {
            // Looks up dynamic resources at the tab coordinate. When they hold a non-empty
            // main_tab array, the whole list is discarded and rebuilt from it with the same key
            // mapping as parseTabConfig.
            IDynamicResourceService dynamicResourceService = (IDynamicResourceService) ServiceManager.getInstance().getService(IDynamicResourceService.class.getName());
            if (dynamicResourceService != null) {
                Coordinate coordinate = CoordinateHelper.tabCoordinate();
                JSONObject dynamicResObj = dynamicResourceService.getDynamicResource(coordinate);
                // A missing service, a null resource or no main_tab key leaves the list as it was.
                if (dynamicResObj != null && dynamicResObj.containsKey("main_tab")) {
                    JSONArray tabConfigArr = JSON.parseArray(dynamicResObj.getString("main_tab"));
                    // An empty main_tab array keeps the current list instead of clearing it.
                    if (!tabConfigArr.isEmpty()) {
                        //清空，再重新解析
                        sTabConfigs.clear();
                        for (int i = 0; i < tabConfigArr.size(); i++) {
                            JSONObject tabItemObj = tabConfigArr.getJSONObject(i);
                            TabConfig tabConfig = new TabConfig();
                            tabConfig.setSelectedText(tabItemObj.getString("selectedText"));
                            tabConfig.setUnSelectedText(tabItemObj.getString("unSelectedText"));
                            tabConfig.setSelectedIconUrl(tabItemObj.getString("selectedIconUrl"));
                            tabConfig.setUnSelectedIconUrl(tabItemObj.getString("unSelectedIconUrl"));
                            tabConfig.setSelectedTextColorStr(tabItemObj.getString("selectedTextColor"));
                            tabConfig.setUnSelectedTextColorStr(tabItemObj.getString("unSelectedTextColor"));
                            tabConfig.setSelectedDrawableName(tabItemObj.getString("selectedDrawableName"));
                            tabConfig.setUnSelectedDrawableName(tabItemObj.getString("unSelectedDrawableName"));
                            tabConfig.setPageUri(tabItemObj.getString("pageUri"));
                            tabConfig.setNeedLogin("true".equals(tabItemObj.getString("needLogin")));
                            sTabConfigs.add(tabConfig);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so a failure leaves the list either untouched or partly
            // rebuilt, depending on where it happened.
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Expects a position below getTabNumber(), since the list is indexed directly. The
     * route-mapped provider has priority; the Tesseract service is tried only when no provider
     * exists for the URI.
     */
    static Fragment getFragment(int position) {

        TabConfig tabConfig = sTabConfigs.get(position);

        String pageUri = tabConfig.getPageUri();
        if (!TextUtils.isEmpty(pageUri)) {
            // The cast assumes that any service mapped to this route is an
            // IFragmentProviderService.
            IFragmentProviderService fragmentProviderService = (IFragmentProviderService) RouteToServiceManager.getInstance().getServiceByRoute(pageUri);
            if (fragmentProviderService != null) {
                return fragmentProviderService.getFragment();
            } else {
                boolean isTesseractUrl = UrlTypeUtil.isTesseract(pageUri);
                if (isTesseractUrl) {
                    ITesseractPage tesseractPage = (ITesseractPage) ServiceManager.getInstance().getService(ITesseractPage.class.getName());
                    if (tesseractPage != null) {
                        return tesseractPage.getFragmentManager().createFragment(null, pageUri, null);
                    }
                }
            }
        }

        GLog.e(TAG, "can not find fragment for pageUri: " + tabConfig.getPageUri());
        // An empty Fragment keeps the tab slot filled when no page could be built, for example for
        // an empty URI or an H5 URI.
        return new Fragment();
    }
}
