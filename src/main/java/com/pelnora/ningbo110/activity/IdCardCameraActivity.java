/*
 * Runs a card-photo screen: a camera preview draws into a TextureView, and each shutter tap crops
 * the frame currently on screen to the size of the card guide image. The cropped bitmap is kept in
 * a field, and the view model's taked flag is raised. TakePicOkClick handles the confirm button:
 * it saves the front crop, then the back crop, to temp files, and then calls submit to upload both
 * paths. onResume opens the camera and onSurfaceTextureAvailable starts the preview on it. onPause
 * releases the camera and ends the activity, so capture state never outlives a pause.
 */
package com.pelnora.ningbo110.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityIdcardCameraBinding;
import com.pelnora.ningbo110.entity.bean.IdCardBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.viewmodel.IdCardCameraViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.CameraHelper;
import com.pelnora.util.LogUtil2;
import com.pelnora.util.ViewExtensionsKt;

import app.api.PelnoRaApi;
import app.http.SuccessListener;
import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import ext.view.click.ClickBinder;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.internals.AnkoInternals;

@LayoutId(R.layout.activity_idcard_camera)
public final class IdCardCameraActivity extends BindingActivity<IdCardCameraViewModel, ActivityIdcardCameraBinding> implements TextureView.SurfaceTextureListener,
        Camera.PictureCallback
{
    /**
     * Created in onCreate. It opens, previews, restarts and releases the device camera, and
     * TakePicOkClick restarts its preview between the two card sides.
     */
    CameraHelper iCamera;

    /**
     * Temp-file paths of the saved front and back crops, written by TakePicOkClick on a worker
     * thread and read by submit; both start empty.
     */
    String file_front = "";
    String file_back = "";
    /**
     * Assigned only in onResume from iCamera.openCamera, so the shutter handler depends on the
     * activity having resumed at least once.
     */
    private Camera camera;
    /**
     * Shutter guard: true while a new capture may start, cleared on a tap and set again when the
     * crop finishes or takePicture throws.
     */
    private boolean isTakePic = true;
    /**
     * Latest cropped card image, set by onPictureTaken and written to a file by TakePicOkClick.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        iCamera = new CameraHelper();

        TextureView textureView = findViewById(R.id.idcard_textureview);
        textureView.setSurfaceTextureListener(this);

        ImageView imageView = findViewById(R.id.takepic_btn);
        ClickBinder.onClick(imageView, new Function1<View, Unit>()
        {
            @Override
            public Unit invoke(View view)
            {
                try
                {
                    if (isTakePic)
                    {
                        // Cleared before takePicture so that a second tap during the capture and
                        // crop is ignored.
                        isTakePic = false;
                        // 拍照
                        camera.takePicture(null, null, IdCardCameraActivity.this);
                    }
                } catch (RuntimeException | Error e)
                {
                    // If takePicture throws (for example while camera is still null), the shutter
                    // is re-armed so the user can tap again.
                    isTakePic = true;
                }
                return Unit.INSTANCE;
            }
        });

        ImageView takepic_cancel = findViewById(R.id.takepic_cancel);
        ClickBinder.onClick(takepic_cancel, new Function1<View, Unit>()
        {
            @Override
            public Unit invoke(View view)
            {
                // Drops the current shot: the preview resumes and the view model's taked flag goes
                // back to false.
                iCamera.restartPreview();
                getViewModel().getTaked().set(false);
                return Unit.INSTANCE;
            }
        });

        ImageButton btn_back = findViewById(R.id.btn_back);
        ClickBinder.onClick(btn_back, new Function1<View, Unit>()
        {
            @Override
            public Unit invoke(View view)
            {
                finish();
                return Unit.INSTANCE;
            }
        });

        ImageView takepic_ok = findViewById(R.id.takepic_ok);
        ClickBinder.onClick(takepic_ok, new TakePicOkClick(this));
    }

    /**
     * Called by TakePicOkClick once the back image path is stored, so both paths are set. When
     * errorToast returns false, it opens IdCardBindStep2Activity with the parsed card under "obj"
     * and the paths under "file" and "file2". The activity finishes after every response that
     * reaches onSuccess, error or not.
     */
    final void submit()
    {
        IndeterminateLoadingView loading = findViewById(R.id.loading);
        ViewExtensionsKt.setVisible(loading, true);
        PelnoRaApi.getInstance().uploadIdCardImages(file_front,file_back, new SuccessListener<LWBean<IdCardBean>>()
        {
            @Override
            public final void onSuccess(LWBean<IdCardBean> result)
            {
                if (!result.errorToast())
                {
                    IdCardBean idCardBean = result.data;
                    LogUtil2.log(idCardBean.address);

                    AnkoInternals.internalStartActivity(IdCardCameraActivity.this, IdCardBindStep2Activity.class,  new Pair[]{
                            TuplesKt.to("obj", idCardBean),
                            TuplesKt.to("file", file_front),
                            TuplesKt.to("file2", file_back)
                    });
                }

                finish();
            }
        });
    }

    /**
     * Builds the card image from the frame shown in the TextureView, not from the picture bytes.
     * The crop runs on a worker thread and is published in result on completion.
     */
    @Override
    public void onPictureTaken(final byte[] data, final Camera camera)
    {
        IndeterminateLoadingView loading = findViewById(R.id.loading);
        ViewExtensionsKt.setVisible(loading, true);

        TextureView textureView = findViewById(R.id.idcard_textureview);
        final Bitmap bitmap = textureView.getBitmap();

        AsyncExecutor2.execute(new AsyncTask2<Bitmap>()
        {
            @Override
            public Bitmap run()
            {
                //获得图片的宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Decodes only the bounds of the front-card guide drawable, so its pixel size sets
                // the crop size without loading the image itself.
                BitmapFactory.decodeResource(getResources(), R.drawable.idcard_camera_front, options);

                int height = options.outHeight;
                int width = options.outWidth;

                int bottomMargin = ViewExtensionsKt.dp2px(180);
                int leftMargin = ViewExtensionsKt.dp2px(20);

                // The crop is centred horizontally, with its bottom edge 180dp above the frame
                // bottom. Example: a 1080x1920 frame, a 900x570 guide and dp2px(180)=540 give
                // x=540-450=90 and y=1920-540-570=810, a 900x570 region.
                return Bitmap.createBitmap(bitmap,
                        bitmap.getWidth() / 2 - width / 2,
                        bitmap.getHeight() - bottomMargin - height,
                        width,
                        height);
            }

            @Override
            public void result(Bitmap result)
            {
                IndeterminateLoadingView loading = findViewById(R.id.loading);
                ViewExtensionsKt.setVisible(loading, false);

                // The shutter is re-armed only after the crop is stored; taked then marks an image
                // waiting for confirmation.
                isTakePic = true;
                IdCardCameraActivity.this.bitmap = result;
                getViewModel().getTaked().set(true);
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {

    }

    /**
     * Starts the preview once the TextureView has a surface it can draw into.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        if (iCamera != null)
        {
            TextureView textureView = findViewById(R.id.idcard_textureview);
            iCamera.startPreview(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (iCamera != null)
        {
            // Reopens the camera on every resume; the returned handle is the one the shutter tap
            // uses.
            camera = iCamera.openCamera(this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (iCamera != null)
        {
            iCamera.releaseCamera();
        }
        // The camera is released first, then the screen ends, so a paused capture is never resumed
        // with stale files or bitmap.
        finish();
    }
}
