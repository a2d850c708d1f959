package com.alibaba.gov.android.api.picLoader;

import android.content.Context;

/**
 * The older name of IPictureLoaderService, kept for its callers.
 */
@Deprecated
public interface IZWPicLoader {
    IZWPicLoaderRequestCreator load(Context context, String url);
}
