/*
 * Carries the launch settings for one tools session and is built through the nested Builder. The
 * constructor copies the builder's values and derives the app name from the app model.
 * DefaultRVToolsManagerImpl reads the start mode, role and app id from it during install.
 */
package com.alibaba.ariver.tools.core;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.core.permission.Role;

@Keep
public class RVToolsStartParam {
    private RVToolsStartMode mStartMode;
    /**
     * Stays empty when no app model or no app info model is given.
     */
    private String mAppName = "";
    private Role mRole;
    private String mCurrentAppId;
    private StartClientBundle mTinyAppStartClientBundle;
    private AppModel mAppModel;


    public RVToolsStartParam(Builder builder) {
        mRole = builder.mRole;
        mTinyAppStartClientBundle = builder.mTinyAppStartClientBundle;
        mStartMode = builder.mStartMode;
        // Taken from the start client bundle, so it is null unless startClientBundle was called on
        // the builder.
        mCurrentAppId = builder.mCurrentAppId;
        mAppModel = builder.mAppModel;

        if (mAppModel != null) {
            AppInfoModel appInfoModel = mAppModel.getAppInfoModel();
            if (appInfoModel != null) {
                // Overwrites the empty default with the info model's name.
                mAppName = appInfoModel.getName();
            }
        }
    }

    public AppModel getAppModel() {
        return mAppModel;
    }

    /**
     * 获取小程序名称
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * 获取用户角色
     */
    public Role getRole() {
        return mRole;
    }

    /**
     * 获取开始小程序时提交的参数
     */
    public StartClientBundle getTinyAppStartClientBundle() {
        return mTinyAppStartClientBundle;
    }

    /**
     * 获取启动类型
     */
    public RVToolsStartMode getStartMode() {
        return mStartMode;
    }

    /**
     * 获取当前AppId
     */
    public String getCurrentAppId() {
        return mCurrentAppId;
    }

    @Keep
    public static class Builder {
        /**
         * Has no default; install switches on this value, so it must be set before build.
         */
        private RVToolsStartMode mStartMode;
        private String mCurrentAppId;
        private StartClientBundle mTinyAppStartClientBundle;
        /**
         * Defaults to THIRD_PART_USER when role is never called.
         */
        private Role mRole = Role.THIRD_PART_USER;
        private AppModel mAppModel;

        public Builder role(Role role) {
            mRole = role;
            return this;
        }

        public Builder startClientBundle(StartClientBundle startClientBundle) {
            mTinyAppStartClientBundle = startClientBundle;
            // Also sets the current app id from the bundle's appId, which dereferences the bundle,
            // so a null bundle throws here.
            mCurrentAppId = startClientBundle.appId;
            return this;
        }

        public Builder startMode(RVToolsStartMode startMode) {
            mStartMode = startMode;
            return this;
        }

        public Builder appModel(AppModel appModel) {
            mAppModel = appModel;
            return this;
        }

        /**
         * Builds without validation; unset fields other than role pass through as null.
         */
        public RVToolsStartParam build() {
            return new RVToolsStartParam(this);
        }
    }
}
