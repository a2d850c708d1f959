package com.alibaba.gov.android.launch.config.parser;

import android.app.Application;

/**
 * One source of the SDK's config, read at launch.
 */
public interface IConfigParse {
    void init(Application application);

    void parseConfig();
}
