/*
 * Gives one shared entry point for face recognition. show opens a FaceRecognitionFactoryDialog and
 * hands the chosen type to the caller's listener, and getRecognitionService turns such a type into
 * a service instance through FaceRecognitionFactoryHelper.
 */
package com.alibaba.gov.android.face.common;

import android.app.Activity;

import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.face.recognition.IFaceRecognitionService;
import com.alibaba.gov.android.api.face.recognition.OnFaceRecognitionItemSelectListener;
import com.alibaba.gov.android.face.common.uikit.FaceRecognitionFactoryDialog;
import com.alibaba.gov.android.face.common.util.FaceRecognitionFactoryHelper;

public class ZWFaceRecognitionFactory implements IFaceRecognitionFactoryService {

    /**
     * The nested holder class is initialised only when getInstance first touches it, so the
     * singleton is created lazily and thread-safely without explicit locking.
     */
    private static class ZWFaceRecognitionFactoryHolder {
        private static final ZWFaceRecognitionFactory sInstance = new ZWFaceRecognitionFactory();
    }

    public static ZWFaceRecognitionFactory getInstance() {
        return ZWFaceRecognitionFactoryHolder.sInstance;
    }

    private ZWFaceRecognitionFactory() {
    }

    @Override
    public void show(Activity activity, final OnFaceRecognitionItemSelectListener listener) {
        FaceRecognitionFactoryDialog.Builder builder = new FaceRecognitionFactoryDialog.Builder(activity);
        // The selected type reaches the caller only when the dialog is dismissed, and a null
        // listener simply drops it.
        builder.setOnDismissListener(new FaceRecognitionFactoryDialog.OnDialogDismissListener() {
            @Override
            public void onDismiss(String type) {
                if (listener != null) {
                    listener.onItemSelected(type);
                }
            }
        });

        FaceRecognitionFactoryDialog dialog = builder.build();
        dialog.show();
    }


    @Override
    public IFaceRecognitionService getRecognitionService(String type) {
        // A new stateless helper is made on each call; the parsed configuration is cached in
        // FaceRecognitionUtil, not here.
        FaceRecognitionFactoryHelper helper = new FaceRecognitionFactoryHelper();
        return helper.getFaceRecognitionService(type);
    }

}
