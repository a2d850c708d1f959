/*
 * Passes the site chosen through the presenter's selection flow to the activity's setTvCity and
 * ignores the string argument.
 */
package com.alibaba.gov.android.search.activity;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.api.site.SiteSelectionCallback;

class SiteSelectedCallback implements SiteSelectionCallback {
	final SearchPBKActivity activity;
	SiteSelectedCallback(SearchPBKActivity activity) {
		this.activity=activity;}

	@Override
	public void result(SiteModel siteModel, String s) {
		activity.setTvCity(siteModel);}
}
