package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.activity.BindingActivity;
import com.common.activity.TActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityFaceAppealBinding;
import com.pelnora.ningbo110.viewmodel.FaceAppealViewModel;
import com.pelnora.util.ImageUtils;
import com.pelnora.util.ToastUtils;

import app.api.PelnoRaApi;

/**
 * Appeal after a failed face check: name, ID number, phone and a photo of the ID card are sent
 * for manual review. The help button shows or hides the explanation.
 */
@LayoutId(R.layout.activity_face_appeal)
public class FaceAppealActivity extends BindingActivity<FaceAppealViewModel, ActivityFaceAppealBinding> {

    private static final int REQUEST_IMAGE = 1;

    private String mImagePath;

    public boolean hasImage() {
        return !TextUtils.isEmpty(mImagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFaceAppealBinding binding = getBinding();
        binding.selectImg.setOnClickListener(v -> TActivity.startForResult(this, UserIdCardChooseImageActivity.class, REQUEST_IMAGE));
        binding.help.setOnClickListener(v -> binding.helpView.setVisibility(
                binding.helpView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.btnOk.setOnClickListener(v -> submit());
    }

    private void submit() {
        FaceAppealViewModel viewModel = getViewModel();
        getBinding().loading.setVisibility(View.VISIBLE);
        PelnoRaApi.getInstance().submitIdCardInfo(viewModel.idcard.get(), viewModel.name.get(), viewModel.phone.get(), mImagePath, lwBean -> {
            getBinding().loading.setVisibility(View.GONE);
            if (!lwBean.errorToast()) {
                ToastUtils.getInstance().showToast("申诉已提交，请等待审核");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            mImagePath = data.getStringExtra("key_data");
            ImageUtils.displayImage(mImagePath, getBinding().image);
            getViewModel().checkEnable();
        }
    }
}
