/*
 * Lets a web page take a photo or pick one from the gallery, then returns it either as a base64
 * data URL or as the server path after an upload. execute saves the callback and the upload flag,
 * asks for camera and storage permissions, and shows a picker dialog. The chosen option starts an
 * activity, whose result returns through onActivityResult under TAKE_PHOTO or SELECT_PHOTO. That
 * method compresses the image and either encodes it on a worker thread or hands it to uploadImage,
 * which posts it through the shared HTTP service. The state for one pick lives in fields, so each
 * execute overwrites the previous call's callback, flag, dialog and camera file.
 */
package com.alibaba.jupiter.plugin.impl.biz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;
import com.alibaba.gov.android.api.network.IZWHttpService;
import com.alibaba.gov.android.api.network.response.ZWResponse;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.plugin.tools.BitmapUtil;
import com.alibaba.jupiter.plugin.tools.FileTools;
import com.alibaba.jupiter.plugin.tools.GetPathFromUri;

import app.permission.RxPermissions;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ChooseImagePlugin extends EGApiPlugin {

    /**
     * Request codes matched in onActivityResult; the plugin manager also passes these results to
     * every other plugin it has created.
     */
    private final static int SELECT_PHOTO = 100;
    private final static int TAKE_PHOTO = 110;

    private Disposable mPermissionsDisposable;
    private RxPermissions mRxPermissions;

    private Dialog mDialog;
    /**
     * Set on each execute from params.upload: true sends the image to the server, false returns it
     * inline as base64.
     */
    private boolean isNeedUpload;
    private IJSCallback mCallback;

    /**
     * Camera output file in the app's private files dir, created before the camera starts and read
     * back in onActivityResult.
     */
    private File mThumbnailFile;

    @Override
    public void updateContext(Context context,IJSContext jsContext) {
        super.updateContext(context,jsContext);

        // The host context must be a FragmentActivity; any other context type throws
        // ClassCastException here.
        mRxPermissions = new RxPermissions((FragmentActivity) context);
    }

    @Override
    public void execute(JSONObject params, IJSCallback callback) {
        mCallback = callback;
        // A null params, a missing key or false all give false; for example {"upload":true} gives
        // true.
        isNeedUpload = params==null?false: Boolean.TRUE.equals(params.getBoolean("upload"));

        // The request is asynchronous, so the dialog below is shown at once; a later denial
        // dismisses it and fails the call inside checkPermission.
        checkPermission(callback, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        mDialog = new ImagePickerDialog(mContext, new ImagePickerDialog.ImagePickerCallback() {
            @Override
            public void onPicker(String type) {
                switch (type) {
                    case "capture_camera":
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // createTempFile adds a random part to the name, so repeated captures
                            // never overwrite an earlier file.
                            mThumbnailFile = File.createTempFile("IMG_", ".jpg",
                                    mContext.getFilesDir());
                            // The authority is the package name plus .JsApiFileProvider, and it
                            // must match a FileProvider the app declares. Otherwise getUriForFile
                            // throws, and the catch below reports code 1.
                            String packageName = mContext.getPackageName() + ".JsApiFileProvider";
                            Uri uri = FileProvider.getUriForFile(mContext, packageName, mThumbnailFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            ((Activity) mContext).startActivityForResult(takePictureIntent, TAKE_PHOTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.onFailure(1, e.getMessage());
                        }
                        break;
                    case "album":
                        Intent intent = new Intent();

                        // ACTION_OPEN_DOCUMENT exists from API 19; older systems fall back to
                        // ACTION_GET_CONTENT.
                        if (Build.VERSION.SDK_INT < 19) {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        }
                        intent.setType("image/*");
                        try {
                            ((Activity) mContext).startActivityForResult(intent, SELECT_PHOTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.onFailure(1, e.getMessage());
                        }
                        break;
                }
            }
        });
        // Back or an outside tap reports code -1, the same code used when the camera or the
        // gallery returns without a result.
        mDialog.setOnCancelListener(dialog -> mCallback.onFailure(-1, "用户取消操作"));
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case TAKE_PHOTO:
                if (mThumbnailFile.exists() && resultCode == Activity.RESULT_OK) {
                    if(isNeedUpload){
                        try {
                            // EXIF is read before compression and saved afterwards, so tags such
                            // as orientation survive the rewritten JPEG.
                            ExifInterface exif = new ExifInterface(mThumbnailFile.getPath());
                            BitmapUtil.compressImageFromFile(mThumbnailFile);
                            exif.saveAttributes();
                            // On this path compression runs on the thread that delivered the
                            // activity result; only the network request moves to the io scheduler
                            // inside uploadImage.
                            uploadImage(mThumbnailFile, mCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.onFailure(e.getMessage());
                        }

                    }else{
                        // Encoding runs off the main thread, and the callback is then invoked from
                        // this worker thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    String base64 = BitmapUtil.getCompressedBase64FromImage(mThumbnailFile);
                                    JSONObject responseObj = new JSONObject();
                                    JSONArray dataArray = new JSONArray();
                                    responseObj.put("result", "true");
                                    // Camera output is always labelled image/jpeg, while the
                                    // gallery branch asks the content resolver for the MIME type.
                                    dataArray.add("data:image/jpeg;base64," +base64);
                                    responseObj.put("picSrc", dataArray);
                                    if(mCallback != null){
                                        mCallback.onSuccess(responseObj);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    if(mCallback!= null){
                                        mCallback.onFailure(1,e.getMessage());
                                    }
                                }
                            }
                        }).start();
                    }
                } else if (resultCode != Activity.RESULT_OK) {
                    mCallback.onFailure(-1, "用户取消操作");
                }
                break;
            case SELECT_PHOTO:
                // A null Intent means the gallery was closed without a choice.
                if(data == null){
                    mCallback.onFailure(-1, "用户取消操作");
                    return;
                }
                uri = data.getData();
                // The URI has to map to a real filesystem path, because the compression and copy
                // helpers work on File objects.
                if (uri == null || GetPathFromUri.getPath(mContext,uri) == null) {
                    return;
                }
                final File file = new File(GetPathFromUri.getPath(mContext,uri));
                if(!file.exists()){
                    return;
                }

                if (isNeedUpload) {
                    try {
                        // The copy goes into the temp picture dir, so compressing never rewrites
                        // the user's original gallery file.
                        final File temp = new File(FileTools.getTempPictureDir(mContext), "temp_" +file.getName());
                        boolean copyRes = FileTools.copyFile(file, temp);
                        if (copyRes) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BitmapUtil.compressImageFromFile(temp);
                                        // Tags are copied from the untouched original onto the
                                        // compressed copy, since compression writes a new file.
                                        BitmapUtil.saveExif(file.getPath(), temp.getPath());
                                        uploadImage(temp, mCallback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mCallback.onFailure(e.getMessage());
                                    }
                                }
                            }).start();
                        } else {
                            mCallback.onFailure(1, "copy file failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallback.onFailure(1, e.getMessage());
                    }
                }else{
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                String base64 = BitmapUtil.getCompressedBase64FromImage(file);
                                JSONObject responseObj = new JSONObject();
                                JSONArray dataArray = new JSONArray();
                                // The data URL prefix uses the resolver's MIME type, so a PNG pick
                                // yields data:image/png;base64,...
                                String type = mContext.getContentResolver().getType(uri);
                                responseObj.put("result", "true");
                                dataArray.add("data:" + type + ";base64," +base64);
                                responseObj.put("picSrc", dataArray);
                                if(mCallback != null){
                                    mCallback.onSuccess(responseObj);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                if(mCallback!= null){
                                    mCallback.onFailure(1,"未知错误");
                                }
                            }
                        }
                    }).start();
                }
                break;
        }

    }


    /**
     * Gets the HTTP service from the service bus, runs the request on the io scheduler and
     * delivers the response on the main thread. The call succeeds only when the response parses
     * into a SendHeadInfo that reports success. Its getData value then becomes the single entry of
     * picPath, as in {"result":"true","picPath":[value]}. Parse errors and transport errors both
     * fail with code 1 and an "exception :" message.
     */
    private void uploadImage(File image, final IJSCallback iJsCallback) {
        IZWHttpService zwHttpService = (IZWHttpService) ServiceManager.getInstance().getService(IZWHttpService.class.getName());
        zwHttpService.execute(new ImageUploadApi(image))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZWResponse<?>>() {
                    @Override
                    public void accept(ZWResponse<?> zwResponse) throws Exception {
                        try {
                            SendHeadInfo sendHeadInfo = JSON.parseObject(zwResponse.getResult().toString(), SendHeadInfo.class);
                            if (sendHeadInfo != null && sendHeadInfo.isSuccess()) {
                                JSONObject data = new JSONObject();
                                data.put("result", "true");
                                JSONArray picPath = new JSONArray();
                                picPath.add(sendHeadInfo.getData());
                                data.put("picPath", picPath);
                                iJsCallback.onSuccess(data);
                            } else {
                                iJsCallback.onFailure(1, "network result is null.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            iJsCallback.onFailure(1, "exception :" + e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        iJsCallback.onFailure(1, "exception :" + throwable.getMessage());
                    }
                });
    }


    /**
     * Only a false grant acts: it closes the picker dialog if it is still showing and fails with
     * code 1. A true grant does nothing more, because execute has already shown the dialog.
     */
    private void checkPermission(final IJSCallback callback, String... permissions) {
        mPermissionsDisposable = mRxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(!aBoolean) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    callback.onFailure(1, "permission denied");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFailure(1, throwable.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the permission subscription keeps its consumers from touching the dialog or
        // the callback after the plugin is destroyed.
        if (mPermissionsDisposable != null && !mPermissionsDisposable.isDisposed()) {
            mPermissionsDisposable.dispose();
        }

    }
}
