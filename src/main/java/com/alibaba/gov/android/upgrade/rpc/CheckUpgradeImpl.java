/*
 * Asks the server whether a newer app version exists, then either hands the answer to a listener
 * or shows an update dialog. checkNewVersion records which of the two the caller wants and starts
 * a background thread. That thread builds the request from device, network, version, app and user
 * data and calls the RPC synchronously. A successful result's data is posted to a Handler, which
 * parses it on the handler's thread and then chooses between the listener and the dialog. Set the
 * listener before checking, because the handler reads it only when the answer arrives.
 */
package com.alibaba.gov.android.upgrade.rpc;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.rpc.ZWRpcService;
import com.alibaba.gov.android.api.upgrade.ICheckUpgradeListener;
import com.alibaba.gov.android.api.upgrade.model.UpgradeMsgInfo;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.DeviceInfoUtil;
import com.alibaba.gov.android.foundation.utils.NetworkInfoUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeParam;
import com.alibaba.gov.android.upgrade.bean.CheckUpgradeResult;
import com.alibaba.gov.android.upgrade.ui.UpdateDialogFragment;
import com.alibaba.gov.android.upgrade.utils.UpgradeHelper;

public class CheckUpgradeImpl {


    private static final String KEY_UPGRADE_HAD_SHOW_TIP = "key_upgrade_had_show_tip";
    private static final String KEY_UPGRADE_NEW_VERSION = "key_upgrade_new_version";
    private FragmentActivity mFragmentActivity;
    private boolean mShowUpgradeDialog;
    private ICheckUpgradeListener mCheckUpgradeListener;
    private Handler mHandler;

    /**
     * Without an activity, only listener mode, checkNewVersion(false), can be used, because the
     * dialog path reads the activity.
     */
    public CheckUpgradeImpl() {
        mHandler = new CheckUpgradeHandler(this);

    }

    public CheckUpgradeImpl(FragmentActivity activity) {
        this.mFragmentActivity = activity;
        // The activity must be assigned before the handler is created, because the handler copies
        // this field in its constructor. new Handler() binds to the constructing thread's Looper,
        // so construct this object on a thread that has one, and results arrive there.
        mHandler = new CheckUpgradeHandler(this);
    }

    public void checkNewVersion(boolean showUpgradeDialog) {
        this.mShowUpgradeDialog = showUpgradeDialog;
        checkNewVersionInternal();
    }

    public void setUpgradeDialog(ICheckUpgradeListener upgradeDialog) {
        this.mCheckUpgradeListener = upgradeDialog;
    }

    private void checkNewVersionInternal() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                ZWRpcService zwRpcService = (ZWRpcService) ServiceManager.getInstance().getService(ZWRpcService.class.getName());
                // The proxy's checkUpgrade returns the server result directly, blocking this
                // thread, which is why the call runs on a separate thread.
                ICheckUpgradeService iCheckUpgradeService = zwRpcService.getRpcProxy(ICheckUpgradeService.class);
                CheckUpgradeParam checkUpgradeParam = new CheckUpgradeParam();

                checkUpgradeParam.setDeviceId(DeviceInfoUtil.getDeviceId());
                checkUpgradeParam.setNetworkInfo(String.valueOf(NetworkInfoUtil.getNetworkState()));
                checkUpgradeParam.setVersionCode(String.valueOf(PackageInfoUtil.getVersionCode()));
                checkUpgradeParam.setVersionName(PackageInfoUtil.getVersionName());
                checkUpgradeParam.setPlatform("1");
                checkUpgradeParam.setDeviceId(DeviceInfoUtil.getDeviceId());
                checkUpgradeParam.setAppId(AppConfig.getString("appId"));

                // The user id is optional: it is added only when a user service is registered and
                // it has user info.
                IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                if (userManagerService != null) {
                    UserInfo userInfo = userManagerService.getUserInfo();
                    if (userInfo != null) {
                        checkUpgradeParam.setUserId(userInfo.getUserId());
                    }
                }

                CheckUpgradeResult result = iCheckUpgradeService.checkUpgrade(checkUpgradeParam);
                // Null or unsuccessful results post nothing, so neither the listener nor the
                // dialog hears about them.
                if (result != null && result.isSuccess()) {
                    Message message = Message.obtain();
                    // Only the data part is posted; the handler turns it back into text with
                    // toString and parses it as UpgradeMsgInfo.
                    message.obj = result.getData();
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    private static class CheckUpgradeHandler extends Handler {
        private FragmentActivity mFragmentActivity;
        private CheckUpgradeImpl mCheckUpgradeImpl;

        CheckUpgradeHandler(CheckUpgradeImpl checkUpgradeImpl) {
            this.mCheckUpgradeImpl = checkUpgradeImpl;
            // The activity is captured once here, so later changes to the outer field are not
            // seen.
            mFragmentActivity = mCheckUpgradeImpl.mFragmentActivity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            if (object != null) {
                UpgradeMsgInfo upgradeMsgInfo = JSON.parseObject(object.toString(), UpgradeMsgInfo.class);
                if (!mCheckUpgradeImpl.mShowUpgradeDialog) {
                    //如果不显示升级弹框，则返回数据由调用方自己处理
                    if (mCheckUpgradeImpl.mCheckUpgradeListener != null) {
                        // The listener receives every successful answer, with no filtering by
                        // checkIfShowUpgradeDialog.
                        mCheckUpgradeImpl.mCheckUpgradeListener.onResult(upgradeMsgInfo);
                    }
                    return;
                }
                // Committing fragment transactions after the activity has saved its state throws
                // IllegalStateException, so the dialog is skipped instead.
                if (mFragmentActivity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // This check comes after the saved-state check because it can record tip state in
                // shared preferences; a skipped dialog therefore does not use up a one-time tip.
                if (!checkIfShowUpgradeDialog(upgradeMsgInfo)) {
                    return;
                }
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                // Removing any fragment already tagged update means a new dialog replaces an
                // earlier one instead of stacking on top of it.
                Fragment prev = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("update");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                ft.commit();
                UpdateDialogFragment updateDialogFragment = UpdateDialogFragment.getInstance(upgradeMsgInfo);
                // Showing under the tag update lets the next run find and remove this dialog.
                updateDialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "update");
            }
        }
    }

    /**
     * 是否显示升级软件的对话框
     */
    private static boolean checkIfShowUpgradeDialog(UpgradeMsgInfo upgradeMsgInfo) {
        if (upgradeMsgInfo == null || upgradeMsgInfo.upgrade == null) {
            // 没有下载的版本信息
            return false;
        }
        if (TextUtils.isEmpty(upgradeMsgInfo.downloadUrl)) {
            //APP下载路径为空
            return false;
        }
        // Only string equality with the installed version name is tested, so any different
        // appVersion string moves on to the mode checks.
        if (PackageInfoUtil.getVersionName().equals(upgradeMsgInfo.appVersion)) {
            //当前版本没有更高的版本
            return false;
        }
        int upgrade = upgradeMsgInfo.upgrade;
        if (upgrade < 1) {
            //默认不升级
            return false;
        }

        // The mode checks go through UpgradeHelper; a value that none of them accepts falls
        // through to false.
        if (UpgradeHelper.forceUpgrade(upgrade) || UpgradeHelper.tipMoreThanOneTimes(upgrade)) {
            // 强制升级 或者每次登录都提示更新
            return true;
        } else if (UpgradeHelper.tipOneTimes(upgrade)) {
            //每个版本提醒一次，首次提醒
            boolean hadShowTip = SharedPreferencesUtil.getBoolean(KEY_UPGRADE_HAD_SHOW_TIP, false);
            //当前更新的版本信息
            String currentNewVersion = SharedPreferencesUtil.getString(KEY_UPGRADE_NEW_VERSION, "");
            if (!hadShowTip) {
                // This class never resets the flag, so after the first tip, further tips depend on
                // the stored version differing.
                SharedPreferencesUtil.putBoolean(KEY_UPGRADE_HAD_SHOW_TIP, true);
                SharedPreferencesUtil.putString(KEY_UPGRADE_NEW_VERSION, upgradeMsgInfo.appVersion);
                return true;
            } else {
                // 每个版本提醒一次
                if (!TextUtils.isEmpty(currentNewVersion) && !currentNewVersion.equals(upgradeMsgInfo.appVersion)) {
                    // 检测到有更高的版本的时候，才进行提醒
                    SharedPreferencesUtil.putString(KEY_UPGRADE_NEW_VERSION, upgradeMsgInfo.appVersion);
                    // Example: the stored version is 2.0 and the server offers 2.1, so 2.1 is
                    // stored and the dialog shows; when 2.1 is offered again, no tip appears.
                    return true;
                }
                // A tip is also skipped when the offered version matches the stored one, or when
                // no version is stored.
                return false;
            }
        }

        // 其它更新方式，默认不提示更新
        return false;
    }

}
