/*
 * Starts third-party identity verification. Each verify overload stores the caller's callback and
 * a verify API in GlobalHolder. It then asks the registered login service to start the select-type
 * page URL built from a JSON parameter object. The first overload takes that JSON from the caller
 * and uses DefaultVerifyAPI. The second builds the JSON itself and uses the API it is given.
 */
package com.alibaba.gov.android.login;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.login.IThirdPartVerifyCallback;
import com.alibaba.gov.android.api.login.IThirdPartVerifyService;
import com.alibaba.gov.android.api.login.IVerifyAPI;
import com.alibaba.gov.android.login.page.selectType.SelectTypeActivity;
import com.alibaba.gov.android.login.util.GlobalHolder;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public final class ZWThirdPartVerifyServiceImpl implements IThirdPartVerifyService {

    @Override
    public void verify(Context context, JSONObject jsonParam, IThirdPartVerifyCallback callback) {
        GlobalHolder.sThirdPartVerifyCallback = callback;
        GlobalHolder.sVerifyAPI = new DefaultVerifyAPI();
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        loginService.start(SelectTypeActivity.getSelectTypeUrl(jsonParam));
    }

    @Override
    public void verify(Context conext, String idCard, String userName, IVerifyAPI api, IThirdPartVerifyCallback callback) {
        GlobalHolder.sThirdPartVerifyCallback = callback;
        GlobalHolder.sVerifyAPI = api;
        // The built parameters offer face and then account verification, plus the given identity
        // number and user name, shaped as
        // {supportTypes:[{verifyType:faceLogin},{verifyType:accountLogin}], identityId, userName}.
        JSONObject jsonParam = new JSONObject();
        JSONArray supportTypes = new JSONArray();
        JSONObject face = new JSONObject();
        face.put("verifyType", "faceLogin");
        JSONObject pw = new JSONObject();
        pw.put("verifyType", "accountLogin");
        supportTypes.add(face);
        supportTypes.add(pw);
        jsonParam.put("supportTypes", supportTypes);
        jsonParam.put("identityId", idCard);
        jsonParam.put("userName", userName);
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        loginService.start(SelectTypeActivity.getSelectTypeUrl(jsonParam));
    }
}
