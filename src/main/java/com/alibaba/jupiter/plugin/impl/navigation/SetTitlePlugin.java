/*
 * Sets the current page title by posting a set-title event. The event carries mContext's hash code
 * and an object holding the title and the type marker "JSAPI". An empty or missing title fails
 * with code 2 and posts nothing.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import android.text.TextUtils;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置当前页面标题
 */
public class SetTitlePlugin extends EGApiPlugin {

	@Override
	public void execute(JSONObject param, IJSCallback callback) {
		String title = param.getString("title");
		if (TextUtils.isEmpty(title)) {
			callback.onFailure(2, "参数错误");
		} else {
			JSONObject object = new JSONObject();
			object.put("title", title);
			//修改标题栏类型
			object.put("type", "JSAPI");
			EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CODE_SET_TITLE, mContext.hashCode(), object));
			callback.onSuccess();
		}
	}
}
