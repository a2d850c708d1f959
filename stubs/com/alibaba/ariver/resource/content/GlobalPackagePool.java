// Stand-in for the mini-program kernel (closed, not served): the app packages shared by all mini-apps; here only their ids are kept (no package
// is downloaded).
package com.alibaba.ariver.resource.content;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GlobalPackagePool {
    private static final GlobalPackagePool INSTANCE = new GlobalPackagePool();
    private final Set<String> mAppIds = new CopyOnWriteArraySet<>();

    public static GlobalPackagePool getInstance() {
        return INSTANCE;
    }

    public void add(String appId) {
        mAppIds.add(appId);
    }

    public boolean contains(String appId) {
        return mAppIds.contains(appId);
    }
}
