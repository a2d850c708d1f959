package com.ali.zw.jupiter.provider;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The container's providers, listed per name (the name of the interface they serve), in the order
 * they were registered.
 */
public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();
    private final Map<String, List<IJupiterProvider>> mProviders = new ConcurrentHashMap<>();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public void registerProvider(String name, IJupiterProvider provider) {
        List<IJupiterProvider> providers = mProviders.get(name);
        if (providers == null) {
            providers = new CopyOnWriteArrayList<>();
            mProviders.put(name, providers);
        }
        providers.add(provider);
    }

    public boolean containsProvider(String name) {
        List<IJupiterProvider> providers = mProviders.get(name);
        return providers != null && !providers.isEmpty();
    }

    /** The providers under the name, or null when there are none. */
    public List<IJupiterProvider> getProvider(String name) {
        return mProviders.get(name);
    }
}
