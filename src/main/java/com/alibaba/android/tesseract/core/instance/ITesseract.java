package com.alibaba.android.tesseract.core.instance;

import android.content.Context;

/**
 * Makes the engine instances of pages.
 */
public interface ITesseract {
    ITesseractInstance createInstance(Context context, TesseractInstanceConfig config);

    ITesseractInstance createInstance(Context context);
}
