/*
 * Resolves the API base URL that request paths are appended to. It keeps one process-wide value,
 * which loadBaseUrl fills from a saved override and setBaseUrl replaces and saves. Empty values
 * fall back to the production host.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.config.Config;
import com.pelnora.util.AppSettings;

public class ApiUrls {
	public static final String[] apiHosts = { "https://api.cityguard.example/",
			"https://dev.cityguard.example/", "https://test.cityguard.example/" };
	private static String baseUrl = "https://api.cityguard.example/";

	public static String getVcodeUrl() {
		// Uses the fixed production host whatever baseUrl holds; the millisecond timestamp makes
		// each returned URL different.
		return "https://api.cityguard.example/vcode/hkm_passer?timestamp="
				+ System.currentTimeMillis();
	}
	public static String buildUrl(String key) {

		return getBaseUrl() + key;
	}

	public static void loadBaseUrl(Context ctx) {
		if (ctx == null) {
			baseUrl = "https://api.cityguard.example/";
			return;
		}

		String url = AppSettings.getString(ctx, "KEY_PRE_SET_URL_KEY");
		if (TextUtils.isEmpty(url)) {
			baseUrl = "https://api.cityguard.example/";
		} else {
			baseUrl = url;
			// Only the first listed host counts as release; any other saved URL, listed or not,
			// selects the dev invite address. An empty saved value leaves the invite address
			// unchanged, and setBaseUrl never touches it.
			if (baseUrl.equals(ApiUrls.apiHosts[0])) {
				Config.USER_INVITE_ADDRESS = "http://invite.cityguard.example/release";
			} else {
				Config.USER_INVITE_ADDRESS = "http://invite.cityguard.example/dev";
			}
		}
	}

	public static String getBaseUrl() {
		if (!TextUtils.isEmpty(baseUrl)) {
			return baseUrl;
		}
		return "https://api.cityguard.example/";
	}

	public static void setBaseUrl(Context ctx, String url) {
		if (ctx != null) {
			AppSettings.putString(ctx, "KEY_PRE_SET_URL_KEY", url);
		}
		if (TextUtils.isEmpty(url)) {
			baseUrl = "https://api.cityguard.example/";
		} else {
			baseUrl = url;
		}
	}

}
