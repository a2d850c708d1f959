package com.alibaba.gov.android.face.common.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.gov.android.face.common.data.FaceRecognitionItem;
import com.alibaba.gov.android.face.common.util.FaceRecognitionUtil;
import com.alibaba.gov.android.foundation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet of the configured ways of face recognition. The dismiss listener gets the type of the tapped way, ""
 * for cancel, or null when the sheet closes otherwise.
 */
public class FaceRecognitionFactoryDialog extends Dialog {
    private String mType;
    private OnDialogDismissListener mOnDialogDismissListener;

    public FaceRecognitionFactoryDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gov_face_recognition_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final List<FaceRecognitionItem> items = FaceRecognitionUtil.getFaceRecognitionItems();
        List<String> labels = new ArrayList<>();
        for (FaceRecognitionItem item : items) {
            labels.add(item.getDesc());
        }
        ListView list = findViewById(R.id.gov_face_recognition_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            mType = items.get(position).getType();
            dismiss();
        });
        findViewById(R.id.gov_face_recognition_cancel).setOnClickListener(v -> {
            mType = "";
            dismiss();
        });
        setOnDismissListener(dialog -> {
            if (mOnDialogDismissListener != null) {
                mOnDialogDismissListener.onDismiss(mType);
            }
        });
    }

    public interface OnDialogDismissListener {
        void onDismiss(String type);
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
