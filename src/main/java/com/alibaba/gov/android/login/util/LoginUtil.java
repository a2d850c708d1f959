package com.alibaba.gov.android.login.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.login.ILoginResultHandler;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.taobao.android.dinamicx.expression.event.DXCheckBoxEvent;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXTextInputEvent;

import java.util.regex.Pattern;

/**
 * The login pages' helpers: account formats, the values of the template's inputs, the token and
 * logout.
 */
public final class LoginUtil {
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    private LoginUtil() {
    }

    public static boolean isIDNumber(String text) {
        return text != null && ID_NUMBER.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE_NUMBER.matcher(text).matches();
    }

    /** The text of a template input's change event. */
    public static String getText(DXEvent event) {
        return ((DXTextInputEvent) event).getText();
    }

    /** The state of a template check box's change event. */
    public static boolean getChecked(DXEvent event) {
        return ((DXCheckBoxEvent) event).isChecked();
    }

    public static String getToken() {
        IUserManagerService service = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        UserInfo userInfo = service == null ? null : service.getUserInfo();
        return userInfo == null ? null : userInfo.getToken();
    }

    /** Masks the password inputs (those whose hint names a password) under the view. */
    public static void hidePassWord(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            CharSequence hint = editText.getHint();
            if (hint != null && hint.toString().contains("密码") && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hidePassWord(group.getChildAt(i));
            }
        }
    }

    /** Ends the session on the server, then clears the user and announces the logout. */
    public static void logout() {
        LoginByFaceHelper.logout(new LoginByFaceHelper.CallBack() {
            @Override
            public void onSuccessed(JSONObject data) {
                clearUser();
            }

            @Override
            public void onFailed() {
                clearUser();
            }
        });
    }

    private static void clearUser() {
        IUserManagerService service = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (service != null) {
            service.clearUserInfo();
        }
        ILoginResultHandler handler = (ILoginResultHandler) ServiceManager.getInstance().getService(ILoginResultHandler.class.getName());
        if (handler != null) {
            handler.logoutSuccess();
        }
    }
}
