package com.alibaba.gov.android.share.service.weibo;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.share.common.helper.ShareHelper;

/**
 * Shares to Weibo: the share runs in WeiboShareActivity, which takes the builder from ShareHelper.
 */
public class WeiboShareService implements IShareService {
    @Override
    public void share(Activity activity, ShareBuilder builder) {
        ShareHelper.sShareBuilder = builder;
        activity.startActivity(new Intent(activity, WeiboShareActivity.class));
    }
}
