/*
 * Helpers that compare request urls and trim them. matchedUrl hands the pair to a pluggable
 * matcher and falls back to a default one. The default requires equal scheme, authority and path
 * and the same set of query names. It then counts names whose values are equal and accepts by a
 * percentage threshold that depends on how many names there are. The other methods classify a url
 * as package content or cut it at the first ? or #.
 */
package com.alibaba.ariver.tools.biz;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.UrlUtils;

import java.util.Set;

/**
 * rvtools url帮助类
 *
 */
public class RVToolsUrlHelper {

    private static final RVToolsUriMatcher sDefaultMatcher = new RVToolsUriMatcher() {
        @Override
        public boolean isMatch(Uri lhs, Uri rhs) {

            String lhsUrlWithoutQueryAndFragment = getUriWithoutQueryAndFragment(lhs);
            String rhsUrlWithoutQueryAndFragment = getUriWithoutQueryAndFragment(rhs);
            // Any difference outside the query and fragment rejects the pair before query names
            // are examined.
            if (!TextUtils.equals(lhsUrlWithoutQueryAndFragment, rhsUrlWithoutQueryAndFragment)) {
                return false;
            }

            Set<String> lhsQueryNameSet = lhs.getQueryParameterNames();
            Set<String> rhsQueryNameSet = rhs.getQueryParameterNames();

            // 合并的参数个数不一样， 肯定不匹配
            if (lhsQueryNameSet.size() != rhsQueryNameSet.size()) {
                return false;
            }

            // 合并的参数个数为0，认为匹配
            if (lhsQueryNameSet.size() == 0) {
                return true;
            }

            // 计算请求参数相同的比例
            int keyCount = lhsQueryNameSet.size();
            int fitCount = 0;
            for (String queryKey : lhsQueryNameSet) {

                // 两个query的key不一样
                if (!rhsQueryNameSet.contains(queryKey)) {
                    return false;
                }

                // getQueryParameter returns only the first value, so a repeated key is compared by
                // its first occurrence.
                String lhsQueryValue = lhs.getQueryParameter(queryKey);
                String rhsQueryValue = rhs.getQueryParameter(queryKey);

                // query的key和value都相同，计为命中
                if (TextUtils.equals(lhsQueryValue, rhsQueryValue)) {
                    ++fitCount;
                }
            }

            // This is the rounded percentage of names whose values agree. For example, 3 of 4
            // gives 75, which passes the bar for four or more names, while 1 of 3 gives 33, which
            // fails the 50 needed below four. keyCount cannot be zero here because the empty case
            // returned earlier.
            int fitPercent = (int) Math.round((double)  (100 * fitCount) / (double) keyCount);

            boolean isMatch;

            // 合并的个数比较大，命中百分之75认为匹配
            if (keyCount >= 4) {
                isMatch = fitPercent >= 75;
            } else {
                // 合并的个数比较小，命中百分之50认为匹配
                isMatch = fitPercent >= 50;
            }

            return isMatch;
        }
    };

    private RVToolsUrlHelper() {}


    public static boolean matchedUrl(Uri lhs, Uri rhs) {
        return matchedUrl(lhs, rhs, null);
    }


    /**
     * 判断请求是否匹配
     *
     * @param lhs         uri1
     * @param rhs         uri2
     * @param urlMatcher  比较器
     * @return
     */
    public static boolean matchedUrl(Uri lhs, Uri rhs, RVToolsUriMatcher urlMatcher) {
        // A null matcher selects the default one.
        urlMatcher = urlMatcher == null ? sDefaultMatcher : urlMatcher;
        return urlMatcher.isMatch(lhs, rhs);
    }


    public static String getUriWithoutQueryAndFragment(Uri uri) {
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        // A null part is concatenated as the text null rather than being skipped.
        return scheme + "://" + authority + path;
    }


    /**
     * 是包内请求
     * @param url
     * @return
     */
    public static boolean isPackageUrl(String url) {
        return isVhostUrl(url) || isAppxUrl(url);
    }

    /**
     * 是离线包请求
     * @param url
     * @return
     */
    public static boolean isVhostUrl(String url) {
        return (!TextUtils.isEmpty(url) && UrlUtils.matchAppIdRaw(url) != null);
    }

    /**
     * 是Appx包请求
     * @param url
     * @return
     */
    public static boolean isAppxUrl(String url) {
        // The prefix check is case-sensitive.
        return (!TextUtils.isEmpty(url) && url.startsWith("https://appx"));
    }

    /**
     * 去掉"#"，到达第一个"#"前的字符串
     *
     * @param url
     * @return
     */
    public static String removeAnchor(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        int indexOfFirstWell = url.indexOf("#");
        // A # at index 0 is not stripped because the test is strictly greater than zero, so #top
        // comes back unchanged; the same holds for a leading ? in removeQuestionMark.
        if (indexOfFirstWell > 0) {
            return url.substring(0, indexOfFirstWell);
        } else {
            return url;
        }
    }

    /**
     * 去掉"?"，到达第一个"?"前的字符串
     *
     * @param url
     * @return
     */
    public static String removeQuestionMark(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        int indexOfFirstQuestionMark = url.indexOf("?");
        if (indexOfFirstQuestionMark > 0) {
            return url.substring(0, indexOfFirstQuestionMark);
        } else {
            return url;
        }
    }

    /**
     * 去掉"?"和"#"，获取到第一个"?"前的字符串
     *
     * @param url
     * @return
     */
    public static String removeQuestionMarkAndAnchor(String url) {
        // The query is cut first, which also drops any # after it. The anchor cut then handles a #
        // that comes before the ?, e.g. a#b?c becomes a#b and then a.
        return removeAnchor(removeQuestionMark(url));
    }


    /**
     * url匹配处理类
     *
     */
    public interface RVToolsUriMatcher {

        /**
         * 判断URL是否匹配
         * @param lhs
         * @param rhs
         * @return
         */
        boolean isMatch(Uri lhs, Uri rhs);
    }

}
