/*
 * Holds the process-wide list of SSO rules, each pairing a URL prefix with a parameter key, and
 * decides per URL whether login must go through the SSO request. init loads the rules either from
 * the app's Jupiter config or from the server; a failed server load falls back to the local config
 * and then to a bundled asset file. Until loading finishes the list is empty and no URL is
 * intercepted. ssoLogin hands work to SSOController only for matching URLs. accountAuth stores the
 * auth callback and starts AuthConfirmActivity, which reads that callback back through
 * getAuthCallback.
 */
package com.alibaba.jupiter.extension.sso;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.jupiter.extension.sso.auth.AuthConfirmActivity;
import com.alibaba.jupiter.extension.sso.bean.ConfigItem;
import com.alibaba.jupiter.extension.tool.FileUtil;
import com.alibaba.jupiter.extension.tool.UserTools;

import java.util.ArrayList;
import java.util.List;

/**
 * sso服务总管理
 *
 */
public class SSOServiceManager implements ISSOService {
    private static final String TAG = SSOServiceManager.class.getSimpleName();
    // sso服务配置
    List<ConfigItem> mConfigList;
    SSOController mSsoController;
    /**
     * Set only by init. accountAuth and the asset fallback both use it, so init must run before
     * them.
     */
    Context mContext;
    ISSOAccountProvider ssoAccountProvider;
    /**
     * Holds one callback at a time; each accountAuth call replaces the previous one.
     */
    IAuthCallback mIAuthCallback; // 授权回调

    private SSOServiceManager() {
        mConfigList = new ArrayList<ConfigItem>();
        mSsoController = new SSOController();
    }


    /**
     * Uses the holder-class idiom, so the instance is built on the first call of this method.
     */
    public static final SSOServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    @Override
    public void registerAccountProvider(ISSOAccountProvider accountProvider) {
        ssoAccountProvider = accountProvider;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        Object configObj = AppConfig.getConfig("Jupiter");
        // Requires the Jupiter config to exist as a JSONObject. getBooleanValue gives false when
        // the key is absent, which makes the server fetch the default path.
        boolean useLocalSSOConfig = ((JSONObject) configObj).getBooleanValue("useLocalSSOConfig");
        GLog.i(TAG, "useLocalSSOConfig = " + useLocalSSOConfig);
        if (useLocalSSOConfig) {
            initConfigFromLocal();
        } else {
            // Any failure falls back to initConfigFromLocal: a network error, success being false,
            // or a data array that cannot be turned into rules.
            mSsoController.fetchSsoConfig(new ISSOConfigCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        JSONArray ary = jsonObject.getJSONArray("data");
                        initConfigWithJSONArray(ary);
                    } catch (Exception e) {
                        GLog.e(TAG, e.getMessage());
                        initConfigFromLocal();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    GLog.e(TAG, "fetchSsoConfig onFailure: " + e.getMessage());
                    initConfigFromLocal();
                }
            });
        }
    }


    @Override
    public boolean shouldIntercept(String url) {
        // A null or empty URL is never intercepted, and no rules are scanned for it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ConfigItem config = findMatchedConfig(url);
        return shouldIntercept(config, url);
    }

    /**
     * 该方法会触发网络请求
     */
    @Override
    public void ssoLogin(String url, String token, ISSOCallback callback) {
        // A token supplied by the caller lets login proceed even when the user is not logged in
        // locally. Only when both the token and the local login are missing does it fail with
        // 1001.
        if (TextUtils.isEmpty(token) && !UserTools.isLogin()) {
            // 请登录后再使用
            callback.onFail(1001, "请登陆后再尝试！");
            return;
        }
        ConfigItem config = findMatchedConfig(url);
        if (shouldIntercept(config, url)) {
            mSsoController.ssoLogin(url, token, config, callback);
        } else {
            callback.onSuccess(url);
        }
    }


    public IAuthCallback getAuthCallback() {
        return mIAuthCallback;
    }
    public ISSOAccountProvider getSsoAccountProvider() {
        return ssoAccountProvider;
    }

    @Override
    public void accountAuth(String idCard, String name, IAuthCallback callback) {
        mIAuthCallback = callback;
        Intent intent = new Intent(mContext, AuthConfirmActivity.class);
        // Uses ID-and-name mode only when both values are non-empty. Otherwise the activity asks
        // the server which verification methods to use.
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(name)) {
            intent.putExtra(AuthConfirmActivity.MODE_KEY, AuthConfirmActivity.MODE_ID_AND_NAME);
            intent.putExtra(AuthConfirmActivity.IDCARD_KEY, idCard);
            intent.putExtra(AuthConfirmActivity.NAME_KEY, name);
        } else {
            intent.putExtra(AuthConfirmActivity.MODE_KEY, AuthConfirmActivity.MODE_DEFAULT);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if(!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private boolean shouldIntercept(ConfigItem config, String url) {
        // Uses a substring test, so a rule with checkParamKey "ticket" intercepts a matching URL
        // unless the text "ticket=" appears anywhere in it. A URL that already carries the key
        // passes straight through.
        if (config != null && !url.contains(config.checkParamKey + "=")) {
            return true;
        }
        return false;
    }

    private ConfigItem findMatchedConfig(String url) {
        ConfigItem targetConfig = null;
        for (ConfigItem config : mConfigList) {
            if (url.startsWith(config.urlPrefix)) {
                targetConfig = config;
                break;
            }
        }
        return targetConfig;
    }

    /**
     * Tries the ssoConfig array in the Jupiter config first, then data in the sso_config.json
     * asset. If neither is found, the rule list is left as it was.
     */
    private void initConfigFromLocal() {
        Object configObj = AppConfig.getConfig("Jupiter");
        if (null == configObj) {
            initConfigFromBackupFile();
            return;
        }
        JSONArray ary = ((JSONObject) configObj).getJSONArray("ssoConfig");
        if (ary != null) {
            initConfigWithJSONArray(ary);
        } else {
            initConfigFromBackupFile();
        }
    }

    private void initConfigFromBackupFile() {
        GLog.i(TAG, "initConfigFromBackupFile");
        JSONObject jsonObject = FileUtil.loadAssertJsonFile(mContext, "sso_config.json");
        if (jsonObject != null
                && jsonObject.containsKey("data")) {
            JSONArray ary = jsonObject.getJSONArray("data");
            initConfigWithJSONArray(ary);
        }
    }

    private void initConfigWithJSONArray(JSONArray ary) {
        if (ary == null) {
            return;
        }
        // Clearing before refilling makes a reload replace the rules rather than add to them.
        if (mConfigList.size() != 0) {
            mConfigList.clear();
        }
        for (int i = 0; i < ary.size(); i++) {
            JSONObject obj = ary.getJSONObject(i);
            ConfigItem config = new ConfigItem();
            config.urlPrefix = obj.getString("urlPrefix");
            // A rule without a params object throws here and stops the loop. On the server path,
            // the catch in init then reloads from the local config.
            config.params = (JSONObject) obj.getJSONObject("params").clone();
            config.checkParamKey = obj.getString("checkParamKey");
            mConfigList.add(config);
        }

        GLog.i(TAG, "mConfigList = " + mConfigList);
    }

    private static class SingletonHolder {
        public static final SSOServiceManager INSTANCE = new SSOServiceManager();
    }

    /**
     * 注册广播监听
     */
    public void registerAuthReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_AUTH_SUCCESS");
        intentFilter.addAction("ACTION_AUTH_FAILURE");
        // From Android 13 the export flag can be given; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out of the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApplicationAgent.getApplication().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ApplicationAgent.getApplication().registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * The receiver was registered on the application object, so it is unregistered there too. A
     * null receiver is ignored.
     */
    public void unregisterAuthReceiver(BroadcastReceiver receiver) {
        if (null != receiver) {
            ApplicationAgent.getApplication().unregisterReceiver(receiver);
        }
    }
}
