/*
 * Holds a server's version-check reply and compares its latest version with the installed app's
 * version name. parse fills the fields from JSON. isLatestVersion has matchNum split both strings
 * into runs of digits, then compares them as integers, one position at a time.
 */
package com.pelnora.ningbo110.model;

import android.text.TextUtils;

import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class VersionCheck implements Serializable {
	// 最新版本
	public String latest;
	// 是否强制更新
	public boolean force_upgrade;
	public String features;
	public String url;

	/**
	 * Returns null for null input. optString gives "" and optBoolean gives false for missing keys.
	 */
	public static VersionCheck parse(JSONObject json) {
		if (json == null) {
			return null;
		}

		VersionCheck item = new VersionCheck();
		item.latest = json.optString("latest");
		item.force_upgrade = json.optBoolean("force_upgrade");
		item.url = json.optString("url");
		item.features = json.optString("features");

		return item;
	}

	/**
	 * Example: latest "2.3.1" against installed "2.4.0" gives 2=2, then 4>3, so true. Empty latest
	 * counts as up to date. An installed name with no digits counts as outdated.
	 */
	public boolean isLatestVersion() {
		if (TextUtils.isEmpty(latest)) {
			return true;
		}
		ArrayList<String> serverNums = matchNum(latest);
		ArrayList<String> myNums = null;

		String myVersion = AppInfoUtils.getVersionName();
		if (!TextUtils.isEmpty(myVersion)) {
			myNums = matchNum(myVersion);
		}

		if (myNums == null || myNums.size() == 0) {
			return false;
		}

		if (serverNums == null || serverNums.size() == 0) {
			return true;
		}

		// "2.3" against "2.3.1" has different counts, so it is treated as not latest.
		if (serverNums.size() != myNums.size()) {
			return false;
		}

		for (int i = 0; i < serverNums.size(); i++) {
			int myNum = StringUtils.parseIntSafe(myNums.get(i));
			int serverNum = StringUtils.parseIntSafe(serverNums.get(i));

			if (myNum > serverNum) {
				return true;
			}

			if (myNum < serverNum) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns null for empty input, else every digit run in order, e.g. "v1.10-b2" gives
	 * ["1","10","2"].
	 */
	private ArrayList<String> matchNum(String version) {
		if (TextUtils.isEmpty(version)) {
			return null;
		}

		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(version);
		m.groupCount();

		ArrayList<String> nums = new ArrayList<>();
		while (m.find()) {
			nums.add(m.group());
		}

		return nums;
	}
}
