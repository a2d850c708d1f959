/*
 * Lists the user's own licences for a city. The constructor takes the city code from the global
 * site's adCode, with a fixed fallback, before calling init(). initData() requests the first page
 * of the relation list and renders it through the configured template, or through the configured
 * empty template when the result is null or empty. A registered "reloadPage" event repeats the
 * request with the position it carries. Every parse result goes through ParseCallback. Subclasses
 * change which relation is listed by overriding relationType().
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.licensecenter.tevent.DXReloadPageEventHandler;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LicenseMyPresenter extends EPPBKitBasePresenter {

    private static final String PAGE_NAME = "LicenseMyPresenter";
    /**
     * Set in the constructor rather than at the declaration and returned from pageScheme().
     */
    private final String MY_LICENSE;

    IEPPBKitParseCallback myLicenseParseCallback = new ParseCallback();

    private IEPLicenseCenterService licenseService;

    LicenseCenterController controller;

    /**
     * This initializer is always overwritten in the constructor, which applies the same fallback.
     */
    private String mCityCode = "330100";

    public LicenseMyPresenter(Context context) {
        super(context);
        MY_LICENSE = "epgov://license/my";
        controller = new LicenseCenterController(context);
        licenseService = (IEPLicenseCenterService)
                ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());

        ISiteMidService siteMidService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());
        SiteModel globalSite = siteMidService.getGlobalSite();
        // With no global site, or a site whose adCode is empty, the next line falls back, so for
        // example a null site gives "330100".
        mCityCode = globalSite != null ? globalSite.adCode : null;

        mCityCode = !TextUtils.isEmpty(mCityCode) ? mCityCode : "330100";
        // init() runs last, so the city code is already set for anything it triggers.
        init(licenseService);
    }

    @Override
    protected void initEvents() {
        DXReloadPageEventHandler reloadPageEventHandler = new DXReloadPageEventHandler();
        reloadPageEventHandler.setSubscriberCallback((objects) -> {
            // The event must carry an Integer first argument, which is used as the list position;
            // any other type throws ClassCastException.
            if (objects != null && objects.length > 0) {
                int clickPosition = (int) objects[0];
                controller.relationList(clickPosition,relationType(),mCityCode).subscribe((JSONObject result) -> {
                    // Unlike initData(), this path never switches to the empty template, so an
                    // empty result goes straight to the parser.
                    String templateUrl = mPageConfig.getString("templateUrl");
                    EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
                    parser.parse(result, myLicenseParseCallback);
                }, throwable -> GLog.e(throwable.getLocalizedMessage()));
            }
        });
        // The handler is bound under the name "reloadPage", so templates reach it by that event
        // name.
        registerEvent("reloadPage", reloadPageEventHandler);
    }

    @Override
    public String pageScheme() {
        return MY_LICENSE;
    }

    /** The licences this page lists: 0 the user's own. */
    protected int relationType() {
        return 0;
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    public void initData() {
        // Position 0 requests the initial list; the reload event passes other positions through
        // the same parameter.
        int tag = 0;
        controller.relationList(tag,relationType(),mCityCode).subscribe((JSONObject result)->{

            if(result == null || result.size() == 0){
                empty();
            } else {
                String templateUrl = mPageConfig.getString("templateUrl");
                EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
                parser.parse(result, myLicenseParseCallback);
            }
        },throwable -> GLog.e(throwable.getLocalizedMessage()));
    }

    private void empty() {
        // Both the list template and the empty template come from page config, so a missing key
        // gives the parser a null address.
        String emptyTemplateUrl = mPageConfig.getString("emptyTemplateUrl");

        EPPBKitParser parser = new EPPBKitParser(mContext, emptyTemplateUrl);
        parser.parse(new JSONObject(), myLicenseParseCallback);
    }

    class ParseCallback implements IEPPBKitParseCallback {

        @Override
        public void onError(String err) {
            ToastUtil.showToast(err);
        }

        @Override
        public void onSuccess(JSONObject data) {
            // A null result is only logged, and the page keeps its current content.
            if(data != null){
                renderData(data);
            } else {
                GLog.e("LicenseMyPresenter -> 数据解析无数据");
            }
        }
    }
}
