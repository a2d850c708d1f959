/*
 * Supplies a list of JS API bindings, where each JSAPIConfig pairs an api name with the fully
 * qualified name of its handler class. The class name is given as a string, not as a class
 * reference. JupiterPluginModule loads providers named in manifest meta-data and builds them with
 * a no-argument constructor. For each entry it then loads the named class and registers it with
 * EGPluginManager under the api name. Because the names are plain strings, moving or renaming a
 * handler class still compiles; the mistake only shows up at runtime as a warning and a missing
 * api.
 */
package com.alibaba.jupiter.plugin;

import com.alibaba.gov.android.api.jupiter.plugin.IJSAPIConfigService;
import com.alibaba.gov.android.api.jupiter.plugin.bean.JSAPIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state, so the list is built fresh on every call and callers may change the returned
 * list freely.
 */
public class JSAPIjupiter_pluginService implements IJSAPIConfigService {

    @Override
    public List<JSAPIConfig> getJSAPIConfig() {
        // Entries are registered in list order; an entry whose class cannot be loaded is skipped.
        List<JSAPIConfig> configs = new ArrayList<>();
        // Every entry follows the same pattern: set the api name, set the handler class name,
        // build, then add. A new api needs both strings and an add call, and its class name must
        // match the handler's package and name exactly.
        JSAPIConfig _toast = new JSAPIConfig.Builder().setApiName("toast")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ToastPlugin")
                .build();
        configs.add(_toast);
        // The module also names chooseImage in a registerPluginAlias call alongside
        // 'device.notification.chooseImage', so renaming this api name means changing that call
        // too.
        JSAPIConfig _chooseImage = new JSAPIConfig.Builder().setApiName("chooseImage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.ChooseImagePlugin")
                .build();
        configs.add(_chooseImage);
        JSAPIConfig _egop = new JSAPIConfig.Builder().setApiName("egop")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.EGopPlugin")
                .build();
        configs.add(_egop);
        JSAPIConfig _setClipboardData = new JSAPIConfig.Builder().setApiName("setClipboardData")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.ClipboardPlugin")
                .build();
        configs.add(_setClipboardData);
        // saveImage is likewise paired with 'device.notification.saveImage' in the module's alias
        // calls.
        JSAPIConfig _saveImage = new JSAPIConfig.Builder().setApiName("saveImage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.SaveImagePlugin")
                .build();
        configs.add(_saveImage);
        JSAPIConfig _monitorTrace = new JSAPIConfig.Builder().setApiName("monitorTrace")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.MonitorTracePlugin")
                .build();
        configs.add(_monitorTrace);
        JSAPIConfig _pay = new JSAPIConfig.Builder().setApiName("pay")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.PayPlugin")
                .build();
        configs.add(_pay);
        JSAPIConfig _scan = new JSAPIConfig.Builder().setApiName("scan")
                .setImplClass("com.alibaba.jupiter.plugin.impl.biz.ScanPlugin")
                .build();
        configs.add(_scan);
        // setLocalStorage, getLocalStorage and removeLocalStorage are three separate apis with
        // three handler classes in the cache package; none of them shares a class with another
        // entry.
        JSAPIConfig _setLocalStorage = new JSAPIConfig.Builder().setApiName("setLocalStorage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.cache.SetLocalStoragePlugin")
                .build();
        configs.add(_setLocalStorage);
        JSAPIConfig _getLocalStorage = new JSAPIConfig.Builder().setApiName("getLocalStorage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.cache.GetLocalStoragePlugin")
                .build();
        configs.add(_getLocalStorage);
        JSAPIConfig _removeLocalStorage = new JSAPIConfig.Builder().setApiName("removeLocalStorage")
                .setImplClass("com.alibaba.jupiter.plugin.impl.cache.RemoveLocalStoragePlugin")
                .build();
        configs.add(_removeLocalStorage);
        JSAPIConfig _getLocation = new JSAPIConfig.Builder().setApiName("getLocation")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.GetLocationPlugin")
                .build();
        configs.add(_getLocation);
        JSAPIConfig _getUUID = new JSAPIConfig.Builder().setApiName("getUUID")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.GetUUIDPlugin")
                .build();
        configs.add(_getUUID);
        JSAPIConfig _phoneCall = new JSAPIConfig.Builder().setApiName("phoneCall")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.PhoneCallPlugin")
                .build();
        configs.add(_phoneCall);
        JSAPIConfig _sms = new JSAPIConfig.Builder().setApiName("sms")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.SmsPlugin")
                .build();
        configs.add(_sms);
        JSAPIConfig _getNetworkType = new JSAPIConfig.Builder().setApiName("getNetworkType")
                .setImplClass("com.alibaba.jupiter.plugin.impl.device.GetNetworkTypePlugin")
                .build();
        configs.add(_getNetworkType);
        JSAPIConfig _setMenu = new JSAPIConfig.Builder().setApiName("setMenu")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.SetMenuPlugin")
                .build();
        configs.add(_setMenu);
        // setTitle is paired with 'biz.navigation.setTitle' in the module's alias calls, and close
        // below with 'biz.navigation.close', so both api names are tied to those calls.
        JSAPIConfig _setTitle = new JSAPIConfig.Builder().setApiName("setTitle")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.SetTitlePlugin")
                .build();
        configs.add(_setTitle);
        JSAPIConfig _close = new JSAPIConfig.Builder().setApiName("close")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.ClosePlugin")
                .build();
        configs.add(_close);
        // openLink is paired with 'biz.util.openLink' in the module's alias calls.
        JSAPIConfig _openLink = new JSAPIConfig.Builder().setApiName("openLink")
                .setImplClass("com.alibaba.jupiter.plugin.impl.navigation.OpenLinkPlugin")
                .build();
        configs.add(_openLink);
        JSAPIConfig _actionSheet = new JSAPIConfig.Builder().setApiName("actionSheet")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ActionSheetPlugin")
                .build();
        configs.add(_actionSheet);
        // alert is paired with 'device.notification.alert' in the module's alias calls; confirm
        // and prompt below have no alias.
        JSAPIConfig _alert = new JSAPIConfig.Builder().setApiName("alert")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.AlertPlugin")
                .build();
        configs.add(_alert);
        JSAPIConfig _confirm = new JSAPIConfig.Builder().setApiName("confirm")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ConfirmPlugin")
                .build();
        configs.add(_confirm);
        JSAPIConfig _directShare = new JSAPIConfig.Builder().setApiName("directShare")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.DirectSharePlugin")
                .build();
        configs.add(_directShare);
        JSAPIConfig _hidePreloader = new JSAPIConfig.Builder().setApiName("hidePreloader")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.HidePreloaderPlugin")
                .build();
        configs.add(_hidePreloader);
        JSAPIConfig _prompt = new JSAPIConfig.Builder().setApiName("prompt")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.PromptPlugin")
                .build();
        configs.add(_prompt);
        // share is paired with 'biz.util.share' in the module's alias calls; directShare is a
        // separate api with its own class.
        JSAPIConfig _share = new JSAPIConfig.Builder().setApiName("share")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.SharePlugin")
                .build();
        configs.add(_share);
        JSAPIConfig _showPreloader = new JSAPIConfig.Builder().setApiName("showPreloader")
                .setImplClass("com.alibaba.jupiter.plugin.impl.ui.ShowPreloaderPlugin")
                .build();
        configs.add(_showPreloader);
        // getUserType is paired with 'biz.user.getUserType' in the module's alias calls.
        JSAPIConfig _getUserType = new JSAPIConfig.Builder().setApiName("getUserType")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.GetUserTypePlugin")
                .build();
        configs.add(_getUserType);
        JSAPIConfig _kexinAuthentication = new JSAPIConfig.Builder().setApiName("kexinAuthentication")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.KexinAuthenticationPlugin")
                .build();
        configs.add(_kexinAuthentication);
        // zmAuthentication and realAuthentication below name the same handler class, so both api
        // names reach one implementation. The module also pairs 'biz.user.realAuthentication' with
        // the name zmAuthentication in its alias calls.
        JSAPIConfig _zmAuthentication = new JSAPIConfig.Builder().setApiName("zmAuthentication")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.ZmAuthenticationPlugin")
                .build();
        configs.add(_zmAuthentication);
        JSAPIConfig _realAuthentication = new JSAPIConfig.Builder().setApiName("realAuthentication")
                .setImplClass("com.alibaba.jupiter.plugin.impl.user.ZmAuthenticationPlugin")
                .build();
        configs.add(_realAuthentication);
        JSAPIConfig _getAppConfig = new JSAPIConfig.Builder().setApiName("getAppConfig")
                .setImplClass("com.alibaba.jupiter.plugin.impl.privateuse.GetAppConfigPlugin")
                .build();
        configs.add(_getAppConfig);
        // debuglog's api name differs from its handler's class name. The module registers under
        // getApiName, so the class name here only has to match the handler class for loading to
        // succeed.
        JSAPIConfig _debuglog = new JSAPIConfig.Builder().setApiName("debuglog")
                .setImplClass("com.alibaba.jupiter.plugin.impl.other.JSLogPlugin")
                .build();
        configs.add(_debuglog);
        // The returned list always has 34 entries naming 33 distinct classes, since two api names
        // share one class. It is never null or empty, so the module's empty check never skips it.
        return configs;
    }
}
