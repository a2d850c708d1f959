/*
 * Opens the type-selection page from a route URI, turning its optional jsonParam query value into
 * a JSON object for the presenter. getSelectTypeUrl builds that same route from a JSON object for
 * callers.
 */
package com.alibaba.gov.android.login.page.selectType;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

import java.net.URLEncoder;

public class SelectTypeActivity extends BaseLoginActivity {
    @Override
    protected void onResume() {
        super.onResume();
        ((SelectTypePresenter) presenter).checkType();
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        String scheme = "epgov://login/type";
        Uri uri = getUriFromIntent(getIntent(), scheme);

        String jsonParamString = uri.getQueryParameter("jsonParam");
        JSONObject jsonParam = null;
        try {
            // A missing or unparseable jsonParam leaves jsonParam null, and the presenter then
            // receives null.
            if (!TextUtils.isEmpty(jsonParamString)) {
                jsonParam = JSON.parseObject(jsonParamString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SelectTypePresenter(this, jsonParam);
    }

    /**
     * 根据JsonObject得到SelectTypeUrl
     *
     * @param jsonObject 参数为JsonObject形式
     * @return SelectTypeUrl.
     */
    public static String getSelectTypeUrl(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "epgov://login/type";
        }
        return "epgov://login/type" + "?jsonParam=" + URLEncoder.encode(jsonObject.toJSONString());
    }


}
