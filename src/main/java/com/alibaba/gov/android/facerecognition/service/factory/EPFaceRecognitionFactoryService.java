/*
 * Singleton factory for the face verification module: it shows the method-choice dialog and turns
 * the chosen type string into a service instance. show builds an EPFaceRecognitionDialog whose
 * dismiss listener passes the selected type on to the caller's OnItemSelectListener.
 * getRecognitionService hands that type to EPFaceRecognitionFactoryHelper and can return null when
 * the type cannot be resolved.
 */
package com.alibaba.gov.android.facerecognition.service.factory;

import android.app.Activity;

import com.alibaba.gov.android.api.facerecognation.callback.OnItemSelectListener;
import com.alibaba.gov.android.api.facerecognation.factory.IEPFaceRecognitionFactoryService;
import com.alibaba.gov.android.api.facerecognation.service.base.IEPFaceRecognitionService;
import com.alibaba.gov.android.facerecognition.ui.EPFaceRecognitionDialog;
import com.alibaba.gov.android.facerecognition.util.EPFaceRecognitionFactoryHelper;

/**
 * 人脸识别接口实现工厂
 **/
public class EPFaceRecognitionFactoryService implements IEPFaceRecognitionFactoryService {
    private EPFaceRecognitionFactoryService() {

    }

    public static EPFaceRecognitionFactoryService getInstance() {
        return EPFaceRecognitionFactoryServiceHolder.sInstance;
    }

    /**
     * The JVM initializes this holder class once, on its first access from getInstance, so the
     * single instance is created lazily without explicit locking.
     */
    private static class EPFaceRecognitionFactoryServiceHolder {
        private static final EPFaceRecognitionFactoryService sInstance = new EPFaceRecognitionFactoryService();
    }

    /**
     * 获取用户选择的认证方式
     *
     * @param activity
     */
    @Override
    public void show(Activity activity, OnItemSelectListener listener) {
        EPFaceRecognitionDialog.Builder builder = new EPFaceRecognitionDialog.Builder(activity);
        builder.setOnDismissListener(new EPFaceRecognitionDialog.OnDialogDismissListener() {
            @Override
            public void onDismiss(String type) {
                // A null listener is allowed; dismissing the dialog then reports nothing.
                if (listener != null) {
                    listener.onItemSelected(type);
                }
            }
        });
        EPFaceRecognitionDialog dialog = builder.build();
        dialog.show();
    }


    /**
     * 拿到对应的人脸识别接口实现
     *
     * @param type 人脸识别方式类型
     */
    @Override
    public IEPFaceRecognitionService getRecognitionService(String type) {
        return EPFaceRecognitionFactoryHelper.getFaceRecognitionService(type);
    }
}
