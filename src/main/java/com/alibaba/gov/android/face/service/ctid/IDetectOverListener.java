package com.alibaba.gov.android.face.service.ctid;

import android.graphics.Bitmap;

/**
 * The end of a liveness capture: code -1 with the face, 0 cancelled, 2 no camera permission, else failed.
 */
public interface IDetectOverListener {
    void onDetectResult(int code, Bitmap resultBitmap);
}
