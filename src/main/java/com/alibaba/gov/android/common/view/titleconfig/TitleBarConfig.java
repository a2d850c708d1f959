package com.alibaba.gov.android.common.view.titleconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.common.config.AppConfig;

/**
 * The title bars' look, read from the config "navigationBar"; every value is null when it is not
 * configured, and the bars keep their own look.
 */
public class TitleBarConfig {
    private TitleBarConfigBean mBean;

    private TitleBarConfig() {
    }

    public static TitleBarConfig getInstance() {
        return Holder.sInstance;
    }

    private TitleBarConfigBean bean() {
        if (mBean == null) {
            String json = AppConfig.getString("navigationBar");
            TitleBarConfigBean bean = json == null ? null : JSON.parseObject(json, TitleBarConfigBean.class);
            mBean = bean == null ? new TitleBarConfigBean() : bean;
        }
        return mBean;
    }

    public String getBackgroundColor() {
        return bean().backgroundColor;
    }

    public String getBackIcon() {
        return bean().backIcon;
    }

    public String getCloseIcon() {
        return bean().closeIcon;
    }

    public String getTitleSize() {
        return bean().titleSize;
    }

    public String getTitleColor() {
        return bean().titleColor;
    }

    public TitleBarConfigBean.MenuBean getSubscribe() {
        return bean().subscribe;
    }

    private static class Holder {
        private static final TitleBarConfig sInstance = new TitleBarConfig();
    }
}
