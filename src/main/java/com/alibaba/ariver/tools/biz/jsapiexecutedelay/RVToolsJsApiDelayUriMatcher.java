/*
 * Decides whether a request url matches a configured url. Both must first agree on everything
 * except query and fragment; the query parameters then decide the match. A mode read from
 * RVConfigService selects between comparing key names only and comparing keys and values. For four
 * or more keys, the score needed is a configured percentage; below four keys, it is a fixed 50.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.RVToolsUrlHelper;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

import java.util.Set;

@Keep
public class RVToolsJsApiDelayUriMatcher implements RVToolsUrlHelper.RVToolsUriMatcher {
    private static final String LOG_TAG = "RVTools_RVToolsJsApiDelayUriMatcher";
    private static final String WEAK_PAT_MODE = "ta_rvtools_global_weak_pat_mode";
    private static final String WEAK_PATT_SCORE = "ta_rvtools_global_weak_pat_score";
    private MatchMode mMatchMode;
    private int mMatchScore;

    /**
     * Without a config service, mMatchMode stays null and mMatchScore stays 0. isMatch then takes
     * the key-value branch, and any url with four or more keys passes the score check.
     */
    public RVToolsJsApiDelayUriMatcher() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        if (configService != null) {
            // An empty or unknown mode string gives MATCH_KEY_VALUE.
            mMatchMode = MatchMode.parseForm(configService.getConfig(WEAK_PAT_MODE, ""));
            // The score defaults to 60 when the config value is absent or does not parse.
            mMatchScore = RVToolsCommonUtil.safeParseInt(configService.getConfig(WEAK_PATT_SCORE, "60"), 60);
            RVLogger.d(LOG_TAG, "Match mode: " + mMatchMode.getMode() + ", match score: " + mMatchScore);
        }
    }

    @Override
    public boolean isMatch(Uri baseUri, Uri pattern) {
        // Scheme, host and path must match exactly before the query is looked at.
        String base = RVToolsUrlHelper.getUriWithoutQueryAndFragment(baseUri);
        String patt = RVToolsUrlHelper.getUriWithoutQueryAndFragment(pattern);
        if (!TextUtils.equals(base, patt)) {
            return false;
        }

        return mMatchMode == MatchMode.MATCH_KEY ? matchUrlByKeyMode(baseUri, pattern) : matchUrlByKeyValueMode(baseUri, pattern);
    }

    /**
     * Matches two uris by the share of query keys they have in common.
     *
     * @param srcUri  uri to check
     * @param dstUri uri from the config
     * @return true if match
     */
    private boolean matchUrlByKeyMode(Uri srcUri, Uri dstUri){
        Set<String> srcQueryNameSet = srcUri.getQueryParameterNames();
        Set<String> dstQueryNameSet = dstUri.getQueryParameterNames();

        // Two urls without a query match; if only one has a query, the larger count is nonzero, so
        // the division below is safe.
        if (srcQueryNameSet.size() == dstQueryNameSet.size() && srcQueryNameSet.size() == 0) {
            return true;
        }

        int matchedQueryKeyCount = 0;
        for (String key : srcQueryNameSet) {
            if (dstQueryNameSet.contains(key)) {
                ++matchedQueryKeyCount;
            }
        }
        int queryKeyCount = srcQueryNameSet.size()>dstQueryNameSet.size() ? srcQueryNameSet.size() : dstQueryNameSet.size();
        // The score is shared keys divided by the larger key count: src {a,b,c} and dst {a,b,d,e}
        // give 2*100/4 = 50, and with four keys that is checked against mMatchScore, so it fails
        // at the default 60.
        int matchScore = (int)Math.round(matchedQueryKeyCount * 100.0 / queryKeyCount);
        RVLogger.d(LOG_TAG, "matchedQueryKeyCount=" + matchedQueryKeyCount + ", queryKeyCount=" + queryKeyCount);
        if(queryKeyCount >= 4){
            return matchScore >= mMatchScore;
        } else {
            // Small queries need half their keys shared: one of two keys gives 50 and passes.
            return matchScore >= 50;
        }

    }

    private boolean matchUrlByKeyValueMode(Uri srcUri, Uri dstUri) {
        Set<String> srcQueryNameSet = srcUri.getQueryParameterNames();
        Set<String> dstQueryNameSet = dstUri.getQueryParameterNames();

        // Key-value mode requires equal key counts and, below, the same key names; only the values
        // may differ.
        if (srcQueryNameSet.size() != dstQueryNameSet.size()) {
            return false;
        }

        if (srcQueryNameSet.size() == 0) {
            return true;
        }

        int matchedQueryKeyCount = 0;
        for (String key : srcQueryNameSet) {
            if (!dstQueryNameSet.contains(key)) {
                return false;
            }
            String srcValue = srcUri.getQueryParameter(key);
            String dstValue = dstUri.getQueryParameter(key);
            //count keys whose values are equal
            if (TextUtils.equals(srcValue, dstValue)) {
                ++matchedQueryKeyCount;
            }
        }
        int queryKeyCount = srcQueryNameSet.size();
        // Each key is present in both, so the score is the share of equal values: 3 of 4 gives 75,
        // which passes the default 60; 1 of 3 gives 33 and fails the fixed 50.
        int matchScore = (int)Math.round(matchedQueryKeyCount * 100.0 / queryKeyCount);
        RVLogger.d(LOG_TAG, "matchedQueryKeyCount=" + matchedQueryKeyCount + ", queryKeyCount=" + queryKeyCount);
        if(queryKeyCount >= 4){
            return matchScore >= mMatchScore;
        } else {
            return matchScore >= 50;
        }
    }

    private enum MatchMode {
        MATCH_KEY("key"), MATCH_KEY_VALUE("keyAndValue");

        private String mode;

        MatchMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return this.mode;
        }

        /**
         * Accepts "key" or "k" and "keyAndValue" or "kv", ignoring case; anything else, null
         * included, falls back to key-value mode.
         */
        public static MatchMode parseForm(String modeStr) {
            if ("key".equalsIgnoreCase(modeStr) || "k".equalsIgnoreCase(modeStr)) {
                return MATCH_KEY;
            } else if ("keyAndValue".equalsIgnoreCase(modeStr) || "kv".equalsIgnoreCase(modeStr)) {
                return MATCH_KEY_VALUE;
            } else {
                return MATCH_KEY_VALUE;
            }
        }
    }
}
