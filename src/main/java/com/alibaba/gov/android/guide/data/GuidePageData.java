/*
 * Plain data holders for the guide: each item carries an image URL or a drawable resource id, and
 * the indicator carries its selected and unselected colors as strings.
 */
package com.alibaba.gov.android.guide.data;

import androidx.annotation.DrawableRes;

public class GuidePageData {

    public GuideItemData guideItem;

    public Indicator indicator;

    public static class GuideItemData {
        public String imgUrl;
        public String link;
        @DrawableRes
        public int drawableId;
        public Indicator indicator;
    }

    public static class Indicator {
        public String selectedColorStr;
        public String unSelectedColor;
    }
}
