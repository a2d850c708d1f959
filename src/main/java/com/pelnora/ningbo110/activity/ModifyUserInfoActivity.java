/*
 * Lets the signed-in user change their display name, gender and avatar, then posts the change to
 * the server. onCreate fills the form from the current user. onClick switches the gender and opens
 * the image picker, and onActivityResult previews the chosen picture. The OK button checks the
 * name, uploads any chosen image off the main thread, then sends a ProfileUpdateRequest whose
 * outcome arrives in DataStatusChanged. mGender, imagePaths and mPostData are shared across these
 * steps, and DataStatusChanged reads the posted name and gender back from mPostData.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.a.utils.BitmapUtil;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.RefreshPersonalEvent;
import com.pelnora.ningbo110.model.User;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ToastUtils;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask3;
import app.user.UserManager;
import app.api2.BaseRequestTask;
import app.api2.ProfileUpdateRequest;
import app.databinding.MessageBus;

import java.util.ArrayList;
import java.util.List;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener, BaseRequestTask.DataStatusListener {
    private ImageView mAvatar;
    private EditText mName;
    private View mGirl;
    private View mBoy;
    private TextView mOk;
    /**
     * A value of 2 selects the girl button and any other value selects the boy button; 2 stays as
     * the default when there is no current user.
     */
    private int mGender = 2;
    private String mAvatarUrl;
    private ProfileUpdateRequest mPostData;
    private View mLoading;
    /**
     * Holds the picker's selection; when it is empty, saving posts the profile without an image.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        mAvatar = (ImageView) findViewById(R.id.user_avatar);
        mName = (EditText) findViewById(R.id.modify_user_name);
        mGirl = findViewById(R.id.choose_sex_girl);
        mBoy = findViewById(R.id.choose_sex_boy);
        mOk = (TextView) findViewById(R.id.modify_btn_ok);
        mLoading = findViewById(R.id.loading);

        // Sets the starting state while the field is still empty; the setText on the loaded name
        // below fires the watcher, so the button then follows the real name.
        checkOkBtn();
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkOkBtn();
            }
        });
        User user = UserManager.getCurrentUser(this);
        if (user != null) {
            mName.setText(user.user_name);
            mGender = user.gender;
            mAvatarUrl = user.avatar;
        }
        mGirl.setSelected(mGender == 2);
        mBoy.setSelected(mGender != 2);
        // Gender is passed along with the URL, so the avatar view is redrawn each time the gender
        // is toggled in onClick.
        User.setUserAvatar(mAvatar, mAvatarUrl, mGender);
        mGirl.setOnClickListener(this);
        mBoy.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mOk.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
    }

    /**
     * Enables OK as soon as the name has at least one character, so a name made only of spaces
     * still counts as non-empty here.
     */
    private void checkOkBtn() {
        int len = mName.getText().length();
        if (len == 0) {
            mOk.setAlpha(0.5F);
            mOk.setEnabled(false);
        } else {
            mOk.setAlpha(1.0F);
            mOk.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_sex_boy:
                mGender = 1;
                mGirl.setSelected(mGender == 2);
                mBoy.setSelected(mGender != 2);
                User.setUserAvatar(mAvatar, mAvatarUrl, mGender);
                break;
            case R.id.choose_sex_girl:
                mGender = 2;
                mGirl.setSelected(mGender == 2);
                mBoy.setSelected(mGender != 2);
                User.setUserAvatar(mAvatar, mAvatarUrl, mGender);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.modify_btn_ok:
                onOkClick();
                break;
            case R.id.user_avatar:
                // The current selection is passed along with the request.
                ChooseImageActivity.startForResult(this, imagePaths, 1, ChooseImageActivity.REQUEST_PHOTO);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo-picker request is handled, and only when it returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseImageActivity.REQUEST_PHOTO) {
            ArrayList<String> selectPhotos = data.getStringArrayListExtra("key_data");
            // Clearing first means a result with no photos leaves imagePaths empty, so the next
            // save posts without an avatar.
            imagePaths.clear();
            if (selectPhotos != null && selectPhotos.size() > 0) {
                imagePaths.addAll(selectPhotos);
                // Only the first selected path is previewed, decoded with 300 by 300 as the
                // requested size bound.
                Bitmap bitmap = BitmapUtil.decodeBitmapFromPath(imagePaths.get(0), 300, 300);
                mAvatar.setImageBitmap(bitmap);
            }
        }
    }

    // Without a new avatar the profile is posted directly; otherwise the images are uploaded first.
    private void uploadImage() {
        // The spinner shown here is hidden again in DataStatusChanged, or in onFail if the upload
        // fails.
        mLoading.setVisibility(View.VISIBLE);

        if (imagePaths.size() == 0) {
            // Passing null for the images argument sends no new avatar.
            mPostData = new ProfileUpdateRequest(this, mName.getText().toString(), mGender, null);
            mPostData.addListener(this);
            mPostData.executePost();
            return;
        }
        // Compression and upload run through AsyncExecutor2 rather than on the main thread.
        AsyncExecutor2.execute(new AsyncTask3() {
            @Override
            public Object run(Object params) {
                List<String> files = ImageUtils.compressImages(imagePaths);
                ImageUtils.uploadImages(files, new ImageUtils.UploadCallback() {
                    @Override
                    public void onSuccess(String images) {
                        // The string returned by the upload callback becomes the avatar value of
                        // the profile request.
                        mPostData = new ProfileUpdateRequest(ModifyUserInfoActivity.this, mName.getText().toString(), mGender, images);
                        mPostData.addListener(ModifyUserInfoActivity.this);
                        mPostData.executePost();
                    }

                    @Override
                    public void onFail() {
                        // On upload failure only the spinner is hidden; no profile request is sent
                        // and no message is shown.
                        mLoading.setVisibility(View.GONE);
                    }
                });
                return null;
            }
        });
    }

    private void onOkClick() {
        // Any earlier request is cancelled before mPostData is replaced, because DataStatusChanged
        // reads its name and gender from mPostData.
        if (mPostData != null) {
            mPostData.cancel();
        }

        String userName = "";
        if (mName.getText() != null) {
            userName = mName.getText().toString();
        }
        // Normally checkOkBtn already prevents this by disabling OK while the name is empty.
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.edit_user_name_empty);
            return;
        }
        uploadImage();
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int s, int what) {
        // Results that arrive after the activity has started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        mLoading.setVisibility(View.GONE);

        // Status 0 means success. Any other value shows a failure toast and keeps the screen open
        // so the user can retry.
        if (s == 0) {
            User user = UserManager.getCurrentUser(this);
            // The name and gender are copied from the request rather than from the form, so they
            // match exactly what was posted.
            user.user_name = mPostData.getName();
            user.gender = mPostData.getGender();
            MessageBus.dispatch(new MessageBus.Message2(this, MessageBus.MessageType2.USER_PROFILE_UPDATE, user));
            ToastUtils.getInstance().showToastRes(R.string.toast_update_profile_success);

            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshPersonalEvent());
            finish();
        } else {
            ToastUtils.getInstance().showToastRes(R.string.toast_update_profile_fail);
        }

    }
}
