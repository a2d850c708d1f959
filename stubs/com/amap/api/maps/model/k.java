// Stand-in for AMap's icon factory (BitmapDescriptorFactory): a(bitmap) makes an icon of the bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class k {
    public static BitmapDescriptor a(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
