package com.alibaba.gov.android.search.tevent;

/**
 * The search page's "onSearchOrOpenUrl" event: an entry that either searches its word ("interaction", the word third) or opens its link ("link", the uri second). Hands the event's values to the presenter, as DXSearchEventHandler does.
 */
public class DXSearchonSearchOrOpenUrlEventHandler extends DXSearchEventHandler {

   public static final String TAG = "onSearchOrOpenUrl";
}
