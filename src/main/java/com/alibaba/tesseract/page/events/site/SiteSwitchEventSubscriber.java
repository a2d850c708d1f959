/*
 * Handles the switchSite Tesseract event. It reads a siteId from the event's fields and opens the
 * site picker through SiteSwitchHelper, with both district query URLs built from the configured
 * baseHost. Once a site is picked, it posts a RefreshPageEvent with action request_site_change
 * that carries the chosen siteId.
 */
package com.alibaba.tesseract.page.events.site;

import android.text.TextUtils;

import com.alibaba.android.tesseract.core.event.TesseractBaseSubscriber;
import com.alibaba.android.tesseract.core.event.base.TesseractEvent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.tesseract.page.events.RefreshPageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Page页面切换站点功能.
 */
public class SiteSwitchEventSubscriber extends TesseractBaseSubscriber {
    /**
     *  切换站点
     */
    public static final String EVENT_TAG = "switchSite";
    @Override
    protected void onHandleEvent(TesseractEvent tesseractEvent) {
        // Returns early when the event, its context, the IDMEvent or its fields are missing.
        if (tesseractEvent == null || tesseractEvent.getContext() == null ) {
            return;
        }
        //入参
        IDMEvent model = getIDMEvent();
        if (model == null) {
            return;
        }
        JSONObject field = model.getFields();
        if (field == null) {
            return;
        }

        //站点编码，放在fields里传递
        String siteId = field.getString("siteId");
        //查询站点路径域名前缀
        String siteParentUrl = AppConfig.getString("baseHost")+"/app_api/refinedDistrict/queryDistrictPathById?code=";
        //查询站点列表域名前缀
        String siteUrl = AppConfig.getString("baseHost")+"/app_api/refinedDistrict/queryChildDistrictByid?parentCode=";
        // Passes flag 0 and endLevel 3, so districts at level 3 or deeper are marked as leaves and
        // trimmed from parent paths.
        SiteSwitchHelper helper = new SiteSwitchHelper(mContext,siteId,0,siteUrl,siteParentUrl,0,3);
        helper.startSiteMidBySearchResult(new SiteSelectionCallback() {
            @Override
            public void result(SiteModel siteModel, String adCode) {
                String siteId = adCode;
                // The picked model's code wins; adCode is used only when no model, or a model with
                // an empty code, comes back.
                if(siteModel != null && !TextUtils.isEmpty(siteModel.code)){
                    siteId = siteModel.code;
                }

                //通知刷新
                JSONObject params = new JSONObject();
                params.put("siteId", siteId);
                EventBus.getDefault().post(new RefreshPageEvent(tesseractEvent.getTesseractCore().getBizName(), "request_site_change",params));
            }
        });

    }
}
