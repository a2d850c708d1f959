package com.alibaba.gov.android.api.picLoader;

import android.content.Context;

/**
 * Image loading (Glide): load() answers a request to configure and run with into().
 */
public interface IPictureLoaderService {
    IPictureLoaderRequestCreator load(Context context, String url);
}
