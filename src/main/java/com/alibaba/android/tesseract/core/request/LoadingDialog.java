package com.alibaba.android.tesseract.core.request;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.tesseract.R;

/**
 * The loading indicator of a page while its data is fetched.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.tesseract_loading_dialog);
        setCancelable(false);
    }
}
