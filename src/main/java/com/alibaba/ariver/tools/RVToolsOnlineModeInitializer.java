/*
 * Builds network-mode start parameters for the tools from the bundle copy prepared by RVTools. A
 * link group is required: ASSISTANT_SCAN reads it from config, valid for fifteen minutes after its
 * request time, and ALIPAY_HOME_SCAN reads it from the start params. If none is found, null is
 * returned and RVTools abandons the start. Otherwise the link group and an online-server flag are
 * written into the bundle, and the role is chosen by channel.
 */
package com.alibaba.ariver.tools;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.RVToolsStartParam;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

@Keep
class RVToolsOnlineModeInitializer {

    private static final String TAG = "RVTools_OnlineModeInitializer";

    static RVToolsStartParam parseStartParam(App app, RVToolsChannel channel,
        StartClientBundle startClientBundle) {
        String linkGroup = getLinkGroup(channel, startClientBundle);
        if (TextUtils.isEmpty(linkGroup)) {
            RVLogger.d(TAG, "channel=" + channel.getDescription() + ", linkGroup is empty");
            return null;
        }

        // Only ASSISTANT_SCAN counts as an inner user; ALIPAY_HOME_SCAN and any other channel
        // reaching here get the third-party role.
        Role role = (channel == RVToolsChannel.ASSISTANT_SCAN)
            ? Role.INNER_USER : Role.THIRD_PART_USER;

        // put link group in start params
        startClientBundle.startParams.putString("RVTools_linkGroup", linkGroup);
        // Written into the bundle copy alongside the link group, so both travel with the
        // parameters built below.
        startClientBundle.startParams.putBoolean("useOnlineServer", true);
        AppModel appModel = app.getData(AppModel.class, false);

        return new RVToolsStartParam.Builder()
            .appModel(appModel)
            .role(role)
            .startMode(RVToolsStartMode.NETWORK)
            .startClientBundle(startClientBundle)
            .build();
    }

    /**
     * Channels other than the two scan channels keep the empty default, which makes
     * parseStartParam return null.
     */
    private static String getLinkGroup(RVToolsChannel channel, StartClientBundle startClientBundle) {
        String linkGroup = "";
        switch (channel) {
            case ASSISTANT_SCAN:
                linkGroup = getLinkGroupFromConfigService();
                break;
            case ALIPAY_HOME_SCAN:
                linkGroup = getLinkGroupFromStartParam(startClientBundle);
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(linkGroup)) {
            RVLogger.d(TAG, "linkGroup=null");
        } else {
            RVLogger.d(TAG, "linkGroup=" + linkGroup);
        }
        return linkGroup;
    }

    /**
     * A config link group is used only when both its value and a positive request time exist and
     * that time is at most 900,000 ms (15 minutes) old. For example, a request time of 1,000,000
     * and a current time of 1,900,001 differ by 900,001, so "" is returned.
     */
    private static String getLinkGroupFromConfigService() {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);

        // check request time
        long linkGroupRequestTime = RVToolsCommonUtil.safeParseLong(rvConfigService.getConfig(
            "rvtools_ide_link_group_request_time", "-1"), -1L);

        String linkGroup = rvConfigService.getConfig("rvtools_ide_link_group", "");

        // The "-1" default covers a missing request-time key, so an absent time rejects the link
        // group.
        if (TextUtils.isEmpty(linkGroup) || linkGroupRequestTime <= 0) {
            return "";
        }

        // check link group timeout (15 minutes)
        long now = System.currentTimeMillis();
        // A difference of exactly 900,000 ms still passes; only larger gaps are rejected.
        if (now - linkGroupRequestTime > 900000L) {
            return "";
        }

        RVLogger.d(TAG, "use memory link group, linkGroup=" + linkGroup);
        return linkGroup;
    }

    /**
     * An absent "linkGroup" key yields "", which the caller treats as no link group.
     */
    private static String getLinkGroupFromStartParam(StartClientBundle startClientBundle) {
        return BundleUtils.getString(startClientBundle.startParams,
            "linkGroup", "");
    }
}
