/*
 * Collects the dynamic resources configured for a page coordinate and shows a global dialog when
 * one is present. Config keys of the form "moduleId.pageId.resId" are read from the config
 * service. checkIfAutoApplyDynamicResource starts from an activity that supplies a coordinate,
 * autoApplyDynamicResource fetches that coordinate's resources, and a "global_dialog" entry is
 * shown on the current FragmentActivity.
 */
package com.alibaba.gov.android.dynamicres.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.api.dynamicres.ICoordinateProvider;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.dynamicres.data.DynamicResCoordinate;
import com.alibaba.gov.android.dynamicres.ui.GlobalDialog;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.Set;

public class DynamicResourceHelper {
    private static final String TAG = "DynamicResourceHelper";

    /**
     * 获取动态资源
     *
     * @param coordinate 坐标
     * @return 动态资源
     */
    @Nullable
    public static JSONObject getDynamicResource(Coordinate coordinate) {
        if (null == coordinate) {
            return null;
        }
        String coordinateStr = CoordinateHelper.transformCoordinateToStr(coordinate);
        if (TextUtils.isEmpty(coordinateStr)) {
            return null;
        }

        try {
            // If the config service is not registered, the call on the null reference throws; the
            // exception is logged below and null is returned.
            IConfigService configService = (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());
            JSONObject configJsonObj = configService.getAllConfig();
            if (null == configJsonObj) {
                return null;
            }

            Set<String> keySet = configJsonObj.keySet();
            JSONObject resultJsonObj = new JSONObject();
            for (String key : keySet) {
                // The trailing dot keeps a prefix such as "home.index" from matching keys of
                // another page like "home.indexB.x".
                if (!TextUtils.isEmpty(key) && key.startsWith(coordinateStr + ".")) {
                    String coordinates[] = key.split("\\.");
                    // The resource id is the last dot-separated segment; e.g. key
                    // "home.index.global_dialog" yields "global_dialog". Deeper keys also keep
                    // only their last segment, so two keys ending the same way overwrite each
                    // other.
                    String dynamicResId = coordinates[coordinates.length - 1];
                    JSONObject dynamicResJsonObj = new JSONObject();
                    dynamicResJsonObj.put(dynamicResId, configJsonObj.getString(key));
                    resultJsonObj.putAll(dynamicResJsonObj);
                }
            }

            // An empty object, not null, when no key matches the coordinate.
            return resultJsonObj;
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }

        return null;
    }

    /**
     * 自动应用动态资源
     *
     * @param coordinate 坐标
     */
    public static void autoApplyDynamicResource(Coordinate coordinate) {
        JSONObject dynamicResJsonObj = DynamicResourceHelper.getDynamicResource(coordinate);
        if (null == dynamicResJsonObj) {
            return;
        }

        Activity currentActivity = ActivityManager.getInstance().getCurrentActivity();
        // The dialog is shown on ActivityManager's current activity, not on the activity passed
        // in, and that activity must be a FragmentActivity to supply a fragment manager; otherwise
        // nothing is shown.
        if (dynamicResJsonObj.containsKey(DynamicResCoordinate.RES_ID_GLOBAL_DIALOG) && currentActivity instanceof FragmentActivity) {
            // The value was stored as a string above, and getJSONObject parses it back into an
            // object for the dialog.
            GlobalDialog globalDialog = GlobalDialog.getInstance(dynamicResJsonObj.getJSONObject(DynamicResCoordinate.RES_ID_GLOBAL_DIALOG));
            globalDialog.show(((FragmentActivity) currentActivity).getSupportFragmentManager(), "global dialog");
        }
    }

    public static void checkIfAutoApplyDynamicResource(Activity activity) {
        // Activities that do not provide a coordinate are ignored, and a null coordinate ends
        // early inside getDynamicResource.
        if (activity instanceof ICoordinateProvider) {
            Coordinate coordinate = ((ICoordinateProvider) activity).coordinate();
            DynamicResourceHelper.autoApplyDynamicResource(coordinate);
        }
    }
}
