package com.alibaba.gov.android.share.service.copy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.ToastUtil;

/**
 * "Copy link": puts the shared page's link on the clipboard.
 */
public class CopyLinkShareService implements IShareService {
    @Override
    public void share(Activity activity, ShareBuilder builder) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(builder.getTitle(), builder.getActionUrl()));
        ToastUtil.showToast("链接已复制");
        if (builder.getShareCallback() != null) {
            builder.getShareCallback().onSuccess();
        }
    }
}
