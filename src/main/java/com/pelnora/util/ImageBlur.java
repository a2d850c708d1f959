package com.pelnora.util;

import android.graphics.Bitmap;

public class ImageBlur {

    public static native void blurBitmap(Bitmap bitmap , int radius);

    static{
        System.loadLibrary("blur");
    }
}
