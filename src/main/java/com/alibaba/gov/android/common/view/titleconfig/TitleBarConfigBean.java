package com.alibaba.gov.android.common.view.titleconfig;

/**
 * The title bar's look as the config "navigationBar" gives it.
 */
public class TitleBarConfigBean {
    public String backgroundColor;
    public String backIcon;
    public String closeIcon;
    public String titleSize;
    public String titleColor;
    public MenuBean subscribe;

    /**
     * A title-bar button with two icons (on / off).
     */
    public static class MenuBean {
        public String iconUrl1;
        public String iconUrl2;

        public String getIconUrl1() {
            return iconUrl1;
        }

        public String getIconUrl2() {
            return iconUrl2;
        }
    }
}
