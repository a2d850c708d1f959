/*
 * Callback interface that passes a finished Bitmap to implementers through onFinish.
 */
package com.pelnora.ningbo110.widget.idcardcamera.cropper;

import android.graphics.Bitmap;

public interface CropListener {
    public void onFinish(Bitmap bitmap);
}
