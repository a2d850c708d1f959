/*
 * Loads the share channel list once from the app config's "share" JSON and caches it in a static
 * list. The config must be an object whose "shareItems" field is a JSON array of objects with
 * desc, type, shareKey, shareSecret and implClass strings. getCurrentShareItem searches only this
 * cached list, so getShareItems has to run first.
 */
package com.alibaba.gov.android.share.common.helper;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.share.common.data.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareItemUtil {
    private static List<ShareItem> sShareItemList = null;

    public static List<ShareItem> getShareItems() {
        GLog.i("ZWShare", "ShareItemUtil.getShareItems, sShareItemList = " + sShareItemList);
        if (sShareItemList == null) {
            // The list is assigned before parsing starts. A failed parse therefore still leaves an
            // empty, non-null list, and later calls do not read the config again.
            sShareItemList = new ArrayList<>();

            //  读取配置文件中的share参数
            try {
                String shareJsonStr = AppConfig.getString("share");
                GLog.i("ZWShare", "shareItemsStr = " + shareJsonStr);
                String shareItemsJsonStr = JSON.parseObject(shareJsonStr).getString("shareItems");
                JSONArray jsonArray = JSON.parseArray(shareItemsJsonStr);
                for (int i=0; i<jsonArray.size();i++) {
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    ShareItem shareItem = new ShareItem();
                    shareItem.setDesc(jsonObject.getString("desc"));
                    shareItem.setType(jsonObject.getString("type"));
                    shareItem.setShareKey(jsonObject.getString("shareKey"));
                    shareItem.setShareSecret(jsonObject.getString("shareSecret"));
                    shareItem.setImplClass(jsonObject.getString("implClass"));

                    sShareItemList.add(shareItem);
                }
            } catch (Exception e) {
                GLog.e("ZWShare", Log.getStackTraceString(e));
                e.printStackTrace();

                // Items parsed before the failure are dropped, so the result is either the whole
                // list or nothing.
                sShareItemList.clear();
            }
        }

        return sShareItemList;
    }

    /**
     * 获取当前分享类型对应的ShareItem
     * @param shareType 分享类型
     * @return ShareItem
     */
    public static ShareItem getCurrentShareItem(String shareType) {
        // A null or empty type returns null. If types repeat, the first match in config order
        // wins.
        if (!TextUtils.isEmpty(shareType)) {
            for (ShareItem shareItem: sShareItemList) {
                if (shareType.equals(shareItem.getType())) {
                    return shareItem;
                }
            }
        }

        return null;
    }
}
