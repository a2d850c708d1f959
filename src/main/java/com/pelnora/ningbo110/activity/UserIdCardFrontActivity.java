/*
 * Lets the user pick a front photo of their ID card, previews it, then submits it with the name
 * and phone from the launch intent. Tapping select_img opens UserIdCardChooseImageActivity; the
 * returned path is stored and displayed, and the OK button becomes active. onOkClick checks that
 * the file exists, shows loading, then compresses and posts an IdCardAttestRequest on a background
 * thread. DataStatusChanged receives the outcome: on success it returns RESULT_OK and dispatches
 * USER_ADD_ID_CARD_INFO, on failure it shows a toast. A help panel scales in and out around the
 * help button.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pelnora.ningbo110.R;
import com.pelnora.util.ImageCompressor;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.PathUtil;
import com.pelnora.util.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.api2.BaseRequestTask;
import app.api2.IdCardAttestRequest;
import app.databinding.MessageBus;

import java.io.File;

public class UserIdCardFrontActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {
    private static final int REQUEST_CODE_IMAGE = 110;
    private static final int REQUEST_BACK_IMAGE = 111;//反面照
    /**
     * Preview options: cached in memory, RGB_565 bitmaps, scaled EXACTLY to the target view.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private View mWatermark;
    private View mBtnOk;
    private View mLoading;
    private View mHelpBtn;
    private View mHelpView;
    private ImageView mImage;
    private ImageView mSelectImage;

    /**
     * Path of the chosen photo; it stays empty until onActivityResult receives one, and onOkClick
     * will not submit while it is empty.
     */
    private String mFrontFilePath = "";

    /**
     * Request for the current submission; it is rebuilt on each OK tap and read by the upload
     * thread.
     */
    private IdCardAttestRequest mPostData;

    private String mName, mPhone;//姓名和手机号
    public static final String KEY_NAME = "key_name";
    public static final String KEY_PHONE = "key_phone";

    /**
     * Both variants put the name and phone extras. This one takes an androidx Fragment and
     * startForResult2 takes a platform android.app.Fragment; the result goes back to that fragment
     * with request_id.
     */
    public static void startForResult(Fragment fragment, int request_id, String name, String phone) {
        fragment.startActivityForResult(new Intent()
                .setClass(fragment.getActivity(), UserIdCardFrontActivity.class)
                .putExtra(KEY_NAME, name)
                .putExtra(KEY_PHONE, phone)
                , request_id);
    }

    public static void startForResult2(android.app.Fragment fragment, int request_id, String name, String phone) {
        fragment.startActivityForResult(new Intent()
                .setClass(fragment.getActivity(), UserIdCardFrontActivity.class)
                .putExtra(KEY_NAME, name)
                .putExtra(KEY_PHONE, phone)
                , request_id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_id_card_front_activity);
        Intent intent = getIntent();
        if (null != intent) {
            mName = intent.getStringExtra(KEY_NAME);
            mPhone = intent.getStringExtra(KEY_PHONE);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        mHelpBtn = findViewById(R.id.help);
        mHelpBtn.setOnClickListener(this);
        mSelectImage = (ImageView) findViewById(R.id.select_img);
        mSelectImage.setOnClickListener(this);
        mLoading = findViewById(R.id.loading);
        mBtnOk = findViewById(R.id.btn_ok);
        mImage = (ImageView) findViewById(R.id.image);
        mWatermark = findViewById(R.id.watermark);
        mHelpView = findViewById(R.id.help_view);
        mHelpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                onOkClick();
                break;
            case R.id.help:
                showHelpView();
                break;
            case R.id.help_view:
                hideHelpView();
                break;
            case R.id.select_img:
                UserIdCardChooseImageActivity.startForResult(UserIdCardFrontActivity.this, REQUEST_CODE_IMAGE);
                break;
        }
    }


    /**
     * Sets the pivot to the help button's horizontal centre and top edge (window coordinates),
     * then shrinks the panel to scale 0 over 300 ms. The panel is set to GONE when the animation
     * ends or is cancelled, so it stops taking clicks.
     */
    private void hideHelpView() {
        int[] location = new int[2];
        mHelpBtn.getLocationInWindow(location);
        int x = location[0] + mHelpBtn.getWidth() / 2;
        int y = location[1];

        mHelpView.setPivotX(x);
        mHelpView.setPivotY(y);
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(mHelpView).scaleX(0).scaleY(0).setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHelpView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mHelpView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void showHelpView() {
        mHelpView.setVisibility(View.VISIBLE);
        // Starting from scale 0 makes the panel grow to full size around the pivot left by the
        // last hide.
        mHelpView.setScaleX(0);
        mHelpView.setScaleY(0);
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(mHelpView).scaleX(1).scaleY(1).setDuration(300);
        // Clears the GONE listener that hideHelpView attached, so it does not hide the panel when
        // this grow animation ends.
        animator.setListener(null);
        animator.start();
    }

    private void onOkClick() {
        // An empty path and a missing or non-regular file produce the same "image empty" toast.
        if (TextUtils.isEmpty(mFrontFilePath)) {
            ToastUtils.getInstance().showToastRes(R.string.toast_user_id_card_image_empty);
            return;
        }

        File file = new File(mFrontFilePath);
        if (!file.exists() || !file.isFile()) {
            ToastUtils.getInstance().showToastRes(R.string.toast_user_id_card_image_empty);
            return;
        }
        // OK is disabled for 200 ms to absorb rapid repeat taps; the loading overlay stays until
        // DataStatusChanged.
        mBtnOk.setEnabled(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mBtnOk) {
                    mBtnOk.setEnabled(true);
                }
            }
        }, 200);

        mLoading.setVisibility(View.VISIBLE);
        mPostData = new IdCardAttestRequest(this, mName, mPhone);
        mPostData.addListener(this);
        compressImageAndSubmit();
    }

    /**
     * Compression and upload run on a plain new thread in that order. ImageUtils.compressImage is
     * used here, not the private compressImage below.
     */
    private void compressImageAndSubmit() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                mPostData.setImagePath(ImageUtils.compressImage(mFrontFilePath));
                mPostData.executePost();
            }
        }.start();
    }

    /**
     * Builds a temp name from the base name without its extension, e.g. "/sd/a.jpg" gives "a.jpg",
     * lastIndex 1, then "a", and finally "<temp dir>/temp_a". ImageCompressor writes the
     * compressed image to that path.
     */
    private String compressImage(String path) {
        File file = new File(path);
        String name = file.getName();
        int lastIndex = name.lastIndexOf("." + "");
        {
            name = name.substring(0, lastIndex);
            name = PathUtil.getTempDirectory() + File.separator + "temp_" + name;
        }
        ImageCompressor.compress(path, name, 960, 960, 80);
        return name;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result with data from the chooser. The path from "key_data" is
        // media-scanned and displayed, and the OK button becomes opaque and gets its click
        // listener here for the first time.
        if (REQUEST_CODE_IMAGE == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            mFrontFilePath = data.getStringExtra("key_data");
            MediaScannerConnection.scanFile(this, new String[]{mFrontFilePath}, null, null);
            ImageUtils.displayImage(mFrontFilePath, mImage, imageOptions);
            mSelectImage.setBackgroundResource(R.drawable.user_id_card_front_img);
            mBtnOk.setAlpha(1);
            mBtnOk.setOnClickListener(this);
        }
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread task, int status, int errorcode) {
        // Loading is hidden on every outcome. On success the result is set and finish is called
        // before the dispatch, which still runs. Other error codes show the generic failure toast
        // only while the network is connected.
        mLoading.setVisibility(View.GONE);
        if (0 == status) {
            setResult(Activity.RESULT_OK);
            finish();

            MessageBus.Message2 msg = new MessageBus.Message2(UserIdCardFrontActivity.this, MessageBus.MessageType2.USER_ADD_ID_CARD_INFO, null);
            MessageBus.dispatch(msg);
        } else {
            // 这几个错误码直接显示服务端返回的提示
            if ((errorcode == 6029 || errorcode == 6030 || errorcode == 6022) && task.getResponse() != null) {
                ToastUtils.getInstance().showToast(task.getResponse().message);
            } else if (ToastUtils.getInstance().isNetworkConnected()) {
                ToastUtils.getInstance().showToastRes(R.string.user_id_card_apply_fail);
            }
        }
    }
}
