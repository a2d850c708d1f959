/*
 * Handles the confirm button of IdCardCameraActivity in two rounds driven by the view model's
 * front flag. While front is true, the cropped bitmap is saved on a worker thread as the front
 * file; then front and taked are cleared and the preview restarts for the back side. Otherwise the
 * bitmap is saved as the back file, and the activity's submit uploads both paths.
 */
package com.pelnora.ningbo110.activity;

import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ViewExtensionsKt;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A Kotlin Lambda of arity 1, so it can be passed to ClickBinder.onClick like the activity's other
 * Function1 click handlers.
 */
final class TakePicOkClick extends Lambda implements Function1 {

    final IdCardCameraActivity activity;

    @Override
    public Object invoke(Object view)
    {
        this.invoke((View)view);
        return Unit.INSTANCE;
    }

    public final void invoke(View it)
    {
        if (this.activity.getViewModel().getFront().get())
        {
            IndeterminateLoadingView loading = this.activity.findViewById(R.id.loading);
            ViewExtensionsKt.setVisible(loading, true);

            AsyncExecutor2.execute(new AsyncTask3<Object, Object>() {
                @Override
                public Object run(Object params) {
                    String tempFile = ImageUtils.saveBitmapToTempFile(activity.bitmap);
                    activity.file_front = tempFile;
                    return null;
                }

                @Override
                public void finish(Object result)
                {
                    IndeterminateLoadingView loading = activity.findViewById(R.id.loading);
                    // The loading view is hidden only in this branch. The back branch leaves it
                    // visible, and submit shows it anyway for the upload.
                    ViewExtensionsKt.setVisible(loading, false);

                    activity.getViewModel().getFront().set(false);
                    activity.getViewModel().getTaked().set(false);
                    activity.iCamera.restartPreview();
                }
            });
        } else {
            IndeterminateLoadingView loading = activity.findViewById(R.id.loading);
            ViewExtensionsKt.setVisible(loading, true);

            AsyncExecutor2.execute(new AsyncTask3<Object, Object>() {
                @Override
                public Object run(Object params) {
                    String tempFile = ImageUtils.saveBitmapToTempFile(activity.bitmap);
                    activity.file_back = tempFile;
                    return null;
                }

                @Override
                public void finish(Object result)
                {
                    // Runs after file_back is assigned, so submit sends both stored paths.
                    activity.submit();
                }
            });
        }
    }

    TakePicOkClick(IdCardCameraActivity activity)
    {
        super(1);
        this.activity = activity;
    }
}
