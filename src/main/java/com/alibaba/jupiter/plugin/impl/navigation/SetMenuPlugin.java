/*
 * Adds buttons to the navigation bar from the JS items array. Each item is parsed into a
 * MenuItemBean and turned into an ImageView whose icon Glide loads. The list of views is then
 * posted on EventBus with the current page id. Every button's click listener keeps the same
 * callback, so each tap sends that item's id back through it.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.jupiter.plugin.R;
import com.alibaba.jupiter.plugin.core.EGPluginManager;
import com.alibaba.gov.android.navigation.NavMenuTools;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * navigation/setMenu 在导航栏进行扩展添加按钮
 */
public class SetMenuPlugin extends EGApiPlugin {

	@Override
	public void execute(final JSONObject param, final IJSCallback callback) {
		try {
			// If the items key is missing, this returns null, toJSONString then throws, and the
			// catch reports it as parse error code 1.
			JSONArray array = param.getJSONArray("items");
			List<MenuItemBean> menuList = JSON.parseArray(array.toJSONString(), MenuItemBean.class);
			if (menuList != null && menuList.size() > 0) {
				List<View> imageList = createOptionMenu(mContext, menuList, callback);
				EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CODE_SET_MENU, EGPluginManager.sCurrentPageId, imageList));
			} else {
				callback.onFailure(1,"数据解析错误：items数据格式有误");
			}
		}catch (Exception e){
			callback.onFailure(1,"数据解析错误：" + e.getMessage());
		}
	}

	/**
	 * An exception while building one view stops the loop after a failure callback, but the views
	 * built so far are still returned and posted.
	 */
	private List<View> createOptionMenu(Context context, List<MenuItemBean> itemList, final IJSCallback callback) {
		final List<View> optionMenu = new ArrayList<>();
		try {
			for (MenuItemBean value : itemList) {
				optionMenu.add(getImageView(context, value, callback));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure("捕获异常：" + e.getLocalizedMessage());
		}
		return optionMenu;
	}

	private View getImageView(Context context, final MenuItemBean menu, final IJSCallback callback){
		ImageView button;
		// Type 0 gives a rectangular button with the long default image, and any other value gives
		// a square one. The default drawable shows until Glide replaces it with iconUrl.
		if (menu.type == 0) {
			button = NavMenuTools.getRectangleImageView(context, R.drawable.ic_long_default);
		} else {
			button = NavMenuTools.getSquareImageView(context, R.drawable.ic_short_default);
		}
		Glide.with(context).load(menu.iconUrl).into(button);
		//点击事件
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every click sends {"id": item id} through the same callback, so one setMenu call
				// can lead to many success callbacks.
				JSONObject obj = new JSONObject();
				obj.put("id",menu.id);
				callback.onSuccess(obj);
			}
		});
		return button;
	}

	/**
	 * This is the fastjson target for one items entry. If type is absent it stays 0, which gives
	 * the rectangular button.
	 */
	static class MenuItemBean {
		public String id;
		public String iconUrl;
		public int type;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
