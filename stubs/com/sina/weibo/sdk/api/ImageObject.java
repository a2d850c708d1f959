// Stand-in for an image shared to Weibo.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    Bitmap image;

    public void setImageData(Bitmap image) {
        this.image = image;
    }
}
