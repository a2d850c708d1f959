/*
 * Builds the guide page list and the indicator colors from the app config entry named guidePage.
 * It parses the JSON lazily and caches the results in static fields shared by every caller. Each
 * getter parses again whenever its cached value is missing. Because every parse starts a fresh
 * item list, a config with no indicator object is re-read on each getIndicator call.
 */
package com.alibaba.gov.android.guide.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.ArrayList;
import java.util.List;

public class GuideConfigParser {

    private static List<GuidePageData.GuideItemData> sGuideItemList = new ArrayList<>();
    private static GuidePageData.Indicator sIndicator;

    public static List<GuidePageData.GuideItemData> getGuideItemData() {
        if (sGuideItemList == null || sGuideItemList.isEmpty()) {
            parseData();
        }
        return sGuideItemList;
    }

    public static GuidePageData.Indicator getIndicator() {
        if (sIndicator == null) {
            parseData();
        }
        return sIndicator;
    }

    private static void parseData() {
        try {
            // A new list is created before reading, so a list already handed out to callers is not
            // modified by this parse.
            sGuideItemList = new ArrayList<>();
            String guideStr = AppConfig.getString("guidePage");
            JSONObject jsonObject = JSON.parseObject(guideStr);

            //get indicator info
            JSONObject indicatorObj = jsonObject.getJSONObject("indicator");
            // sIndicator is not cleared at the start, so a value from an earlier successful parse
            // stays when the config lacks an indicator object.
            if (indicatorObj != null) {
                sIndicator = new GuidePageData.Indicator();
                sIndicator.selectedColorStr = indicatorObj.getString("selectedColor");
                sIndicator.unSelectedColor = indicatorObj.getString("unSelectedColor");
            }

            //get item list info
            JSONArray guideArray = jsonObject.getJSONArray("items");
            if (guideArray != null) {
                for (int i = 0; i < guideArray.size(); i++) {
                    JSONObject guideObj = guideArray.getJSONObject(i);
                    String imgUrl = guideObj.getString("imageUrl");
                    String drawableName = guideObj.getString("drawableName");
                    Context context = ApplicationAgent.getApplication();
                    GuidePageData.GuideItemData guideItem = new GuidePageData.GuideItemData();
                    guideItem.imgUrl = imgUrl;
                    // Without a drawableName the item keeps drawableId 0, and getIdentifier also
                    // returns 0 when no drawable of that name exists.
                    if (!TextUtils.isEmpty(drawableName)) {
                        guideItem.drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                    }
                    sGuideItemList.add(guideItem);
                }
            }
        } catch (Exception e) {
            GLog.e("GuideConfigParser", e.getLocalizedMessage(), e);
            // Any failure while parsing leaves both caches null, so getGuideItemData returns null
            // and the next call parses again.
            sGuideItemList.clear();
            sGuideItemList = null;
            sIndicator = null;
        }
    }
}
