package com.ali.zw.foundation.picloader;

import android.content.Context;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderRequestCreator;
import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;

/**
 * Loads images with Glide.
 */
public class PictureLoaderService implements IPictureLoaderService {

    @Override
    public IPictureLoaderRequestCreator load(Context context, String url) {
        return new PictureLoaderRequestCreator(context, url);
    }
}
