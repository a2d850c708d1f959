package com.alibaba.gov.android.eppbkit;

import java.util.HashMap;
import java.util.Map;

/**
 * The activities of the template pages, by their scheme (e.g. "epgov://login/main").
 */
public class EPPBKitPageManager {
    private static final EPPBKitPageManager sInstance = new EPPBKitPageManager();

    private final Map<String, String> mPageClassNames = new HashMap<>();

    public static EPPBKitPageManager INSTANCE() {
        return sInstance;
    }

    public void registerPageClassName(String scheme, String className) {
        mPageClassNames.put(scheme, className);
    }

    public String getPageClassName(String scheme) {
        return mPageClassNames.get(scheme);
    }
}
