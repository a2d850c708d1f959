/*
 * Runs an identity check through the face recognition service registered as "CtidRecognition" and
 * reports the outcome to the JS callback. execute reads an integer type: 0 validates certName and
 * certNo locally and passes both on, 1 passes only a non-empty ticketId, and any other value fails
 * with 1001. startPoliceAuth resolves the factory and service, fills a FaceRecognitionInitParam
 * with the values given, and calls verify. The callback maps resultCode "200" to a success
 * carrying ticketId and anything else to failure code 1.
 */
package com.alibaba.jupiter.plugin.impl.user;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.face.recognition.FaceRecognitionInitParam;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionCallback;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.IdCardUtil;
import com.alibaba.jupiter.plugin.tools.UserTools;

import java.util.Map;

/**
 * 使用可信身份认证
 */
public class KexinAuthenticationPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        try {
            // getIntValue yields 0 when type is missing, so a call without type takes the
            // name-and-ID-number path.
            switch (params.getIntValue("type")) {
                case 0:
                    String idCard = params.getString("certNo");
                    String idName = params.getString("certName");
                    // The name is checked before the ID number, so a call with both invalid
                    // reports only the name error; break leaves the switch without starting
                    // recognition.
                    if (!UserTools.validateIDName(idName)) {
                        callback.onFailure(1003, "姓名格式不符合规则");
                        break;
                    }
                    if (!IdCardUtil.isValidatedAllIdCard(idCard)) {
                        callback.onFailure(1003, "身份证号码格式不符合规则");
                        break;
                    }
                    startPoliceAuth(idName, idCard, null, callback);
                    break;
                case 1:
                    String token = params.getString("ticketId");
                    if (TextUtils.isEmpty(token)) {
                        callback.onFailure(1002, "ticketId参数不能为空");
                    } else {
                        // In this mode name and ID number stay null and only the token is set on
                        // the init parameters.
                        startPoliceAuth(null, null, token, callback);
                    }
                    break;
                default:
                    callback.onFailure(1001, "参数错误");
                    break;
            }
        } catch (JSONException e) {
            callback.onFailure(1001, "参数错误");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * 开始进行公安三方数据对比校验
     */
    private void startPoliceAuth(String name, String idNum, String token, IJSCallback jsCallback) {
        IFaceRecognitionFactoryService faceRecognitionFactory =
                (IFaceRecognitionFactoryService) ServiceManager.getInstance().getService(IFaceRecognitionFactoryService.class
                        .getName());
        if (faceRecognitionFactory == null) {
            jsCallback.onFailure(5, "not init");
            return;
        }

        IFaceRecognitionService faceService =
                faceRecognitionFactory.getRecognitionService("CtidRecognition");
        if (faceService == null) {
            jsCallback.onFailure(5, "faceService is null");
            return;
        }

        FaceRecognitionInitParam faceParam = new FaceRecognitionInitParam();
        faceParam.setIdCard(idNum);
        faceParam.setName(name);
        faceParam.setToken(token);

        // mContext is cast to Activity, so a non-Activity context throws a ClassCastException
        // here, which reaches the generic handler in execute.
        faceService.verify((Activity) mContext, faceParam, new IFaceRecognitionCallback() {
            @Override
            public void onRecognitionResult(Map<String, String> map) {
                // A null map, or one without resultCode, is reported as failure code 1; for any
                // code other than "200" the raw code goes into the failure message.
                if (map != null && map.containsKey("resultCode")) {
                    String code = map.get("resultCode");
                    String ticketId = map.get("ticketId");
                    if (TextUtils.equals(code, "200")) { //接口服务一切正常
                        JSONObject jsonResult = new JSONObject();
                        jsonResult.put("ticketId", ticketId);
                        jsCallback.onSuccess(jsonResult);

                    } else {
                        jsCallback.onFailure(1, "subcode = " + code);
                    }
                } else {
                    jsCallback.onFailure(1, "result is empty");
                }
            }
        });
    }
}
