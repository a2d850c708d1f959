/*
 * Runs the avatar change flow from a fragment with no visible place in the layout. Once camera and
 * storage permissions are granted it offers to shoot or pick a photo and hands the image to the
 * system crop activity. It then decodes the crop result, re-encodes it as JPEG and posts it as
 * multipart to the avatar API. The camera file and crop URI are kept in fields between
 * startActivityForResult and onActivityResult, so each step must finish before the next one reads
 * them. On success the file path is saved to shared preferences and each Tesseract page in
 * UserCenterManager's shared list is refreshed on the main thread.
 */
package com.alibaba.gov.me.events.avator;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alibaba.android.tesseract.core.request.IRequestCallback;
import com.alibaba.android.tesseract.core.request.Request;
import com.alibaba.android.tesseract.core.request.RequestBuilder;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.network.request.body.ZWMultipartRequestBody;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.framework.permission.PermissionProposer;
import com.alibaba.gov.android.usercenter.R;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.SharedPreferenesUtil;
import com.alibaba.gov.me.utils.UserUtils;
import com.alibaba.tesseract.page.activity.BaseTesseractFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatorUploadFragment extends Fragment implements AvatorDialog.OnAvatarDialogClickListener {

    /**
     * Directory for camera shots and crop output, set by init before any picture can be taken.
     */
    private String tempUploadFileDir;
    private static final String PHOTO_TEMP_FILE = "upload.jpg";
    /**
     * Request codes that tell the three activity results apart in onActivityResult.
     */
    private static final int TAKE_PHOTO = 11;
    private static final int SELECT_PHOTO = 0;
    private static final int CROP_PHOTO = 22;

    /**
     * Where the crop activity writes its output; set in startImageZoom and read back when
     * CROP_PHOTO returns.
     */
    private Uri cropFileUri;
    private File  mCameraFile;

    public AvatorUploadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // init runs before checkPermission because the dialog that permission leads to writes
        // files under tempUploadFileDir.
        View rootView = inflater.inflate(R.layout.uc_activity_transparent_layout,null);
        init();
        checkPermission();
        return rootView;
    }

    private void init() {
        // With mounted external storage the app-specific Pictures directory is used, otherwise the
        // shared public Pictures directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempUploadFileDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        } else {
            tempUploadFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whether a camera result is used rests only on whether the file handed to the camera now
        // exists.
        if (requestCode == TAKE_PHOTO) {
            File photoFile = mCameraFile;
            if (photoFile == null || !photoFile.exists()) {
                return;
            }
            startImageZoom(photoFile);
        } else if (requestCode == SELECT_PHOTO) {
            // The picked URI is turned into a file path through GetPathFromUri; a null intent or
            // an unresolvable URI ends the flow without a message.
            if (data == null) {
                return;
            }
            File selectPhotoFile = convertUriToFile(data.getData());
            if (selectPhotoFile == null) {
                return;
            }
            startImageZoom(selectPhotoFile);
        } else if (requestCode == CROP_PHOTO) {
            if (data == null){
                return;
            }
            // Cancelling the crop gives a result code other than RESULT_OK, which stops here
            // without uploading.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Bitmap bm = null;
            try {
                //该uri就是照片存放的路径
                if (cropFileUri != null){
                    InputStream inputStream = getContext().getContentResolver().openInputStream(cropFileUri);
                    if (inputStream != null){
                        bm = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bm != null){
                // The decoded bitmap is written back as JPEG to the path it was read from, so the
                // uploaded file is the re-encoded image.
                File cropFile = new File(cropFileUri.getPath());
                saveBitmapToFile(bm,cropFile);
                if (cropFile.exists()){
                    sendAvator(cropFile);
                }
            }
        }
    }

    private void sendAvator(final File file) {
        // The file goes in the "headpicture" part and the user token in a "token" header; the URL
        // is the base host followed by the "avatorApi" config value.
        ZWMultipartRequestBody requestBody = new ZWMultipartRequestBody();
        String url = ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("avatorApi");
        requestBody.addFile("headpicture", "image/png", file);

        Map<String, String> header = new HashMap<>();
        header.put("token", UserUtils.getUserToken());

        new Request().execute(new RequestBuilder(url)
                .setBody(requestBody).setHeaders(header)
                .requestPost(), new IRequestCallback() {
            @Override
            public void onError(String message, Map<String, ?> map) {
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void onSuccess(JSONObject jsonObject, Map<String, ?> map) {
                    // Success needs a non-null response whose "success" field is true; fastjson's
                    // getBooleanValue gives false for a missing field, so such responses take the
                    // failure branch.
                    if (jsonObject != null && jsonObject.getBooleanValue("success")) {
                        ToastUtil.showToast("头像上传成功");
                        SharedPreferences sharedPreferences = SharedPreferenesUtil.getSharedPreferences(AvatorUploadFragment.this.getContext());
                        // Stores the local file path, not a server address, under the last-login
                        // avatar key.
                        sharedPreferences.edit().putString("last_login_success_avatar",file.getPath()).apply();
                        List<Fragment> fragmentList = UserCenterManager.getInstance().mFragmentList;
                        // Refreshes every page that UserCenterFragmentManager.createFragment added
                        // to the shared list, on the main thread (the answer comes on the request's).
                        if(fragmentList != null && !fragmentList.isEmpty()){
                            new Handler(Looper.getMainLooper()).post(() -> {
                            for(Fragment fragment :fragmentList){
                                if(fragment instanceof BaseTesseractFragment){
                                    ((BaseTesseractFragment)fragment).refresh();
                                }
                            }
                            });
                        }
                    } else {
                        if (jsonObject != null) {
                            String errorDetail = jsonObject.getString("errorDetail");
                            // Logs errorDetail when present, otherwise "result null"; the user
                            // sees the same failure toast either way.
                            Log.e("ImageUploadFragment", TextUtils.isEmpty(errorDetail) ? "result null" : errorDetail);
                        }
                        ToastUtil.showToast("上传失败");
                    }
            }


        });
    }


    /**
     * Hands the file to an activity that handles the camera CROP action, asking for a 300 by 300
     * result. From N on, a MediaStore content URI is sent instead of a file URI, because file URIs
     * may not be passed to other apps on those versions.
     */
    public void startImageZoom(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = getImageContentUri(file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Devices whose manufacturer string contains HUAWEI get a different aspect pair from the
        // 1:1 used elsewhere.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);//这个是限制剪切的宽
            intent.putExtra("aspectY", 9999);//这个是限制剪切的高
        } else {
            intent.putExtra("aspectX", 1);//这个是限制剪切的宽
            intent.putExtra("aspectY", 1);//这个是限制剪切的高
        }
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //指定裁剪结果存放的位置
        cropFileUri = Uri.parse("file:///" + tempUploadFileDir + "/" + System.currentTimeMillis() + PHOTO_TEMP_FILE);
        // The output name is the current time in milliseconds followed by upload.jpg; a time of 42
        // gives "42upload.jpg" in tempUploadFileDir, so repeated crops do not overwrite each
        // other.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PHOTO);
    }

    public Uri getImageContentUri(File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null when the URI is null or GetPathFromUri finds no path; the lookup runs twice,
     * once to test and once to build the File.
     */
    public File convertUriToFile(Uri uri) {
        if (uri == null || GetPathFromUri.getPath(getContext(), uri) == null) {
            return null;
        }
        File file = new File(GetPathFromUri.getPath(getContext(), uri));
        return file;
    }

    /**
     * Writes the bitmap as JPEG at quality 100. bos is nulled after a normal close, so the finally
     * block closes it only when an exception cut the writes short. An IOException is printed and
     * swallowed, so the caller checks that the file exists instead.
     */
    private void saveBitmapToFile(Bitmap bitmap,File file){
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            bos = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together; the granted task opens the
     * shoot-or-album dialog and the denied task offers the app's settings page.
     */
    private void checkPermission(){
        PermissionProposer.buildPermissionTask(getContext(),new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        getCameraYes();
                    }
                })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        getCameraNo();
                    }
                }).execute();
    }

    private void getCameraYes() {
        AvatorDialog avatorDialog = new AvatorDialog();
        avatorDialog.setOnAvatarDialogClickListener(this);
        // The dialog's shoot and album clicks come back to this fragment, which is set as its
        // listener.
        avatorDialog.show(getFragmentManager(), "upload");
    }

    private void getCameraNo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("");
        builder.setMessage(getString(R.string.no_camera_permission));
        builder.setPositiveButton(getString(R.string.str_goto_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, where the user can grant the
                // permission by hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.str_cancel),null);
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        builder.show();

    }

    @Override
    public void onShootClick() {
        try {
            Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Kept in mCameraFile so onActivityResult can check that the camera wrote it; named by
            // the current time in milliseconds plus upload.jpg.
            mCameraFile = new File(tempUploadFileDir, System.currentTimeMillis() + PHOTO_TEMP_FILE);
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on, the camera gets a content URI from the FileProvider whose authority
                // is the package name plus ".usercenter.provider", with read and write grants.
                uri = FileProvider.getUriForFile(getContext(), PackageInfoUtil.getPackageName() +".usercenter.provider", mCameraFile);
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(mCameraFile);
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePhotoIntent, TAKE_PHOTO);
        }catch (Exception e){
            GLog.e(e.getMessage());
        }
    }
    @Override
    public void onAlbumClick() {
        // Any app that handles GET_CONTENT for images may answer; onActivityResult turns its URI
        // into a file.
        Intent selectPhotoIntent = new Intent();
        selectPhotoIntent.setAction(Intent.ACTION_GET_CONTENT);
        selectPhotoIntent.setType("image/*");
        startActivityForResult(selectPhotoIntent, SELECT_PHOTO);
    }

}
