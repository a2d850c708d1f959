/*
 * Starts a barcode scan for a JS caller through the scan service from the service registry, and
 * sends the scanned text back through the callback.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.scan.IScanCodeListener;
import com.alibaba.gov.android.api.scan.IScanCodeService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 扫一扫功能
 */
public class ScanPlugin extends EGApiPlugin {

	@Override
	public void execute(JSONObject param, final IJSCallback callback) {
		IScanCodeService service = (IScanCodeService)ServiceManager.getInstance().getService(IScanCodeService.class.getName());
		if(service == null){
			callback.onFailure(5,"not init");
			return;
		}
		// mContext is cast to Activity, so this plugin must run with an Activity context or the
		// cast throws ClassCastException.
		service.start((Activity)mContext, new IScanCodeListener() {
			@Override
			public void onResult(String bar) {
				// A null or empty scan result is reported as failure code 1001; otherwise the text
				// goes back under the key "text".
				if (TextUtils.isEmpty(bar)){
					callback.onFailure(1001, "scan error");
				}else {
					JSONObject value = new JSONObject();
					value.put("text",bar);
					callback.onSuccess(value);
				}
			}
		});
	}
}
