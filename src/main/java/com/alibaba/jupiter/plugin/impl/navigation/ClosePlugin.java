/*
 * Asks the hosting page to close by posting a close event on the default EventBus. It then reports
 * success right away, so the callback does not show whether any subscriber acted on the event.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 关闭当前页面
 */
public class ClosePlugin extends EGApiPlugin {

	@Override
	public void execute(JSONObject param, IJSCallback callback) {
		EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CODE_CLOSE, ""));
		callback.onSuccess();
	}

}
