package com.alibaba.gov.android.api.tab;

/**
 * One tab of the main page as the config describes it.
 */
public class TabConfig {
    private boolean needLogin;
    private String pageUri;
    private String selectedText;
    private String unSelectedText;
    private int selectedDrawableResId;
    private int unSelectedDrawableResId;
    private String selectedDrawableName;
    private String unSelectedDrawableName;
    private String selectedIconUrl;
    private String unSelectedIconUrl;
    private int selectedTextColor;
    private int unSelectedTextColor;
    private String selectedTextColorStr;
    private String unSelectedTextColorStr;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getPageUri() {
        return pageUri;
    }

    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public String getUnSelectedText() {
        return unSelectedText;
    }

    public void setUnSelectedText(String unSelectedText) {
        this.unSelectedText = unSelectedText;
    }

    public int getSelectedDrawableResId() {
        return selectedDrawableResId;
    }

    public int getUnSelectedDrawableResId() {
        return unSelectedDrawableResId;
    }

    public String getSelectedDrawableName() {
        return selectedDrawableName;
    }

    public void setSelectedDrawableName(String selectedDrawableName) {
        this.selectedDrawableName = selectedDrawableName;
    }

    public String getUnSelectedDrawableName() {
        return unSelectedDrawableName;
    }

    public void setUnSelectedDrawableName(String unSelectedDrawableName) {
        this.unSelectedDrawableName = unSelectedDrawableName;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public String getUnSelectedIconUrl() {
        return unSelectedIconUrl;
    }

    public void setUnSelectedIconUrl(String unSelectedIconUrl) {
        this.unSelectedIconUrl = unSelectedIconUrl;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    public String getSelectedTextColorStr() {
        return selectedTextColorStr;
    }

    public void setSelectedTextColorStr(String selectedTextColorStr) {
        this.selectedTextColorStr = selectedTextColorStr;
    }

    public String getUnSelectedTextColorStr() {
        return unSelectedTextColorStr;
    }

    public void setUnSelectedTextColorStr(String unSelectedTextColorStr) {
        this.unSelectedTextColorStr = unSelectedTextColorStr;
    }
}
