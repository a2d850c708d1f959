/*
 * Builds the client identity strings and per-request authentication data sent with HTTP calls.
 * These are user-agent strings, query parameters carrying user id, token and version, and a header
 * map that adds device, network and signature values. User data is read from UserManager and app
 * info helpers at call time.
 */
package app.api;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.LuaUtils;

import app.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class HttpUtils {
	
	public static String getUserAgent() {
		// Produces "mobile110nbga <version>;Android <os>;<model> <language>".
		StringBuilder sb = new StringBuilder();
		sb.append("mobile110nbga ");
		sb.append(AppInfoUtils.getVersionName());
		sb.append(";");
		sb.append("Android ");
		sb.append(AppInfoUtils.getOsVersion());
		sb.append(";");
		sb.append(AppInfoUtils.getDeviceModel());
		sb.append(" ");
		sb.append(AppInfoUtils.getLanguage());
		// Any character outside printable ASCII, such as a non-Latin device model name, blanks the
		// whole value instead of sending it.
		if(containsControlChars(sb.toString())) {
			return "";
		}
		return sb.toString();
	}

	public static String getWebUserAgent() {
		StringBuilder sb = new StringBuilder();
		sb.append("mobile110nbga ");
		sb.append(AppInfoUtils.getVersionName());
		sb.append(";");
		sb.append("Android ");
		sb.append(AppInfoUtils.getOsVersion());
		sb.append(";");
		sb.append(AppInfoUtils.getDeviceModel());
		sb.append(" ");
		sb.append(AppInfoUtils.getLanguage());
		// The trailing space after "Chrome" is part of the returned string.
		sb.append(" Chrome ");
		if(containsControlChars(sb.toString())) {
			return "";
		}
		return sb.toString();
	}
	
	public static String appendAuthParams(String url) {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("uid", UserManager.readUserId(PelnoRaApp.getAppContext())));
		list.add(new BasicNameValuePair("token", UserManager.readToken(PelnoRaApp.getAppContext())));
		list.add(new BasicNameValuePair("version", 
				AppInfoUtils.getVersionName()));
		return appendParams(url, list);
	}
	
	public static String appendParams(String url, ArrayList<BasicNameValuePair> nvps) {
		// A null or empty list returns url unchanged, with no "?".
		if (nvps == null || nvps.size() <= 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// "?" is added unconditionally and each pair ends with "&", so the pair (a, "x y") on "u"
		// yields "u?a=x+y&".
		sb.append("?");
		String val;
		for (BasicNameValuePair nvp : nvps) {
			try {
				val = nvp.getValue();
				if(val == null) {
					val = "";
				}
				sb.append(nvp.getName()).append("=").append(
						URLEncoder.encode(val, "UTF-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java runtime must support, so this null return is not
				// expected in practice.
				return null;
			}
		}
		return sb.toString();
	}

	public static boolean containsControlChars(String test) {
		int sz = test.length();
		char ch;
		for (int i = 0; i < sz; i++) {
			ch = test.charAt(i);
			// '\37' is 31 and '\177' is 127 in octal, so only codes 32 to 126 pass; tabs, newlines
			// and every non-ASCII character count as control here.
			if (!((ch > '\37') && (ch < '\177'))) {
				return true;
			}
		}
		return false;
	}

	public static Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// Empty when the user agent contains characters rejected by containsControlChars.
		headers.put("User-Agent", getUserAgent());
		headers.put("pid", AppInfoUtils.getPid());
		headers.put("token", UserManager.readToken(PelnoRaApp.getAppContext()));
		headers.put("uid", UserManager.readUserId(PelnoRaApp.getAppContext()));
		headers.put("udid", UserManager.getDeviceId(PelnoRaApp.getAppContext()));
		headers.put("nettype", AppInfoUtils.getNetType());
		headers.put("sign",LuaUtils.generateToken(null));
		return headers;
	}

}
