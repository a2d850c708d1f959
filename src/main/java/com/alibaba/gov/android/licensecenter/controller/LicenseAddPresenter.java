/*
 * Shows the list of licences that can be added, or hands off to a separate activity when the base
 * class's autoRegister() returns false. The constructor looks up the licence service, passes it to
 * init() and makes that redirect check. initData() repeats the check, picks a city code from the
 * site service, fetches the licence list and hands it to a parser with the configured template, or
 * to a fixed empty-state template. Both paths deliver their result to the shared ParseCallback,
 * which renders it or shows a toast.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.site.ISiteMidService;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LicenseAddPresenter extends EPPBKitBasePresenter {

    private static final String PAGE_NAME = "LicenseAddPresenter";
    public static final String PAGE_SCHEME = "epgov://license/add";

    /**
     * One callback instance serves both the list path and the empty path, so both end in
     * renderData or a toast.
     */
    IEPPBKitParseCallback myLicenseParseCallback = new ParseCallback();

    private IEPLicenseCenterService licenseService;

    LicenseCenterController controller;

    private String mCityCode;

    public LicenseAddPresenter(Context context) {
        super(context);
        controller = new LicenseCenterController(context);
        // The service is looked up by its interface name on the service bus and handed to the base
        // class through init().
        licenseService = (IEPLicenseCenterService)
                ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
        init(licenseService);
        boolean autoRegister = autoRegister();
        // When auto registration is off, the page starts another activity by class name and closes
        // itself; the cast needs the context to be an Activity, and any other Context throws
        // ClassCastException.
        if(!autoRegister){
            Intent intent = new Intent();
            intent.setClassName(mContext, "com.ali.zw.biz.certificate.activity.AddCredentialsActivity");
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public String pageScheme() {
        return PAGE_SCHEME;
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public boolean onRefresh() {
        return false;
    }

    @SuppressLint("CheckResult")
    public void initData() {
        boolean autoRegister = autoRegister();
        // The repeated check means a page that already redirected in its constructor makes no
        // network request.
        if(!autoRegister){
            return;
        }
        ISiteMidService siteService = (ISiteMidService) ServiceManager.getInstance().getService(ISiteMidService.class.getName());

        SiteModel siteModel = siteService.getGlobalSite();
        // The global site is preferred and the default site is the fallback; if both are null,
        // mCityCode keeps its previous value, which is null on first load.
        if(siteModel == null){
            siteModel = siteService.getDefaultSite();
        }
        if(siteModel != null){
            mCityCode = siteModel.code;
        }
        // A failure is only logged, so the page keeps whatever it showed before.
        controller.getLicenseList(mCityCode).subscribe((JSONArray result)->{
            if(result == null || result.size()==0){
                empty();
            } else {
                String templateUrl = mPageConfig.getString("templateUrl");
                EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
                parser.parse(result, myLicenseParseCallback);
            }
        },throwable -> GLog.e(throwable.getLocalizedMessage()));
    }

    private void empty() {
        // Unlike the list template, which comes from the page config, the empty-state template
        // address is fixed here.
        String emptyTemplateUrl = "https://portal.example/overrideSpace/license/jcss_license_empty.json";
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
            // A null parse result shows a toast asking the user to retry, and nothing is rendered.
            if(data != null){
                renderData(data);
            } else {
                ToastUtil.showToast("数据获取失败，请重试");
            }
        }
    }

}
