package com.alibaba.gov.android.face.common.uikit;

import android.app.Activity;

import com.alibaba.gov.android.face.common.util.FaceRecognitionUtil;
import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;
import com.alibaba.gov.android.facerecognition.ui.EPFaceRecognitionDialog;

import java.util.List;

/**
 * The older face module's sheet of the ways of face recognition: the newer module's sheet over this module's own
 * config (faceRecognitionItems).
 */
public class FaceRecognitionFactoryDialog extends EPFaceRecognitionDialog {

    public FaceRecognitionFactoryDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected List<EPFaceRecognitionItem> items() {
        return FaceRecognitionUtil.getFaceRecognitionItems();
    }

    public static class Builder {
        private final FaceRecognitionFactoryDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new FaceRecognitionFactoryDialog(activity);
        }

        public Builder setOnDismissListener(OnDialogDismissListener listener) {
            mDialog.mOnDialogDismissListener = listener;
            return this;
        }

        public FaceRecognitionFactoryDialog build() {
            return mDialog;
        }
    }
}
