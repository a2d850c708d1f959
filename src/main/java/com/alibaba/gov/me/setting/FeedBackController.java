/*
 * Sends a feedback entry (city, content and the current user token) as a multipart POST to the
 * base host joined with the path configured under "api4feedback". A loading dialog is shown for
 * the whole request. A response whose "success" flag is true calls addFeedback on the context, so
 * that context has to be a FeedBackActivity for the cast to work; any other outcome shows a toast.
 */
package com.alibaba.gov.me.setting;

import android.content.Context;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.LoadingDialog;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackController {

    private Context mContext;

    public FeedBackController(Context context) {
        mContext = context;
    }

    /**
     * 意见反馈
     */
    public void feedback(String city, String content) {

        // Both callbacks dismiss this dialog, so it closes whether the request fails or succeeds.
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();

        // The map stays empty, so no extra headers are added to the request.
        Map<String, String> header = new HashMap<>();

        ZWMultipartRequestBody requestBody = new ZWMultipartRequestBody();
        requestBody.addParams("city", city);
        requestBody.addParams("content", content);
        requestBody.addParams("token", UserUtils.getUserToken());

        String baseHost = ModuleConfig.getBaseHost();
        // The URL is a plain string join, so the base host and the configured path must supply the
        // separator between them.
        String interUrl = ModuleConfig.getStringConfig("api4feedback");
        Request request = new Request();
        request.execute(new RequestBuilder(baseHost + interUrl).
                        setBody(requestBody).
                        setHeaders(header).
                        requestPost(),
                new IRequestCallback() {
                    @Override
                    public void onError(String s, Map<String, ?> map) {
                        dialog.dismiss();
                        ToastUtil.showToast(mContext.getResources().getString(R.string.ask_fail));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject, Map<String, ?> map) {
                        dialog.dismiss();
                        // getBooleanValue returns false when "success" is missing, so a missing
                        // flag and a false flag both end in the failure toast.
                        if (jsonObject != null && jsonObject.getBooleanValue("success")) {
                            ((FeedBackActivity)(mContext)).addFeedback();
                        }
                        else {
                            ToastUtil.showToast("提交失败");
                        }


                    }
                });
    }
}
