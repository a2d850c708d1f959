package com.alibaba.gov.android.facerecognition.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.gov.android.facerecognition.data.EPFaceRecognitionItem;
import com.alibaba.gov.android.facerecognition.util.EPFaceRecognitionUtil;
import com.alibaba.gov.android.foundation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet of the configured ways of face recognition. The dismiss listener gets the type of the tapped way, ""
 * for cancel, or null when the sheet closes otherwise.
 */
public class EPFaceRecognitionDialog extends Dialog {
    private String mType;
    protected OnDialogDismissListener mOnDialogDismissListener;

    public EPFaceRecognitionDialog(Activity activity) {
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
        final List<EPFaceRecognitionItem> items = items();
        List<String> labels = new ArrayList<>();
        for (EPFaceRecognitionItem item : items) {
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

    /** The ways the sheet offers: this module's config (faceRecognitionList). */
    protected List<EPFaceRecognitionItem> items() {
        return EPFaceRecognitionUtil.getFaceRecognitionItems();
    }

    public interface OnDialogDismissListener {
        void onDismiss(String type);
    }

    public static class Builder {
        private final EPFaceRecognitionDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new EPFaceRecognitionDialog(activity);
        }

        public Builder setOnDismissListener(OnDialogDismissListener listener) {
            mDialog.mOnDialogDismissListener = listener;
            return this;
        }

        public EPFaceRecognitionDialog build() {
            return mDialog;
        }
    }
}
