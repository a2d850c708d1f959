/*
 * Turns a share type string into a live IShareService. It looks up the type's configured
 * ShareItem, takes that item's implementation class name or falls back to a built-in name for
 * known types, and creates the class by reflection. A type with no configured item, or any failure
 * while doing this, shows a not-supported toast and returns null. A null or empty type returns
 * null without a toast.
 */
package com.alibaba.gov.android.share.common.helper;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.share.common.data.ShareItem;

import java.util.List;

public class ShareFactoryHelper {
    /**
     * 获取分享类的实例（反射）
     * @param shareType 分享类型
     * @return IShareService
     */
    @Nullable
    public IShareService getShareService(String shareType) {
        IShareService shareService;
        if (!TextUtils.isEmpty(shareType)) {
            try {
                ShareItem currentPayment = getCurrentShareItem(shareType);
                // A type that has a built-in default but no configured item still fails here, so
                // the config list decides which types can be used.
                if (currentPayment != null) {
                    String implClass = currentPayment.getImplClass();
                    if (TextUtils.isEmpty(implClass)) {
                        implClass = getDefaultImplClass(shareType);
                    }

                    // The class needs a public no-argument constructor. An empty name from
                    // getDefaultImplClass makes forName throw, which goes to the catch block.
                    Class clazz = Class.forName(implClass);
                    shareService = (IShareService)clazz.newInstance();
                    return shareService;
                }
            } catch (Exception e) {
                GLog.e("ZWShare", Log.getStackTraceString(e));
                e.printStackTrace();
            }

            // This is reached when no item matched and after any caught exception.
            ToastUtil.showToast("抱歉，暂不支持该分享方式");
        }

        return null;
    }

    /**
     * 根据类型获取指定的SHARE_ITEM
     */
    public static ShareItem getCurrentShareItem(String shareType) {
        List<ShareItem> shareItemList = ShareItemUtil.getShareItems();
        for (ShareItem shareItem: shareItemList) {
            // shareType is non-null here because getShareService checks it with isEmpty first.
            if (shareType.equals(shareItem.getType())) {
                return shareItem;
            }
        }

        return null;
    }

    @NonNull
    private String getDefaultImplClass(String shareType) {
        if ("WeChatShare".equals(shareType)) {
            return "com.alibaba.gov.android.share.service.wx.WeChatShareService";
        } else if ("WeChatMomentsShare".equals(shareType)) {
            return "com.alibaba.gov.android.share.service.wx.WeChatMomentsShareService";
        } else if ("DingTalkShare".equals(shareType)) {
            return "com.alibaba.gov.android.share.service.ding.DingTalkShareService";
        } else if ("WeiboShare".equals(shareType)) {
            return "com.alibaba.gov.android.share.service.weibo.WeiboShareService";
        } else if ("CopyLinkShare".equals(shareType)) {
            return "com.alibaba.gov.android.share.service.copy.CopyLinkShareService";
        }

        // Unknown types get an empty name instead of null, which keeps the NonNull annotation
        // true.
        return "";
    }
}
