package com.alibaba.gov.android.search.tevent;

/**
 * The search page's "handleCategoryInteraction" event: a category's area tapped (its category code, then the area: consultArea, guideArea, titleArea, locationArea). Hands the event's values to the presenter, as DXSearchEventHandler does.
 */
public class DXSearchHandleCategoryInteractionEventHandler extends DXSearchEventHandler {

   public static final String TAG = "handleCategoryInteraction";
}
