/*
 * Runs a screen that collects either a recorded video or a set of photos, plus a time value, a
 * description and a phone number, then submits them as an alarm report. Camera, preview and
 * playback screens are started for a result. onActivityResult folds what they return into
 * videoPath and imagePaths and toggles the take, picture and video panels. uploadVideo validates
 * through showHint and asks for confirmation. uploadVideo2Server then fills upLoadFiles, with the
 * video if present and otherwise the compressed photos, and uploads them in the background. The
 * returned ids go to alarmFiles, which builds the request from the fields and form views; a
 * success reply leads to showFinishDialog, which closes the screen on confirm.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.CameraActivity;
import com.pelnora.ningbo110.activity.ImagePreviewActivity;
import com.pelnora.ningbo110.activity.VideoActivity;
import com.pelnora.ningbo110.activity.VideoPlayActivity;
import com.pelnora.ningbo110.entity.bean.AlarmRequestBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.fragment.ChooseTimeFragment;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.ningbo110.widget.VideoDialog;
import com.pelnora.ningbo110.widget.video.listener.VideoDialogClickListener;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ViewExtensionsKt;

import app.http.SuccessListener;
import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class VideoViewModel extends ActivityViewModel<VideoActivity> {

    /**
     * REQUEST_CODE only starts the camera and REQUEST_IMG is only compared with result codes,
     * while REQUEST_VIDEO and REQUEST_DELETE serve both as request codes and as expected result
     * codes in onActivityResult.
     */
    private final int REQUEST_CODE = 100;
    private final int REQUEST_VIDEO = 101;
    private final int REQUEST_IMG = 102;
    private final int REQUEST_DELETE = 103;

    private ObservableField<String> content = new ObservableField<>();

    /**
     * Photo paths collected so far; passed to the camera and preview screens and replaced as a
     * whole by the preview screen's result.
     */
    private ObservableArrayList<String> imagePaths = new ObservableArrayList<>();

    /**
     * Files for the current upload, rebuilt by uploadVideo2Server before each run and read by its
     * background task.
     */
    private ObservableArrayList<String> upLoadFiles = new ObservableArrayList<>();

    private String videoPath;

    /**
     * Set to 1 when the upload holds the video and 0 when it holds photos; sent as the file type
     * of the alarm request.
     */
    private int filesType;

    /**
     * Set from the time picker; stays 0 when no time has been chosen.
     */
    private int alarmTime;

    public VideoViewModel(VideoActivity activity) {
        super(activity);
    }

    public final ObservableField<String> getContent() {
        return this.content;
    }

    public final void setContent(ObservableField<String> content) {
        this.content = content;
    }

    public final ObservableArrayList<String> getImagePaths() {
        return this.imagePaths;
    }

    public final void setImagePaths(ObservableArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public final ObservableArrayList<String> getUpLoadFiles() {
        return this.upLoadFiles;
    }

    public final void setUpLoadFiles(ObservableArrayList<String> upLoadFiles) {
        this.upLoadFiles = upLoadFiles;
    }

    public final String getVideoPath() {
        return this.videoPath;
    }

    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public final int getFilesType() {
        return this.filesType;
    }

    public final void setFilesType(int filesType) {
        this.filesType = filesType;
    }

    public final int getAlarmTime() {
        return this.alarmTime;
    }

    public final void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    // The started screens report what they produced through the result code.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two extras are read separately: path is the image shown in the video panel, and
        // videoUrl is the file that is later uploaded.
        if (resultCode == this.REQUEST_VIDEO) {
            String videoViewPath = null;
            if (data != null) {
                videoViewPath = data.getStringExtra("path");
            }

            String videoPath = null;
            if (data != null) {
                videoPath = data.getStringExtra("videoUrl");
            }

            // A non-empty videoUrl shows only the video panel; an empty or missing one clears
            // videoPath and shows only the take panel.
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPath = videoPath;
                RelativeLayout rl_take = (RelativeLayout) this.activity.findViewById(ResourceIds.rl_take);
                ViewExtensionsKt.setVisible(rl_take, false);
                LinearLayout ll_pic = (LinearLayout) this.activity.findViewById(ResourceIds.ll_pic);
                ViewExtensionsKt.setVisible(ll_pic, false);
                RelativeLayout rl_video = (RelativeLayout) this.activity.findViewById(ResourceIds.rl_video);
                ViewExtensionsKt.setVisible(rl_video, true);
                this.playVideo(videoPath, videoViewPath);
            } else {
                this.videoPath = null;
                RelativeLayout rl_take = (RelativeLayout) this.activity.findViewById(ResourceIds.rl_take);
                ViewExtensionsKt.setVisible(rl_take, true);
                LinearLayout ll_pic = (LinearLayout) this.activity.findViewById(ResourceIds.ll_pic);
                ViewExtensionsKt.setVisible(ll_pic, false);
                RelativeLayout rl_video = (RelativeLayout) this.activity.findViewById(ResourceIds.rl_video);
                ViewExtensionsKt.setVisible(rl_video, false);
            }
        } else if (resultCode == this.REQUEST_IMG) {
            String imagePath = null;
            if (data != null) {
                imagePath = data.getStringExtra("path");
            }

            RelativeLayout rl_take = (RelativeLayout) this.activity.findViewById(ResourceIds.rl_take);
            ViewExtensionsKt.setVisible(rl_take, false);
            LinearLayout ll_pic = (LinearLayout) this.activity.findViewById(ResourceIds.ll_pic);
            ViewExtensionsKt.setVisible(ll_pic, true);
            // Each image result adds one path and shows the picture panel in place of the take
            // panel.
            this.imagePaths.add(imagePath);
        } else if (resultCode == this.REQUEST_DELETE) {
            ArrayList<String> imagePaths = null;
            if (data != null) {
                imagePaths = data.getStringArrayListExtra("imagPath");
            }

            // The preview screen returns the whole remaining list, so the current list is cleared
            // and refilled rather than edited; an empty or missing list brings back the take
            // panel.
            if (this.imagePaths != null) {
                this.imagePaths.clear();
            }
            if (imagePaths != null && imagePaths.size() > 0) {
                if (this.imagePaths != null) {
                    this.imagePaths.addAll(imagePaths);
                }
            } else {
                RelativeLayout rl_take = (RelativeLayout) this.activity.findViewById(ResourceIds.rl_take);
                ViewExtensionsKt.setVisible(rl_take, true);
                LinearLayout ll_pic = (LinearLayout) this.activity.findViewById(ResourceIds.ll_pic);
                ViewExtensionsKt.setVisible(ll_pic, false);
            }
        }

    }

    public final void takeCamera() {
        // The camera opens only when activity.isOpenPermission() is true; otherwise the tap does
        // nothing.
        if (this.activity.isOpenPermission()) {
            CameraActivity.startForResult(this.activity, this.imagePaths, this.REQUEST_CODE);
        }

    }

    private final void playVideo(String videoPath, String imgPath) {
        ImageUtils.displayImage(imgPath, (ImageView) this.activity.findViewById(ResourceIds.iv_video));
    }

    public final void onDeletePhoto(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list goes into a Bundle under imagArratlist, and that Bundle is stored as the
        // imagPath extra; the answer is read back as a plain string list extra under the same
        // imagPath key.
        bundle.putStringArrayList("imagArratlist", this.imagePaths);
        intent.setClass(this.activity, ImagePreviewActivity.class);
        intent.putExtra("imagPath", bundle);
        this.activity.startActivityForResult(intent, this.REQUEST_DELETE);
    }

    public final void onAddPhoto(View view) {
        this.takeCamera();
    }

    public final void onChooseTime(View view) {
        ChooseTimeFragment chooseTimeFragment = new ChooseTimeFragment();
        chooseTimeFragment.setOnTimeSelectedListener(new ChooseTimeFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String time) {
                TextView tv_time = (TextView) VideoViewModel.this.activity.findViewById(ResourceIds.tv_time);
                // time must be an integer string, because Integer.parseInt throws
                // NumberFormatException otherwise; the text view shows it exactly as given.
                tv_time.setText("" + time);
                VideoViewModel.this.setAlarmTime(Integer.parseInt(time));
            }
        });
        chooseTimeFragment.showDialog(this.activity.getFragmentManager());
    }

    public final void onPlayActivity(View view) {
        Intent intent = new Intent();
        // Started with REQUEST_VIDEO; the playback screen's answer is picked up by result code in
        // onActivityResult.
        intent.putExtra("videoPath", this.videoPath);
        intent.setClass(this.activity, VideoPlayActivity.class);
        this.activity.startActivityForResult(intent, this.REQUEST_VIDEO);
    }

    public final void uploadVideo() {
        // Nothing happens unless showHint passes; the loading view appears, and the upload starts,
        // only after the user confirms.
        boolean showHint = this.showHint();
        if (showHint) {
            VideoDialog videoDialog = new VideoDialog();
            videoDialog.setDialogType(VideoDialog.TWO_BUTTON, "", this.activity.getString(com.pelnora.ningbo110.R.string.video_alarm_content), this.activity.getString(com.pelnora.ningbo110.R.string.video_alarm_confirm), this.activity.getString(com.pelnora.ningbo110.R.string.video_cancel), false);
            videoDialog.setClickListener(new VideoDialogClickListener() {
                @Override
                public void confirmOnClick() {
                    IndeterminateLoadingView video_loading = (IndeterminateLoadingView) VideoViewModel.this.activity.findViewById(ResourceIds.video_loading);
                    ViewExtensionsKt.setVisible(video_loading, true);
                    VideoViewModel.this.uploadVideo2Server();
                }

                @Override
                public void cancelOnClick() {
                }
            });
            videoDialog.show(this.activity.getFragmentManager(), "video");
        }

    }

    public final void uploadVideo2Server() {
        AsyncTask3<Object, Object> uploadTask = new AsyncTask3<Object, Object>() {
            @Override
            public Object run(Object params) {
                ImageUtils.uploadImages(VideoViewModel.this.getUpLoadFiles(), new ImageUtils.UploadCallback() {
                    @Override
                    public void onSuccess(String ids) {
                        // The uploaded files' ids go to alarmFiles, which hides the loading view
                        // once the server replies; onFail only hides it.
                        Log.i("wwww", "444--" + ids);
                        VideoViewModel.this.alarmFiles(ids);
                    }

                    @Override
                    public void onFail() {
                        IndeterminateLoadingView video_loading = (IndeterminateLoadingView) VideoViewModel.this.activity.findViewById(ResourceIds.video_loading);
                        ViewExtensionsKt.setVisible(video_loading, false);
                        Log.i("wwww", "555");
                    }
                });
                return null;
            }
        };
        // upLoadFiles must be filled before execute because the task reads it when it runs. A
        // video takes precedence over photos; if neither exists, the list stays empty and
        // filesType keeps its last value.
        this.upLoadFiles.clear();
        if (!TextUtils.isEmpty(this.videoPath)) {
            this.filesType = 1;
            this.upLoadFiles.add(this.videoPath);
        } else if (this.imagePaths != null && this.imagePaths.size() > 0) {
            this.filesType = 0;
            // Compression runs on the calling thread before the background task starts, and only
            // the compressed results are queued.
            List<String> compressList = ImageUtils.compressImages(this.imagePaths);
            this.upLoadFiles.addAll(compressList);
        }

        AsyncExecutor2.execute(uploadTask);
    }

    public final boolean showHint() {
        boolean result;
        // Example: with no photos and no video, the upload hint shows and the result is false.
        // With media and the phone 13800000000 (11 digits, leading 1), the result is true. With
        // media and a 10-digit number, the phone hint shows.
        if (this.imagePaths.size() <= 0 && TextUtils.isEmpty(this.videoPath)) {
            ToastUtils.getInstance().showToast(this.activity.getString(com.pelnora.ningbo110.R.string.video_hint_upload));
            result = false;
        } else if (this.checkPhone()) {
            result = true;
        } else {
            ToastUtils.getInstance().showToast(this.activity.getString(com.pelnora.ningbo110.R.string.video_hint_input_phone));
            result = false;
        }

        return result;
    }

    // A phone number counts as valid when it has at least 11 characters and starts with "1".
    private final boolean checkPhone() {
        // The view is looked up again for each check; a missing view or null text counts as
        // invalid.
        if ((EditText) this.activity.findViewById(ResourceIds.et_phone_num) != null) {
            EditText phoneView = (EditText) this.activity.findViewById(ResourceIds.et_phone_num);
            if (phoneView.getText() != null) {
                phoneView = (EditText) this.activity.findViewById(ResourceIds.et_phone_num);
                String phoneNum = phoneView.getText().toString();
                if (phoneNum.length() >= 11 && StringsKt.startsWith(phoneNum, "1", false)) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void alarmFiles(String ids) {
        AlarmRequestBean bean = new AlarmRequestBean();
        bean.setAlarmTime(this.alarmTime);
        EditText contentView = (EditText) this.activity.findViewById(ResourceIds.et_video_content);
        Editable contentText = contentView.getText();
        // The description and phone number are read from the form and trimmed; the extra info is
        // the default location from UserLocInfo, sent as JSON.
        bean.setContent(StringsKt.trim(contentText).toString());
        bean.setExtraInfo(UserLocInfo.createDefaultInfo().toJson());
        bean.setFiles(ids);
        bean.setFileType(this.filesType);
        EditText phoneView = (EditText) this.activity.findViewById(ResourceIds.et_phone_num);
        Editable phoneText = phoneView.getText();
        bean.setPhoneNumber(StringsKt.trim(phoneText).toString());
        PelnoRaApi.getInstance().submitAlarm(bean, new SuccessListener<LWBean<Object>>() {
            @Override
            public final void onSuccess(LWBean<Object> lwBean) {
                // An error of 0 means the server accepted the report; any other value shows a
                // failure toast, and the loading view is hidden in both cases.
                if (lwBean.error == 0) {
                    VideoViewModel.this.showFinishDialog();
                } else {
                    ToastUtils.getInstance().showToast("上传失败");
                }

                IndeterminateLoadingView video_loading = (IndeterminateLoadingView) VideoViewModel.this.activity.findViewById(ResourceIds.video_loading);
                ViewExtensionsKt.setVisible(video_loading, false);
            }
        });
    }

    public final void showFinishDialog() {
        VideoDialog videoDialog = new VideoDialog();
        videoDialog.setDialogType(1, this.activity.getString(com.pelnora.ningbo110.R.string.video_success_title), this.activity.getString(com.pelnora.ningbo110.R.string.video_success_content), this.activity.getString(com.pelnora.ningbo110.R.string.video_success_confirm), "", true);
        videoDialog.show(this.activity.getFragmentManager(), "video");
        // The listener is attached after show; confirming finishes the activity and cancelling
        // does nothing.
        videoDialog.setClickListener(new VideoDialogClickListener() {
            @Override
            public void confirmOnClick() {
                VideoViewModel.this.activity.finish();
            }

            @Override
            public void cancelOnClick() {
            }
        });
    }
}
