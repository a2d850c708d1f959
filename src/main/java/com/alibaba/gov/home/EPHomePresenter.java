/*
 * Drives the home page: the constructor loads page config for the home scheme, createFragment
 * builds a fragment with only pull-to-refresh, and each pull-to-refresh fetches the home_page init
 * data. That data goes through the template parser named by the config's templateUrl, and the
 * parsed result is handed to renderData. mPageConfig is set once in the constructor and read in
 * every refresh callback, so it has to be filled before any refresh.
 */
package com.alibaba.gov.home;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.initdata.EPInitDataResultCallback;
import com.alibaba.gov.android.api.initdata.EPInitDataService;
import com.alibaba.gov.android.eppbkit.EPPBKitBasePresenter;
import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.eppbkit.EPPBKitParser;
import com.alibaba.gov.android.eppbkit.IEPPBKitParseCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

class EPHomePresenter extends EPPBKitBasePresenter {
    private static final String HOME_SCHEMA = "epgov://home";

    private EPPBKitConfigManager mConfigManager;

    public EPHomePresenter(Context context) {
        super(context);

        init(null);

        // 初始化配置
        mConfigManager = new EPPBKitConfigManager();
        mConfigManager.initConfig("EPHomeService");

        // Set only here and read later in onRefresh's callback; if this config has no templateUrl,
        // refreshes fetch data but render nothing.
        mPageConfig = mConfigManager.getPageConfig(HOME_SCHEMA);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = super.createFragment();
        // Only pull-to-refresh is enabled; load-more stays off, in line with onLoadMore returning
        // false.
        mTesseractFragmentService.setEnablePullRefresh(true);
        mTesseractFragmentService.setEnableLoadMore(false);
        return fragment;
    }

    @Override
    public String pageScheme() {
        return HOME_SCHEMA;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    @Override
    public boolean onRefresh() {
        // Returns true at once to accept the refresh; the data arrives later through the callback,
        // and a fetch error only logs and shows a toast.
        EPInitDataService initDataService = (EPInitDataService) ServiceManager.getInstance().getService(EPInitDataService.class.getName());
        initDataService.getInitData("home_page", 0, new EPInitDataResultCallback() {
            @Override
            public void result(JSONObject jsonObject) {
                String templateUrl = mPageConfig.getString("templateUrl");
                if (!TextUtils.isEmpty(templateUrl)) { // 使用模板 url 对数据进行转换
                    EPPBKitParser parser = new EPPBKitParser(mContext, templateUrl);
                    parser.parse(jsonObject, new ParserCallback());
                }
            }

            @Override
            public void error(String s) {
                GLog.e(EPHomePresenter.class.getName(), "parse error " + s);
                ToastUtil.showToast("Fetch Data error");
            }
        });
        return true;
    }

    private class ParserCallback implements IEPPBKitParseCallback {
        @Override
        public void onError(String err) {
            GLog.e(EPHomePresenter.class.getName(), "parse error " + err);
        }

        @Override
        public void onSuccess(JSONObject data) {
            // A null parse result counts as a fetch failure: a toast is shown and nothing is
            // rendered.
            if (data == null) {
                ToastUtil.showToast("Fetch Data error");
            } else {
                renderData(data);
            }
        }
    }
}
