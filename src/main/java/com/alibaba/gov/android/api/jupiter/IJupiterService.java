package com.alibaba.gov.android.api.jupiter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;

/**
 * The H5 container service, looked up in the ServiceManager under this interface's name.
 */
public interface IJupiterService {
    void init(Application application);

    void startUrl(Context context, String url, Bundle startParams);

    void clearCookies();

    /** Adds a provider under a name (the name of the provider interface it serves). */
    void registerProvider(String name, IJupiterProvider provider);

    boolean containsProvider(String name);
}
