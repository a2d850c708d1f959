/*
 * Checks whether the installed version name is at least serverVersion by comparing the two number
 * by number. downloadUrl is a public static field that is not read here.
 */
package com.pelnora.application;

import android.text.TextUtils;

import com.pelnora.util.AppInfoUtils;
import com.pelnora.util.StringUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionChecker {

    public static String serverVersion;
    public static String downloadUrl;

    /**
     * Rules: an empty server version gives true; an unreadable current version gives false; a
     * server version without digits gives true; a different count of numbers gives false. Example:
     * 2.3.1 against 2.4.0 gives false, since 3 < 4.
     */
    public static boolean isVersionValid() {
        if (TextUtils.isEmpty(serverVersion)) {
            return true;
        }
        ArrayList<String> versionOnServers = parseVersionNumbers(serverVersion);
        ArrayList<String> curVersions = null;
        String curVersion= AppInfoUtils.getVersionName();
        if (!TextUtils.isEmpty(curVersion)) {
            curVersions = parseVersionNumbers(curVersion);
        }
        if (curVersions == null || curVersions.size() == 0)
            return false;
        if (versionOnServers == null || versionOnServers.size() == 0)
            return true;
        if (versionOnServers.size() != curVersions.size())
            return false;

        for (int i = 0; i < versionOnServers.size(); i++) {
            int ci = StringUtils.parseIntSafe(curVersions.get(i));
            int vi = StringUtils.parseIntSafe(versionOnServers.get(i));
            if (ci > vi) {
                return true;
            } else if (ci < vi) {
                return false;
            }
        }

        return true;
    }


    /**
     * Gives each run of digits in order, so "v1.10-rc2" gives 1, 10 and 2; empty input gives null.
     */
    private static ArrayList<String> parseVersionNumbers(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(str);
        matcher.groupCount();
        ArrayList<String> ns = new ArrayList<String>();

        while (matcher.find()) {
            ns.add(matcher.group());
        }

        return ns;
    }
}
