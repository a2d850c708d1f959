/*
 * Plain mutable holder for one tab's display data and page, with getters and setters and no logic.
 * Each look is kept as a selected and unselected pair in up to three forms: Android resource ids
 * for drawables and colors, remote icon URLs, and names or color strings like those
 * TabConfigParser copies into TabConfig.
 */
package com.alibaba.gov.android.skeleton.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

public class TabItemData {

    private String mSelectedText;
    private String mUnSelectedText;

    /**
     * Drawable resource ids; they stay 0 until a setter is called.
     */
    @DrawableRes
    private int mSelectedDrawableResId;
    @DrawableRes
    private int mUnSelectedDrawableResId;

    /**
     * Color resource ids, not packed ARGB values, so they must be resolved through the resources
     * before use.
     */
    @ColorRes
    private int mSelectedTextColor;
    @ColorRes
    private int mUnSelectedTextColor;

    /**
     * Remote icon addresses kept alongside the resource ids; nothing here chooses between the two.
     */
    private String mSelectedIconUrl;
    private String mUnSelectedIconUrl;

    /**
     * Holds the fragment instance itself, so it stays reachable for as long as this object is
     * kept.
     */
    private Fragment mFragment;

    /**
     * Color text as given in configuration, separate from the resource-id colors above; this class
     * does no conversion.
     */
    private String mSelectedTextColorStr;
    private String mUnSelectedTextColorStr;

    /**
     * Drawable names in string form, as opposed to the resolved ids above.
     */
    private String mSelectedDrawableName;
    private String mUnSelectedDrawableName;

    /**
     * Defaults to false, so a tab asks for login only after setNeedLogin(true).
     */
    private boolean needLogin;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * All fields start at their defaults: null strings and fragment, 0 ids and a false login flag.
     */
    public TabItemData(){

    }

    public String getSelectedText() {
        return mSelectedText;
    }

    public void setSelectedText(String selectedText) {
        mSelectedText = selectedText;
    }

    public String getUnSelectedText() {
        return mUnSelectedText;
    }

    public void setUnSelectedText(String unSelectedText) {
        mUnSelectedText = unSelectedText;
    }

    public int getSelectedDrawableResId() {
        return mSelectedDrawableResId;
    }

    public void setSelectedDrawableResId(int selectedDrawableResId) {
        mSelectedDrawableResId = selectedDrawableResId;
    }

    public int getUnSelectedDrawableResId() {
        return mUnSelectedDrawableResId;
    }

    public void setUnSelectedDrawableResId(int unSelectedDrawableResId) {
        mUnSelectedDrawableResId = unSelectedDrawableResId;
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
    }

    public int getUnSelectedTextColor() {
        return mUnSelectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        mUnSelectedTextColor = unSelectedTextColor;
    }

    public String getSelectedIconUrl() {
        return mSelectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        mSelectedIconUrl = selectedIconUrl;
    }

    public String getUnSelectedIconUrl() {
        return mUnSelectedIconUrl;
    }

    public void setUnSelectedIconUrl(String unSelectedIconUrl) {
        mUnSelectedIconUrl = unSelectedIconUrl;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public String getSelectedTextColorStr() {
        return mSelectedTextColorStr;
    }

    public void setSelectedTextColorStr(String selectedTextColorStr) {
        mSelectedTextColorStr = selectedTextColorStr;
    }

    public String getUnSelectedTextColorStr() {
        return mUnSelectedTextColorStr;
    }

    public void setUnSelectedTextColorStr(String unSelectedTextColorStr) {
        mUnSelectedTextColorStr = unSelectedTextColorStr;
    }

    public String getSelectedDrawableName() {
        return mSelectedDrawableName;
    }

    public void setSelectedDrawableName(String selectedDrawableName) {
        mSelectedDrawableName = selectedDrawableName;
    }

    public String getUnSelectedDrawableName() {
        return mUnSelectedDrawableName;
    }

    public void setUnSelectedDrawableName(String unSelectedDrawableName) {
        mUnSelectedDrawableName = unSelectedDrawableName;
    }
}
