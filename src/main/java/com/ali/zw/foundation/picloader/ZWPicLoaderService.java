package com.ali.zw.foundation.picloader;

import android.content.Context;

import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.alibaba.gov.android.api.picLoader.IZWPicLoaderRequestCreator;

/**
 * Loads images with Glide, for the callers of the older IZWPicLoader.
 */
@Deprecated
public class ZWPicLoaderService implements IZWPicLoader {

    @Override
    public IZWPicLoaderRequestCreator load(Context context, String url) {
        return new ZWPicLoaderRequestCreator(context, url);
    }
}
