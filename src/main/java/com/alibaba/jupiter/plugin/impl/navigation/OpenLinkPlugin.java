/*
 * Opens a link requested by JS and picks one of three routes from the url text. An openApp schema
 * launches another installed app by its package name. A valid web url that does not end in a
 * listed file suffix opens in the web container service. Anything else, including document urls,
 * goes to the router service. Each route reports its own failure when its service or target is
 * missing.
 */
package com.alibaba.jupiter.plugin.impl.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 页面跳转
 */
public class OpenLinkPlugin extends EGApiPlugin {

	@Override
	public void execute(JSONObject param, IJSCallback callback) {
		String url = param.getString("url");
		if (TextUtils.isEmpty(url)) {
			callback.onFailure(2, "参数错误");
			return;
		} else {
			// This is a substring match, so the schema text can appear anywhere in the url.
			// openSchemaLink sends its own success or failure, which is why the method returns
			// here.
			if (url.contains("schema://openApp")) {
				openSchemaLink(mContext, Uri.parse(url), callback);
				return;
			} else if (CheckUrl(url) && !endWithFiles(url)) {
				//打开页面和文件的类型判断
				IJupiterService service = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
				if (service != null){
					service.startUrl(mContext,url,null);
				}else {
					callback.onFailure("服务调用异常");
					return;
				}
			} else {
				// This is the fallback for invalid urls and for urls ending in a file suffix such
				// as pdf or zip.
				IRouterService service = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
				if (service != null) {
					service.goToUri(mContext, url);
				} else {
					callback.onFailure("服务调用异常");
					return;
				}
			}
		}
		callback.onSuccess();
	}

	private void openSchemaLink(Context context, Uri uri, IJSCallback callback) {
		// schema://openApp?Android=包名&param=...&userType=...
		if (!validateOpenAppSchemaUri(uri)) {
			callback.onFailure(2,"参数错误: uri 格式不对");
			return;
		}

        // getLaunchIntentForPackage returns null when no app with that package is installed or the
        // app has no launcher activity, and this is reported as the same format error.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(uri.getQueryParameter("Android"));
        if (intent == null) {
            callback.onFailure(2,"参数错误: uri 格式不对");
            return;
        }

        // The param and userType query values are forwarded unchanged as intent extras, and an
        // absent value becomes a null extra.
        intent.putExtra("param", uri.getQueryParameter("param"))
                .putExtra("userType", uri.getQueryParameter("userType"));
        context.startActivity(intent);
        callback.onSuccess();
	}

	private boolean validateOpenAppSchemaUri(Uri uri) {
		return "schema".equals(uri.getScheme())
				&& "openApp".equals(uri.getAuthority())
				&& !TextUtils.isEmpty(uri.getQueryParameter("Android"));
	}

	/**
	 * Only the last characters are checked, so "x.pdf?v=1" does not match, while a url ending in
	 * "mypdf" with no dot does.
	 */
	private boolean endWithFiles(String url) {
		return url.endsWith("pdf") || url.endsWith("doc") || url.endsWith("docx") ||
				url.endsWith("xlsx") || url.endsWith("xls") || url.endsWith("rar") || url.endsWith("zip");
	}

	private boolean CheckUrl(String urle) {
		if (TextUtils.isEmpty(urle)) {
			return false;
		} else if (urle.regionMatches(true, 0, "ws:", 0, 3)) {
			urle = "http:" + urle.substring(3);
		} else if (urle.regionMatches(true, 0, "wss:", 0, 4)) {
			urle = "https:" + urle.substring(4);
		}
		return URLUtil.isValidUrl(urle);
	}


}
